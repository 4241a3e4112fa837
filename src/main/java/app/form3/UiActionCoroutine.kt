/*
 * Packs several unrelated suspend actions into one function object. Its constructor fixes
 * caseIndex and fills six untyped slots, and invoke casts those slots back to the types each case
 * needs. Each constructor writes a fixed slot layout, so a case works only when it is built
 * through the matching constructor. The input argument serves as the coroutine scope for cases 2
 * and 5 and as the starting data for case 1, and the other cases ignore it.
 */
package app.form3

import android.content.Context
import android.content.SharedPreferences
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.fragment.app.Fragment
import androidx.lifecycle.withResumed
import app.util2.AppComponentAccess
import app.util2.ErrorMessages
import app.session.ChequeService
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.telrotec.mobile.MobileApplication
import com.telrotec.mobile.R
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import meters.MeterItem
import app.ui6.MeterHolder
import app.checkout.form.ActivityNavigator
import app.cert.startOpenAuth
import ru.sellenex.android.app.ui.HostFragmentActivity
import ru.sellenex.android.yapay.ui.Ux
import ru.sellenex.api.form.GxFormExtension.setParam
import ru.sellenex.api.form.GxFormField
import ru.sellenex.api.form.GxFormParamKeyField
import ru.sellenex.api.form.GxOpenAuth
import app.form.BaseFragment as HostedScreen
import app.runtime.Failure
import app.runtime.GxSessionClient
import app.runtime.Success
import app.dialog2.UiHelper
import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlin.coroutines.Continuation
import app.pages.PageLoader

/**
 * Slots are read by position, so a layout that does not match caseIndex fails at the first cast in
 * invoke.
 */
class UiActionCoroutine private constructor(
    val caseIndex : Int,
    val first : Any?, val second : Any?,
    val third : Any?, val fourth : Any?,
    val fifth : Any?, val sixth : Any?
) : suspend (Any?) -> Any? {

    /**
     * Fills first to sixth with service, meterHolder, login, password, scope1 and token, in the
     * same order that the else branch reads them back.
     */
    constructor(
        service : ChequeService, meterHolder : MeterHolder,
        login : String, password : String, scope1 : String, token : String
    ) : this(6, service, meterHolder, login, password, scope1, token)

    /**
     * Leaves first null and puts the four values in second to fifth and the function in sixth.
     * Case 0 reads them as session, OAuth params, context, field and completion callback. Case 5
     * reads them as pointer scope, press, double-tap, long-press and tap handlers.
     */
    constructor(
        firstValue : Any?, secondValue : Any?, thirdValue : Any?, fourthValue : Any?,
        function : Function<*>, caseIndex : Int
    ) : this(caseIndex, null, firstValue, secondValue, thirdValue, fourthValue, function)

    /**
     * Puts the two values in fifth and sixth: the migrations and clean-up list for case 1, or the
     * navigator and fragment for case 4.
     */
    constructor(primary : Any?, secondary : Any?, caseIndex : Int) :
        this(caseIndex, null, null, null, null, primary, secondary)

    /**
     * Always case 2, with the channel in third, the Animatable in fourth and the two states in
     * fifth and sixth.
     */
    constructor(
        channel : Channel<*>, holder : Animatable<Float, AnimationVector1D>,
        firstState : androidx.compose.runtime.MutableState<Any?>, secondState : androidx.compose.runtime.MutableState<Any?>
    ) : this(2, null, null, channel, holder, firstState, secondState)

    /**
     * Always case 3, with only sixth set.
     */
    constructor(activity : HostFragmentActivity) : this(3, null, null, null, null, null, activity)

    /** The three-slot form with the continuation a suspend-lambda caller passes (unused). */
    constructor(primary : Any?, secondary : Any?, continuation : Continuation<*>?, caseIndex : Int) :
        this(primary, secondary, caseIndex)

    /** A recognised meter reading to send (case 6), as app.ui2.DeferredAction builds it. */
    constructor(
        service : ChequeService, meterHolder : MeterHolder, text : String?, value : String?,
        firstExtra : String, secondExtra : String, continuation : Continuation<*>?
    ) : this(6, service, meterHolder, text, value, firstExtra, secondExtra)

    /**
     * Runs the OAuth flow with a PageLoader built on the session's cookie storage and the token,
     * which is empty when tokenToService is null, then stores the outcome on the field. onComplete
     * runs after a Success or a Failure, while a result of any other type leaves both the field
     * and the callback untouched.
     */
    private suspend fun startOAuthFlow(
        session: GxSessionClient, params: GxOpenAuth, ctx: Context,
        field: GxFormField, onComplete: () -> Unit,
    ) {
        val pageLoader = PageLoader(session.cookieStorage, params.tokenToService.orEmpty())
        val res = startOpenAuth(ctx, pageLoader, params)
        // A Success value must be a String or the cast throws.
        if (res is Success<*>) { field.setParam(GxFormParamKeyField.OAUTH_RESULT, res.value as String); onComplete() }
        if (res is Failure) { field.setParam(GxFormParamKeyField.OAUTH_RESULT_ERROR, ErrorMessages.rootMessage(res.throwable)); onComplete() }
    }

    /**
     * Threads one data value through the migrations in list order, so each one sees the output of
     * the last migration that ran. When a migration's a yields false, that migration is skipped
     * and data passes through unchanged. For example, with three migrations where only the second
     * yields false, the result is the third's output applied to the first's. Each applied
     * migration adds an entry to cleanUps before its b runs.
     */
    private suspend fun runMigrations(
        migrations : List<q6.c_2>,
        cleanUps : ArrayList<Any?>,
        initialData : Any?
    ) : Any? {
        var data = initialData
        for (migration in migrations) {
            // Hands over the current continuation, so the call can either return at once or
            // suspend and resume later; the result must be a Boolean.
            val shouldMigrate = suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
                migration.a(data, continuation)
            } as Boolean
            if (shouldMigrate) {
                cleanUps.add(ev.o_2(migration, null, 2))
                // migration.e.value must hold a SharedPreferences or the cast throws.
                val view = q6.e_2(migration.e.value as SharedPreferences, migration.f)
                data = suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
                    migration.b.invoke(view, data, continuation)
                }
            }
        }
        return data
    }

    private suspend fun observeChannel(
        channel : Channel<*>,
        scope : CoroutineScope,
        holder : Animatable<Float, AnimationVector1D>,
        firstState : androidx.compose.runtime.MutableState<Any?>,
        secondState : androidx.compose.runtime.MutableState<Any?>
    ) {
        // Iterates until the channel is closed, and each launched coroutine runs in scope on its
        // own without the loop waiting for it. With 1, 2 and 3 already buffered, the loop receives
        // 1, replaces it with 2 and launches once, then receives 3 and launches again, so at most
        // one value is skipped per pass.
        for (value in channel) {
            // берём самое свежее значение, если в канале уже есть следующее
            val latest = channel.tryReceive().getOrNull() ?: value
            scope.launch(
                block = androidx.lifecycle.o0_2(latest, holder, firstState, secondState, null, 18)
                    as suspend CoroutineScope.() -> Unit
            )
        }
    }

    /**
     * Waits until the activity is at least resumed, then swaps the blocking progress indicator for
     * the fragment container and footer. If any of the three views is missing, nothing changes.
     * Once the indicator is no longer visible, further calls do nothing, and any Throwable inside
     * the block is caught and dropped.
     */
    private suspend fun updateVisibility(
        activity : HostFragmentActivity
    ) {
        activity.withResumed {
            try {
                val fragmentContainer =
                    activity.findViewById<FrameLayout>(R.id.fragmentContainer);
                if(fragmentContainer == null) { return@withResumed; }
                val footer =
                    activity.findViewById<ViewGroup>(R.id.footer_layout);
                if(footer == null) { return@withResumed; }
                // снимаем индикатор блокировки и показываем контент
                val progressBar =
                    activity.findViewById<CircularProgressIndicator>(R.id.blocked_progress)
                if(progressBar == null) { return@withResumed; }
                if (progressBar.visibility == View.VISIBLE) {
                    fragmentContainer.visibility = View.VISIBLE
                    progressBar.visibility = View.INVISIBLE
                    progressBar.visibility = View.INVISIBLE
                    Ux.show(footer)
                }
            } catch (ignored : Throwable) {

            }
        }
    }

    /**
     * Inside a resumed window, hides every visible fragment and adds the target to
     * fragmentContainer only if it is not yet added. It then shows the target and pushes the
     * transaction on the back stack under its class name.
     */
    private suspend fun navigateToFragment(
        navigator : ActivityNavigator, fragment : Fragment
    ) {
        navigator.activity.withResumed {
            val transaction = navigator.fragmentManager().beginTransaction()
            for (f in navigator.fragmentManager().fragments) {
                if (f.isVisible) { transaction.hide(f) }
            }
            if (!fragment.isAdded) {
                transaction.add(R.id.fragmentContainer, fragment)
            }
            transaction.show(fragment)
            transaction.addToBackStack(fragment.javaClass.getName())

            // A failing commit resets the app component instead of propagating.
            runCatching { transaction.commit() }.onFailure {
                AppComponentAccess.of(MobileApplication.instance!!).reset()
            }
        }
        // These steps run after withResumed returns, so they happen even when the commit failed.
        val activity = navigator.activity
        if (fragment is HostedScreen) {
            // For a HostedScreen, whether it hides the activity is applied on the main thread, and
            // the fragment is tracked.
            val rootScreen = fragment.hidesActivity()
            UiHelper.runOnMainThread(ActivityVisibilityLambda(activity, rootScreen))
            ActivityNavigator.track(fragment)
        }
        navigator.setCurrent(fragment)
        activity.refreshState()
    }

    private suspend fun runGestureLoop(
        pointerScope : a4.b0_2, scope : CoroutineScope
    ) {
        // The tap gesture loop of Compose (press, then double tap, long press and tap callbacks in
        // detectTapGestures' order), run through its public API.
        (pointerScope as PointerInputScope).detectTapGestures(
            onDoubleTap = fourth as (Offset) -> Unit, onLongPress = fifth as (Offset) -> Unit,
            onPress = third as suspend PressGestureScope.(Offset) -> Unit, onTap = sixth as (Offset) -> Unit,
        )
    }

    private suspend fun submitReading(
        service : ChequeService, meterHolder : MeterHolder, login : String,
        password : String, scope1 : String, token : String
    ) {
        // meterHolder.item must be a MeterItem; its provider, account and meter index are sent
        // together with the four strings.
        val meterItem = meterHolder.item as MeterItem
        service.meterRepository.submitReading(
            meterItem.providerId, meterItem.accountNumber, meterItem.meterIndex, login, password, scope1, token, 1
        )
    }

    override suspend fun invoke(input : Any?) : Any? {

        // The else branch covers case 6 and any other value outside 0 to 5.
        when(caseIndex) {
            0 -> {
                startOAuthFlow(
                    second as GxSessionClient,
                    third as GxOpenAuth, fourth as Context,
                    fifth as GxFormField,
                    sixth as () -> Unit
                )
            }
            1 -> {
                // The only branch that returns a computed value: the migrated data, starting from
                // input.
                return runMigrations(
                    fifth as List<q6.c_2>,
                    sixth as ArrayList<Any?>,
                    input
                )
            }
            2 -> {
                // input must be a CoroutineScope here, since the launches run in it.
                observeChannel(
                    third as Channel<*>, input as CoroutineScope,
                    fourth as Animatable<Float, AnimationVector1D>, fifth as androidx.compose.runtime.MutableState<Any?>, sixth as androidx.compose.runtime.MutableState<Any?>
                )
            }
            3 -> {
                updateVisibility(sixth as HostFragmentActivity)
            }
            4 -> {
                navigateToFragment(
                    fifth as ActivityNavigator,
                    sixth as Fragment
                )
            }
            5 -> {
                runGestureLoop(second as a4.b0_2, input as CoroutineScope)
            }
            else -> {
                submitReading(
                    first as ChequeService, second as MeterHolder,
                    third as String, fourth as String, fifth as String, sixth as String
                )
            }
        }
        // Every branch except case 1 ends here.
        return Unit
    }
}
