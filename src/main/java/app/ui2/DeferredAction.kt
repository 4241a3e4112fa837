/*
 * Packs several unrelated no-argument UI actions into one callable. The code kd picks a branch,
 * and the four untyped slots pf1–pf4 carry that branch's inputs, which invoke casts back to
 * concrete types. The secondary constructors put their arguments into the slots in the order their
 * branch reads them, so a mismatch shows up only as a ClassCastException when invoke runs, not at
 * construction. Some branches return a computed result (kinds 1 and 3); the others return Unit and
 * may leave coroutines or a camera capture still running. Kind 6 and the recognizer branch share
 * the analyzer's processing flag.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package app.ui2

import android.content.Context
import android.util.Log
import androidx.compose.animation.core.Animatable
import androidx.core.content.ContextCompat
import org.greenrobot.eventbus.EventBus
import com.fensanix.sdk.push.RemoteMessageHandler
import app.card.SimpleCard
import app.form2.FormFieldViewModel
import app.nav.Interpolation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.form3.UiActionCoroutine
import app.util2.AppComponentAccess
import app.util2.NavigationHelpers
import app.chat.ui.Endpoint
import app.dialog2.UiHelper
import ru.sellenex.app.api.messages.GxMessage
import ru.sellenex.app.api.messages.IAsyncGxMessages
import ru.sellenex.ml.MRRecognizerResult
import app.button.MessageCounterPhotoResult
import app.button.MessageHelper
import app.button.MessageRAction
import app.button.ScreenState
import app.ui6.MrIndicationRecognition
import app.meter.FlowEmitter
import app.meter.ImageCaptureCallback
import app.meter.MeterAnalyzer

/** Безаргументные действия, собранные в одном классе; какое из них выполнить, задаёт [kd]. */
internal class DeferredAction(
    val kd: Int,
    val pf1: Any?,
    val pf2: Any?,
    val pf3: Any?,
    val pf4: Any?
) : () -> Any? {

    /**
     * Reorders its arguments so that context lands in pf2, the slot that kinds 0, 2 and 6 read as
     * a Context.
     */
    constructor(pf1: Any?, pf3: Any?, pf4: Any?, context: Context?, kd: Int) :
            this(kd, pf1, context, pf3, pf4)

    /**
     * Always builds kind 4, with onResult in pf1, viewModel in pf2, scope in pf3 and state in pf4,
     * matching the casts in that branch.
     */
    constructor(
        onResult: (Boolean) -> Unit,
        scope: CoroutineScope,
        viewModel: FormFieldViewModel,
        state: androidx.compose.material3.DatePickerState
    ) : this(4, onResult, viewModel, scope, state)

    /**
     * Always builds kind 5; scope goes to pf3 even though it is passed first, because branch 5
     * reads it from there.
     */
    constructor(
        scope: CoroutineScope,
        state: androidx.compose.runtime.MutableState<*>,
        action: Function2<*, *, *>,
        value: String
    ) : this(5, state, action, scope, value)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        // Kinds 0 to 6 have their own branches; any other value, negative ones included, falls to
        // the recognizer-result branch.
        return when (kd) {
            0 -> {
                val message = pf1 as GxMessage
                val context = pf2 as Context
                val scope = pf3 as CoroutineScope
                val messages = pf4 as IAsyncGxMessages?
                val url = message.url
                // Without a URL nothing happens and the message is not marked shown;
                // MessageCardContent only wires this action to a button when the URL is set.
                if (url != null) {
                    UiHelper.openLink(context, url)
                    // The link opens synchronously first, and marking it shown runs later on the
                    // caller's scope; with null messages the coroutine does nothing.
                    scope.launch(block = MarkMessageShownSuspend(messages, message))
                }
                Unit
            }

            // Returns whatever RemoteMessageHandler.a returns, not Unit.
            1 -> {
                RemoteMessageHandler.a(
                    pf1 as RemoteMessageHandler,
                    pf2 as String,
                    pf3 as String,
                    pf4 as String
                )
            }

            2 -> {
                val item = pf1 as SimpleCard
                val context = pf2 as Context
                val screenState = pf3 as ScreenState?
                val rAction = pf4 as MessageRAction
                // Ordinal 0 does nothing. Ordinal 1 posts only when screenState is non-null, and
                // ordinal 2 navigates only when appDestination is set. Any further enum constant
                // throws NoWhenBranchMatchedException.
                when (item.type.ordinal) {
                    0 -> {
                    }

                    1 -> if (screenState != null) {
                        MessageHelper.postAction(
                            EventBus.getDefault(),
                            screenState,
                            rAction
                        )
                    }

                    2 -> item.appDestination?.let {
                        NavigationHelpers.openDestination(
                            context,
                            it
                        )
                    }

                    else -> throw NoWhenBranchMatchedException()
                }
                Unit
            }

            // Returns the interpolation result rather than Unit; the animatable's current value is
            // converted to Float, so a value of 0.25 becomes the fraction 0.25f between start and
            // end.
            3 -> {
                val animatable = pf1 as Animatable<*, *>
                val start = pf2 as Endpoint
                val end = pf3 as Endpoint
                // The state's value must hold a List, or the cast inside the call throws.
                val items = pf4 as androidx.compose.runtime.MutableState<*>
                Interpolation.interpolate(
                    items.value as List<*>,
                    (animatable.value as Number).toFloat(),
                    start,
                    end
                )
            }

            4 -> {
                val onResult = pf1 as (Boolean) -> Any?
                val viewModel = pf2 as FormFieldViewModel
                val scope = pf3 as CoroutineScope
                val state = pf4 as androidx.compose.material3.DatePickerState
                // The caller is told false synchronously, before the coroutine that uses the view
                // model and picker state is even launched.
                onResult(false)
                scope.launch(
                    block = androidx.lifecycle.r_2(viewModel, state, null, 10)
                            as suspend CoroutineScope.() -> Unit
                )
                Unit
            }

            5 -> {
                val scope = pf3 as CoroutineScope
                val state = pf1 as androidx.compose.runtime.MutableState<*>
                val action = pf2 as Function2<*, *, *>
                val value = pf4 as String
                scope.launch(
                    block = androidx.lifecycle.o0_2(state, action, value, null, 12)
                            as suspend CoroutineScope.() -> Unit
                )
                Unit
            }

            // Hides the view first in every case; the analyzer is flagged busy only when a capture
            // use case exists, and the callback runs on the main thread via the main executor.
            6 -> {
                val visible = pf1 as androidx.compose.runtime.MutableState<Boolean>
                val context = pf2 as Context
                val captureState = pf3 as androidx.compose.runtime.MutableState<*>
                val analyzer = pf4 as MeterAnalyzer
                visible.value = false
                val imageCapture = captureState.value as androidx.camera.core.ImageCapture?
                if (imageCapture != null) {
                    analyzer.processing = true
                    imageCapture.takePicture(ContextCompat.getMainExecutor(context), ImageCaptureCallback(analyzer, visible))
                }
                Unit
            }

            else -> {
                // Called with a recognized reading: it stores it as an indication, then sends it
                // to the service and notifies the UI.
                val result = pf1 as MRRecognizerResult
                val analyzer = pf2 as MeterAnalyzer
                val firstExtra = pf3 as String
                val secondExtra = pf4 as String
                Log.d("MeterAnalyzer", "call: $result")

                val context = analyzer.context
                // The repository is reached through the analyzer's context, so the analyzer must
                // hold a context the app component can be resolved from.
                val repository = AppComponentAccess.get(context).indicationRepository()
                val meter = analyzer.meter
                // The record carries both the raw recognized text and its formatted form, plus the
                // two extra strings as given.
                val indication = MrIndicationRecognition(
                    meter.groupId(),
                    meter.id().toString(),
                    meter.number(),
                    result.text,
                    analyzer.formatValue(result.text),
                    firstExtra,
                    secondExtra
                )
                // Saving runs on the repository's own scope, independent of the branch below.
                repository.scope.launch(
                    block = androidx.room.s0_2(indication, repository, null, 17)
                            as suspend CoroutineScope.() -> Unit
                )

                meter.groupId()
                meter.id().toString()
                meter.number()
                val service = AppComponentAccess.get(context).indicationRepository().service
                val text = result.text
                val value = analyzer.formatValue(result.text)
                when (meter.mode) {
                    0 -> TODO("Not yet implemented")

                    else -> {
                        // Sending runs on a new IO scope created here, separate from the
                        // analyzer's and repository's scopes.
                        CoroutineScope(Dispatchers.IO).launch(
                            block = UiActionCoroutine(
                                service,
                                meter,
                                text,
                                value,
                                firstExtra,
                                secondExtra,
                                null
                            ) as suspend CoroutineScope.() -> Unit
                        )
                        UiHelper.vibrate(context, 150L)
                        // Subscribers get the parsed value together with the full recognizer
                        // result.
                        EventBus.getDefault().post(
                            MessageCounterPhotoResult(
                                analyzer.parseValue(result.text),
                                result
                            )
                        )
                        // Cleared after the result is posted; kind 6 sets it when a capture
                        // starts.
                        analyzer.processing = false
                        analyzer.scope.launch(
                            block = { FlowEmitter(analyzer, 0).invokeSuspend() }
                        )
                        Unit
                    }
                }
            }
        }
    }
}
