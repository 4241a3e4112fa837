/*
 * Implements a single two-argument function object whose behaviour is chosen by an integer branch
 * index fixed at construction. The three captured values are stored untyped and cast back inside
 * the selected branch. Some branches are Compose content: they read the composer and change flags
 * from the two arguments and emit nodes, remembered values and groups. The others are result
 * callbacks that receive a value and a throwable, and they update adapters, dialogs or screens.
 * The fallback branch builds another instance with branch 2 as its themed content, so an instance
 * can route into a second one.
 */
package components

import runtime.*
import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.cardview.widget.CardView
import androidx.compose.ui.platform.LocalView
import androidx.fragment.app.FragmentActivity as o0_2
import androidx.lifecycle.e1_2
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.binding.ActionViews as FormButtonBinding
import org.greenrobot.eventbus.EventBus as MessageBus
import com.facebook.shimmer.ShimmerFrameLayout
import com.telrotec.mobile.R
import app.compose.lambda.ComposableLambda
import lambda.ComposableLambdas
import app.form.FormFragment2 as Controller
import alert.DialogParams as AlertParams
import androidx.appcompat.app.AlertDialog as LoadingDialog
import dialogs.DialogBuilder
import app.form6.IsReadyEndpoint as EndpointAction
import app.form6.FormAdapter as FormFieldsAdapter
import app.form6.NotReadyState as FullAction
import app.form6.IsReadyShare as ShareAction
import app.form6.SimpleState as SimpleAction
import app.ui6.BaseFormFragment as FormScreen
import app.ui6.UserRequestMessagesFragment as RequestScreen
import kotlinx.coroutines.CoroutineScope
import foundation.BoxPolicies
import material.Cards
import material.Texts
import node.NodeSetters
import app.requests.model.RequestActionState as FormLauncher
import app.requests.model.RequestAdapter as MessageAdapter
import app.requests.model.MessageViewHolder as MessageHolder
import app.requests.model.UserRequestMessageItem as MessageItem
import ru.sellenex.api.form.GxForm
import ru.sellenex.api.form.GxFormExtension
import ru.sellenex.api.form.GxFormParamKeyForm
import ru.sellenex.kmp.rpc.urequest.RUserRequest
import ru.sellenex.kmp.rpc.urequest.RUserRequestMessage
import runtime.ComposeUtils
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Composer.Companion as ComposerCompanion
import runtime.Effects
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import state.ScreenMode
import app.button.MessageHelper as EventPosts
import app.button.ScreenState as EventType
import app.button.MessageSimpleForm as FormSimpleEvent
import theme.AppTheme
import androidx.compose.ui.Alignment
import ui.Alignments
import androidx.compose.ui.Modifier
import ui.ModifierCompanion
import app.runtime.AppRequest as ScreenViewModel
import androidx.compose.material3.DrawerState
import androidx.compose.material3.Typography
import androidx.compose.material3.Shapes
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import io.reactivex.subjects.Subject

/**
 * Лямбда с двумя аргументами: выполняемая ветка выбирается по [caseIndex],
 * захваченные значения хранятся в полях класса.
 */
class SwitchLambda : (Any?, Any?) -> Any {

    /**
     * Selects the branch that invoke runs. Indexes 0 to 14 have their own branches, and every
     * other value falls through to the fallback branch.
     */
    val caseIndex: Int
    /**
     * The captures are untyped, so each branch casts them to the types it expects. A capture of
     * the wrong type throws ClassCastException only when invoke runs, not when the object is
     * built.
     */
    val firstCapture: Any?
    val secondCapture: Any?
    val thirdCapture: Any?

    constructor(caseIndex: Int, secondCapture: Any?, thirdCapture: Any?, firstCapture: String?) {
        // The parameter order here differs from the field order: the fourth argument becomes
        // firstCapture and the second becomes secondCapture.
        this.caseIndex = caseIndex
        this.firstCapture = firstCapture
        this.secondCapture = secondCapture
        this.thirdCapture = thirdCapture
    }

    constructor(rows: InfoRows?, firstCapture: String?, thirdCapture: Any?, flags: Int, caseIndex: Int) {
        // Used for the InfoRows branches 0 and 1, where the rows object is stored as
        // secondCapture.
        this.caseIndex = caseIndex
        this.secondCapture = rows
        this.firstCapture = firstCapture
        this.thirdCapture = thirdCapture
    }

    constructor(secondCapture: Any?, firstCapture: Any?, thirdCapture: Any?, caseIndex: Int) {
        // General form: the caller chooses the branch, and the captures are stored in the order
        // second, first, third.
        this.caseIndex  = caseIndex
        this.secondCapture = secondCapture
        this.firstCapture = firstCapture
        this.thirdCapture = thirdCapture
    }

    constructor(firstCapture: String?, secondCapture: ScreenViewModel?, thirdCapture: Throwable?, flags: Int) {
        // Fixes the branch to 8, which renders error content from the message, view model and
        // throwable.
        this.caseIndex  = 8
        this.firstCapture = firstCapture
        this.secondCapture = secondCapture
        this.thirdCapture = thirdCapture
    }

    constructor(secondCapture: ScreenViewModel?, firstCapture: Controller?, thirdCapture: Context?) {
        // Fixes the branch to 15, which reaches the fallback branch because no case matches 15.
        this.caseIndex  = 15
        val mode = ScreenMode.SCAFFOLD
        this.secondCapture = secondCapture
        this.firstCapture = firstCapture
        this.thirdCapture = thirdCapture
    }

    @Suppress("MoveLambdaOutsideParentheses", "CyclomaticComplexMethod", "LongMethod")
    override fun invoke(p1: Any?, p2: Any?): Any {
        // Every branch ends by falling through to the single Unit return, so callers never get a
        // branch-specific result.
        when (caseIndex) {
            0 -> {
                // Branches 0 and 1 read only the composer from the first argument and ignore the
                // second, so they pass their own change flags instead of forwarding the caller's.
                val rows = secondCapture as InfoRows
                val dialogMessage = firstCapture as String
                val value = thirdCapture as String
                val composer = p1 as Composer
                rows.titledText(dialogMessage, value, composer, ComposeUtils.updateChangedFlags(1))
            }
            1 -> {
                val rows = secondCapture as InfoRows
                val dialogMessage = firstCapture as String
                val modifier = thirdCapture as Modifier
                val composer = p1 as Composer
                rows.styledText(dialogMessage, modifier, composer, ComposeUtils.updateChangedFlags(1))
            }
            2 -> {
                val thisOnboardingViewModel = secondCapture as ScreenViewModel
                val mode = firstCapture as ScreenMode
                val appContext = thirdCapture as Context
                val composer = p1 as Composer
                val changed = p2 as Int
                // The composer runs the body only when the change flags or its own state require
                // it; otherwise the group is skipped as a whole.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    val contextChanged = composer.changedInstance(appContext)
                    // The click handler is kept across recompositions and rebuilt only when a
                    // different context instance arrives or nothing has been stored yet.
                    var onClick = composer.rememberedValue()
                    if (contextChanged || onClick === ComposerCompanion.Empty) {
                        onClick = ContextLambda(appContext, 1)
                        composer.updateRememberedValue(onClick)
                    }
                    // The view model and mode reach the screen content unchanged; only the click
                    // handler is remembered.
                    StateScreens.content(thisOnboardingViewModel, mode, onClick as () -> Unit, composer, 8)
                } else {
                    // Skipping reuses the previous output, and the remembered click handler stays
                    // in its slot.
                    composer.skipToGroupEnd()
                }
            }
            3 -> {
                val holder = secondCapture as MessageHolder
                val item = firstCapture as MessageItem
                val view = thirdCapture as View
                // The callback gets either a result or a throwable, and each is handled on its
                // own, so both can be non-null in one call.
                val result = p1 as Unit?
                val throwable = p2 as Throwable?
                if (result != null) {
                    // If the holder is no longer bound to a message adapter, the removal is
                    // skipped, but an error is still shown.
                    val adapter = holder.bindingAdapter as? MessageAdapter
                    if (adapter != null) {
                        synchronized(adapter.items) {
                            // The indices are taken before `removeAll`, because the matching items
                            // are gone afterwards and their positions can no longer be found. The
                            // lock on `items` keeps the lookup, the removal and the notification
                            // consistent with each other.
                            val indices = adapter.items.withIndex().filter { item.id == it.value.id }.map { it.index }
                            // Removal goes through the predicate built from the clicked item,
                            // while the indices above were collected by id.
                            adapter.items.removeAll(ItemPredicate(item, 1))
                            // Notifying from the highest index down keeps each lower index
                            // pointing at the same row. For example, with indices 2 and 5,
                            // removing 5 first leaves row 2 in place.
                            indices.asReversed().forEach { adapter.notifyItemRemoved(it) }
                        }
                    }
                }
                // The error dialog uses the view's context, so it opens in whatever context that
                // view belongs to.
                if (throwable != null) Alerts.errorDialog(view.context, throwable, null, 12).show()
            }
            4 -> {
                // The refresh layout may be null; the safe call then simply skips resetting the
                // spinner.
                val refreshLayout = secondCapture as SwipeRefreshLayout?
                val dialog = firstCapture as LoadingDialog
                val useCaseData = thirdCapture as SearchState
                val items = p1 as List<*>?
                val throwable = p2 as Throwable?
                refreshLayout?.isRefreshing = false
                // The loading dialog and the spinner are cleared before the outcome is looked at,
                // so both close on success and on failure.
                dialog.cancel()
                if (items != null) {
                    // An empty list shows a not-found toast but is still pushed to the subject, so
                    // subscribers also receive the empty result.
                    if (items.isEmpty()) Alerts.toast(useCaseData.context as Context, R.string.not_found)
                    (useCaseData.results as Subject<Any>).onNext(items)
                }
                // Errors use a separate error display and do not push anything to the subject.
                if (throwable != null) Alerts.showError(useCaseData.context as Context, throwable)
            }
            5 -> {
                val binding = secondCapture as FormButtonBinding
                // This must be an Activity for anything to happen with a loaded form. Any other
                // context skips the whole action after the shimmer and card are reset.
                val thisContext = firstCapture as Context
                val launcher = thirdCapture as FormLauncher
                val form = p1 as GxForm?
                val holeThrowable = p2 as Throwable?
                if (form != null) {
                    (binding.shimmer as ShimmerFrameLayout).stopShimmer()
                    (binding.card as CardView).isEnabled = true
                    // Loading the form re-enables the card and stops the shimmer before the action
                    // is chosen, even if the activity checks below fail.
                    val activity = thisContext as? Activity
                    if (activity != null) {
                        // Without activity-scoped disposables the form is dropped silently,
                        // because the action needs them for the simple dialog.
                        val disposables = ActivityScope.disposables(activity)
                        if (disposables != null) {
                            val session = ActivityScope.session(activity)
                            // The calculator is created once per launcher and cached on it, so
                            // repeated loads through the same launcher reuse the same instance.
                            var calculator = launcher.calculator
                            if (calculator == null) {
                                calculator = FormCalculator(session, launcher)
                                launcher.calculator = calculator
                            }
                            val extension = GxFormExtension
                            // The endpoint and share parameters are read up front, but they matter
                            // only when the form reports ready.
                            val endpoint = extension.getParam(form, GxFormParamKeyForm.ENDPOINT)
                            val share = extension.getParam(form, GxFormParamKeyForm.SHARE)
                            // выбор действия: поделиться, открыть адрес, простой диалог или полная форма
                            val action: Any = if (form.ready == true && share != null) {
                                // Share wins over endpoint. A form with ready set to true and both
                                // parameters present is shared, not opened. Ready must be exactly
                                // true, so a null ready counts as not ready.
                                ShareAction(share)
                            } else if (form.ready == true && endpoint != null) {
                                // Example: ready is true, share is null and endpoint is set, so
                                // the endpoint is opened in the activity.
                                EndpointAction(endpoint)
                            } else if (extension.isSimple(form)) {
                                // Reached when the form is not ready, or is ready but has neither
                                // share nor endpoint, and the extension reports it as simple.
                                SimpleAction
                            } else {
                                // Anything else goes through the message bus as a full form event,
                                // together with the calculator.
                                FullAction
                            }
                            // The branches are matched on the kind of the chosen action; the share
                            // and endpoint cases read their own payload back from it.
                            when (action) {
                                is ShareAction -> Links.share(activity, action.link)
                                is EndpointAction -> Links.open(activity, action.endpoint)
                                is SimpleAction -> {
                                    // The positive action captures the activity, form, calculator
                                    // and disposables, so pressing it works with the same
                                    // calculator that was cached above.
                                    val ok = ActionLambda(14, activity, form, calculator, disposables)
                                    val builder = DialogBuilder(activity, 0)
                                    val params = builder.params as AlertParams
                                    val title = form.title
                                    // A form without a title leaves the dialog title unset.
                                    if (title != null) {
                                        params.title = title
                                    }
                                    val actionText = extension.getParam(form, GxFormParamKeyForm.ACTION)
                                    // The ACTION parameter supplies the positive button label when
                                    // present; otherwise a fixed OK resource is used. Both buttons
                                    // run the same action.
                                    if (actionText != null) {
                                        builder.setPositiveButton(actionText, RunOnClick(ok, 0))
                                    } else {
                                        builder.setPositiveButtonResource(R.string.ok, RunOnClick(ok, 1))
                                    }
                                    val cancelAction = DialogActions(3)
                                    // The negative button is set directly on the dialog params
                                    // rather than through a builder method, using the cancel
                                    // string from the params' context.
                                    params.negativeButtonText = params.context.getText(R.string.cancel)
                                    params.negativeButtonListener = cancelAction
                                    // The form fields are shown in a list inside the dialog,
                                    // filled by an adapter that receives the whole form.
                                    val fieldsAdapter = FormFieldsAdapter()
                                    fieldsAdapter.setForm(form)
                                    // The layout is inflated without a parent, because the dialog
                                    // attaches it as its own view.
                                    val view = LayoutInflater.from(activity).inflate(R.layout.dialog_recycler, null)
                                    val recyclerView = view.findViewById<View>(R.id.dialog_recycler_view) as RecyclerView
                                    recyclerView.layoutManager = LinearLayoutManager(activity)
                                    recyclerView.adapter = fieldsAdapter
                                    params.view = view
                                    // The dialog cannot be dismissed by back or outside touches,
                                    // so it closes only through its buttons.
                                    params.cancelable = false
                                    // The dialog is created only after every param is set, because
                                    // create reads them.
                                    val dialog = builder.create()
                                    dialog.show()
                                }
                                is FullAction -> EventPosts.post(
                                    MessageBus.getDefault(),
                                    EventType.FORM_SIMPLE,
                                    FormSimpleEvent(form, calculator)
                                )
                            }
                        }
                    }
                }
                // On failure the shimmer stops and the card is re-enabled, so the user can try
                // again after the error dialog.
                if (holeThrowable != null) {
                    (binding.shimmer as ShimmerFrameLayout).stopShimmer()
                    // The error dialog takes its context from the binding root view rather than
                    // the captured context.
                    Alerts.errorDialog((binding.root as RelativeLayout).context, holeThrowable, null, 12).show()
                    (binding.card as CardView).isEnabled = true
                }
            }
            6 -> {
                // The state holds a list; only its size is used, and reading it here makes this
                // content recompose when the list changes.
                val thisContext = secondCapture as State<*>
                // The animated value is read on every pass, so each frame of the animation
                // recomposes the boxes with a new fraction.
                val currentScaffoldContext = firstCapture as Animatable<Float, AnimationVector1D>
                val itemContent = thirdCapture as ComposableLambda
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // One Box is emitted per list element, and its index is passed to the item
                    // content. An empty list emits nothing.
                    for (index in (thisContext.value as List<*>).indices) {
                        val boxModifier = ModifierExt.withFraction(
                            ModifierCompanion.instance,
                            (currentScaffoldContext.value as Number).toFloat()
                        )
                        // The same box policy and modifier are built for every index; only the
                        // index passed to the content differs.
                        val measurePolicy = BoxPolicies.boxMeasurePolicy(Alignments.boxAlignment, false)
                        // The compound key hash is stored on the node so that saved state can be
                        // matched back to this position in the tree.
                        val keyHash = composer.compoundKeyHash.hashCode()
                        val localMap = composer.currentCompositionLocalMap
                        val materialized = ModifierUtils.materialize(boxModifier, composer)
                        val factory = NodeSetters.constructor
                        // создание или повторное использование узла Box
                        composer.startReusableNode()
                        // New nodes are created only while the composer is inserting; on later
                        // passes the existing node is reused and only its changed properties are
                        // set.
                        if (composer.inserting) {
                            composer.createNode(factory)
                        } else {
                            composer.useNode()
                        }
                        ComposeUtils.applyUpdate(measurePolicy, NodeSetters.setMeasurePolicy, composer)
                        ComposeUtils.applyUpdate(localMap, NodeSetters.setResolvedCompositionLocals, composer)
                        val setKeyHash = NodeSetters.setCompositeKeyHash
                        // The key hash is written only when a node is new or its stored hash
                        // differs, which avoids redundant node updates.
                        if (composer.inserting || composer.rememberedValue() != keyHash) {
                            composer.updateRememberedValue(keyHash); composer.apply(keyHash, setKeyHash)
                        }
                        ComposeUtils.applyUpdate(materialized, NodeSetters.setModifier, composer)
                        // The item content runs between node start and end, so whatever it emits
                        // becomes a child of this Box.
                        itemContent.invoke(index, composer, 0)
                        // Each node opened with startReusableNode must be closed here before the
                        // next index, or the node tree goes out of step.
                        composer.endNode()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            7 -> {
                // The holder supplies a theme that is provided to everything composed inside.
                val holder = secondCapture as ThemeHolder
                val currentForm = firstCapture as ContentSpec
                val currentScaffoldContext = thirdCapture as ComposableLambda
                val composer = p1 as Composer
                val changed = p2 as Int
                // On an active pass, the theme value is bound to the theme local, and the content
                // built from the form spec and the scaffold lambda runs under it.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // The content lambda is remembered under a fixed key, so recompositions reuse
                    // it instead of allocating a new one.
                    ComposeUtils.compositionLocalProvider(
                        Styles.localTheme.provides(holder.theme),
                        ComposableLambdas.rememberLambda(
                            -830631926,
                            ScreenLambda(13, currentForm, currentScaffoldContext),
                            composer
                        ),
                        composer,
                        56
                    )
                } else {
                    // Skipping keeps the previously provided theme and content.
                    composer.skipToGroupEnd()
                }
            }
            8 -> {
                // This branch has no skip check, so every call renders the error content with
                // freshly updated change flags.
                StateScreens.errorContent(
                    firstCapture as String,
                    secondCapture as ScreenViewModel,
                    thirdCapture as Throwable?,
                    p1 as Composer,
                    ComposeUtils.updateChangedFlags(7)
                )
            }
            9 -> {
                // The captured function is the content to run; it receives a box scope, a close
                // callback, the composer and zero flags.
                val f = secondCapture as (Any?, Any?, Any?, Any?) -> Any?
                val boxScope = androidx.compose.foundation.layout.b_2.a
                val scope = firstCapture as CoroutineScope
                val panelState = thirdCapture as DrawerState
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, 1 and changed)) {
                    // The close callback depends on the coroutine scope and the drawer state, so a
                    // change in either rebuilds it.
                    val argsChanged = composer.changedInstance(scope) or composer.changed(panelState)
                    var onClose = composer.rememberedValue()
                    if (argsChanged || onClose === ComposerCompanion.Empty) {
                        onClose = com.fensanix.sdk.a_2(27, scope, panelState)
                        composer.updateRememberedValue(onClose)
                    }
                    // The content gets the remembered callback, which stays the same object across
                    // passes while neither input changes.
                    f.invoke(boxScope, onClose as () -> Unit, composer, 0)
                } else {
                    // Skipping leaves the callback already stored in its slot untouched.
                    composer.skipToGroupEnd()
                }
            }
            10 -> {
                // The hull view and the current compose view are both inputs to the placement
                // callback.
                val hull = secondCapture as View
                val params = firstCapture as Alignment
                val content = thirdCapture as ComposableLambda
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // The view is read from the composition local, so a different hosting view
                    // counts as a change below.
                    val view = composer.consume(LocalView) as View
                    var sizeState = composer.rememberedValue()
                    val empty = ComposerCompanion.Empty
                    // The size state is created once with a zero size and then kept; later passes
                    // reuse the same state object.
                    if (sizeState === empty) {
                        sizeState = ComposeUtils.mutableStateOf(Sizes.zero)
                        composer.updateRememberedValue(sizeState)
                    }
                    val size = sizeState as MutableState<Any?>
                    val modifierCompanion = ModifierCompanion.instance
                    val fillElement = androidx.compose.foundation.layout.d_2.c
                    // The placement callback is rebuilt only when the hull or the hosting view
                    // instance changes; it also captures the size state.
                    val viewsChanged = composer.changedInstance(hull) or composer.changedInstance(view)
                    var onPlaced = composer.rememberedValue()
                    if (viewsChanged || onPlaced === empty) {
                        onPlaced = e1_2(hull, view, size, 24)
                        composer.updateRememberedValue(onPlaced)
                    }
                    val placedCallback = onPlaced as (Any?) -> Unit
                    // A composed modifier wraps the fill element and runs the placement callback;
                    // it has no inspector info.
                    val composedModifier = ModifierUtils.composed(
                        fillElement,
                        Inspectables.noInspectorInfo,
                        InspectorLambda(0, placedCallback)
                    )
                    // The key is the constant 0L and never varies, so the placement lambda stays
                    // as first stored.
                    val zeroChanged = composer.changed(0L)
                    var placement = composer.rememberedValue()
                    if (zeroChanged || placement === empty) {
                        placement = PlacementLambda(6)
                        composer.updateRememberedValue(placement)
                    }
                    val outerModifier = androidx.compose.foundation.layout.a_2.j(
                        composedModifier,
                        placement as (Any?) -> Unit
                    )
                    // The outer Box aligns its child with the captured alignment; the inner Box
                    // uses the default box alignment.
                    val outerPolicy = BoxPolicies.boxMeasurePolicy(params, false)
                    val outerKeyHash = composer.compoundKeyHash.hashCode()
                    val outerLocals = composer.currentCompositionLocalMap
                    val outerMaterialized = ModifierUtils.materialize(outerModifier, composer)
                    val factory = NodeSetters.constructor
                    // внешний узел Box
                    composer.startReusableNode()
                    // Same create-or-reuse step as in the other node branches, applied to the
                    // outer Box.
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    // The setters are kept in locals because the inner Box reuses the same
                    // measure-policy, locals, key-hash and modifier setters.
                    val setMeasurePolicy = NodeSetters.setMeasurePolicy
                    ComposeUtils.applyUpdate(outerPolicy, setMeasurePolicy, composer)
                    val setLocals = NodeSetters.setResolvedCompositionLocals
                    ComposeUtils.applyUpdate(outerLocals, setLocals, composer)
                    val setKeyHash = NodeSetters.setCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != outerKeyHash) {
                        composer.updateRememberedValue(outerKeyHash); composer.apply(outerKeyHash, setKeyHash)
                    }
                    val setModifier = NodeSetters.setModifier
                    ComposeUtils.applyUpdate(outerMaterialized, setModifier, composer)
                    // The size callback is stored once and writes into the shared size state, so
                    // the outer placement logic can read the size measured by the inner Box.
                    var onSized = composer.rememberedValue()
                    if (onSized === empty) {
                        onSized = SizeLambda(size, 20)
                        composer.updateRememberedValue(onSized)
                    }
                    // The inner modifier attaches the size callback to a plain modifier, so it
                    // reports the inner Box's size.
                    val innerModifier = androidx.compose.ui.layout.a_2.d(modifierCompanion, onSized as (Any?) -> Unit)
                    val innerPolicy = BoxPolicies.boxMeasurePolicy(Alignments.boxAlignment, false)
                    val innerKeyHash = composer.compoundKeyHash.hashCode()
                    val innerLocals = composer.currentCompositionLocalMap
                    val innerMaterialized = ModifierUtils.materialize(innerModifier, composer)
                    // внутренний узел Box с содержимым
                    composer.startReusableNode()
                    // The inner Box is opened while the outer one is still open, so it becomes the
                    // outer Box's child.
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    ComposeUtils.applyUpdate(innerPolicy, setMeasurePolicy, composer)
                    ComposeUtils.applyUpdate(innerLocals, setLocals, composer)
                    if (composer.inserting || composer.rememberedValue() != innerKeyHash) {
                        composer.updateRememberedValue(innerKeyHash); composer.apply(innerKeyHash, setKeyHash)
                    }
                    ComposeUtils.applyUpdate(innerMaterialized, setModifier, composer)
                    // The caller's content is composed inside the inner Box, so its size is what
                    // the size callback reports.
                    content.invoke(composer, 0)
                    // The first endNode closes the inner Box and the second closes the outer one;
                    // removing either one breaks the tree structure.
                    composer.endNode()
                    composer.endNode()
                } else {
                    // Skipping leaves both Boxes and all remembered values as they were.
                    composer.skipToGroupEnd()
                }
            }
            11 -> {
                val ctx = firstCapture as FormScreen
                // The setup callback runs after every outcome, including a success, a failure or a
                // call where both values are null.
                val onSetupF = secondCapture as () -> Unit
                val scope = thirdCapture as o0_2
                // A loaded form is handed straight to the screen, and an error opens a dialog in
                // the captured activity.
                val form = p1 as GxForm?
                val throwable = p2 as Throwable?
                if (form != null) ctx.showForm(form)
                if (throwable != null) Alerts.errorDialog(scope, throwable, null, 12).show()
                // Running setup last means it sees the screen after the form is shown or the error
                // dialog has been opened.
                onSetupF.invoke()
            }
            12 -> {
                val ctx = secondCapture as RequestScreen
                val currentMessage = firstCapture as RUserRequest
                val scope = thirdCapture as o0_2
                // Each received message is paired with the request it belongs to before it reaches
                // the adapter.
                val messages = p1 as List<*>?
                val throwable = p2 as Throwable?
                if (messages != null) {
                    val adapter = ctx.messageAdapter
                    val items = messages.map { MessageItem(it as RUserRequestMessage, currentMessage) }
                    // The adapter returns a position to scroll to. A negative value means no
                    // scroll is posted.
                    val position = adapter.addItems(items)
                    if (position >= 0) {
                        // The scroll is posted to a handler rather than run now, so it runs after
                        // the adapter has processed the added items.
                        Alerts.post(Alerts.handler, ScrollTask(position, 1, ctx))
                    }
                }
                // The error dialog uses the captured activity rather than the screen.
                if (throwable != null) Alerts.errorDialog(scope, throwable, null, 12).show()
            }
            13 -> {
                val placeholderText = firstCapture as String
                // The expense supplies an optional amount and a kind, which choose the colour of
                // the second label.
                val spendingStat = secondCapture as Expense
                val scaffoldContext = thirdCapture as Image
                val composer = p1 as Composer
                val changed = p2 as Int
                // When active, this emits a Column containing a card with the image, a centred
                // placeholder label and, when present, an amount label.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    val modifierCompanion = ModifierCompanion.instance
                    val columnPolicy = ColumnPolicies.columnMeasurePolicy(
                        Arrangements.columnArrangement,
                        Alignments.columnAlignment,
                        composer,
                        0
                    )
                    val keyHash = composer.compoundKeyHash.hashCode()
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = ModifierUtils.materialize(modifierCompanion, composer)
                    val factory = NodeSetters.constructor
                    // узел Column
                    composer.startReusableNode()
                    // The Column node is created or reused here, and its children follow until the
                    // endNode at the end of this branch.
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    ComposeUtils.applyUpdate(columnPolicy, NodeSetters.setMeasurePolicy, composer)
                    ComposeUtils.applyUpdate(localMap, NodeSetters.setResolvedCompositionLocals, composer)
                    val setKeyHash = NodeSetters.setCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        composer.updateRememberedValue(keyHash); composer.apply(keyHash, setKeyHash)
                    }
                    ComposeUtils.applyUpdate(materialized, NodeSetters.setModifier, composer)
                    // The card modifier is derived from size modifiers on the plain companion,
                    // with the composer passed through for styling.
                    val cardModifier = Styles.cardModifier(
                        androidx.compose.foundation.layout.d_2.d(
                            androidx.compose.foundation.layout.d_2.p(modifierCompanion, 128),
                            64
                        ),
                        composer
                    )
                    // The card takes its shape from the medium slot of the current Shapes local,
                    // so the corner style follows the theme.
                    val elevation = Cards.elevation(8, 0.0f, 62)
                    // The card content is the image lambda, remembered under a fixed key.
                    Cards.card(
                        cardModifier,
                        (composer.consume(ShapeDefaults.localShapes) as Shapes).medium,
                        null,
                        elevation,
                        ComposableLambdas.rememberLambda(-1002568656, ContentLambda(scaffoldContext, 11), composer),
                        composer,
                        196608,
                        20
                    )
                    val textModifier = Styles.textModifier(modifierCompanion, composer)
                    val centerAlignment = Alignments.centerAlignment
                    // The placeholder text is centred horizontally with an element added after the
                    // styled text modifier.
                    Labels.label(
                        placeholderText,
                        textModifier.then(HorizontalAlignElement(centerAlignment)),
                        null, 0L, null, false, composer, 0, 60
                    )
                    val name = spendingStat.amount
                    val source = spendingStat.kind
                    // A null amount still opens and closes a replace group, so both outcomes keep
                    // the same group structure under different keys.
                    if (name == null) {
                        composer.startReplaceGroup(1847715757)
                    } else {
                        composer.startReplaceGroup(1847715758)
                        // The colour is remembered and rebuilt only when the kind's ordinal
                        // changes.
                        val kindChanged = composer.changed(source.ordinal)
                        var remembered = composer.rememberedValue()
                        if (kindChanged || remembered === ComposerCompanion.Empty) {
                            // Ordinals 0, 1 and 2 map to the three theme colour slots. For
                            // example, ordinal 1 gives the secondary colour, and any other ordinal
                            // throws.
                            val bg = when (source.ordinal) {
                                0 -> ColorValue.primaryColor
                                1 -> ColorValue.secondaryColor
                                2 -> ColorValue.tertiaryColor
                                else -> throw NoWhenBranchMatchedException()
                            }
                            val color = ColorValue(bg)
                            composer.updateRememberedValue(color)
                            remembered = color
                        }
                        // The remembered colour wrapper supplies the text colour for the amount
                        // label.
                        val textColor = (remembered as ColorValue).value
                        // The amount label is a fixed prefix followed by the amount, centred like
                        // the placeholder.
                        Labels.label(
                            "\u0440\u0430\u0441\u0445\u043e\u0434: " + name,
                            Styles.textModifier(modifierCompanion, composer).then(HorizontalAlignElement(centerAlignment)),
                            null, textColor, null, false, composer, 0, 52
                        )
                    }
                    // This closes whichever replace group was opened above, for either the empty
                    // or the amount case.
                    composer.endReplaceGroup()
                    // This closes the Column opened at the start of the branch.
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
            }
            14 -> {
                val modifierCompanion = ModifierCompanion.instance
                // The key text selects the kind of keypad key. The special values are "finger" and
                // "back", and anything else is drawn as a digit label.
                val placeholderText = firstCapture as String
                val actionListener = secondCapture as ((Any?) -> Any?)?
                val scaffoldContext = thirdCapture as MutableState<*>
                val composer = p1 as Composer
                val changed = p2 as Int
                // Every variant uses the same keypad padding around its icon or text.
                val keyPadding = KeypadDimens.keyPadding
                if (composer.shouldExecute((changed and 3) != 2, 1 and changed)) {
                    // Each variant opens a replace group with its own key and closes it before
                    // leaving, so switching variants replaces the whole subtree.
                    if (placeholderText == "finger") {
                        composer.startReplaceGroup(-686598518)
                        // The fingerprint icon shows only when nothing has been entered yet and a
                        // listener exists. Example: entered text "12" gives a backspace icon
                        // instead.
                        if ((scaffoldContext.value as String).length == 0 && actionListener != null) {
                            composer.startReplaceGroup(-686529822)
                            Icons.icon(
                                "Fingerprint", null,
                                androidx.compose.foundation.layout.a_2.m(modifierCompanion, keyPadding),
                                0L, 0.0f, 30, false, null, composer, 196992, 218
                            )
                            // This closes the fingerprint group; the enclosing "finger" group
                            // stays open until after the if-else.
                            composer.endReplaceGroup()
                        } else {
                            composer.startReplaceGroup(-686142539)
                            Icons.icon(
                                "Backspace", null,
                                androidx.compose.foundation.layout.a_2.m(modifierCompanion, keyPadding),
                                0L, 0.0f, 30, false, null, composer, 196992, 218
                            )
                            composer.endReplaceGroup()
                        }
                        composer.endReplaceGroup()
                    } else if (placeholderText == "back") {
                        composer.startReplaceGroup(-685571147)
                        // The back label uses the large label style from the current typography.
                        val labelStyle = (composer.consume(TypographyLocals.localTypography) as Typography).labelLarge
                        Texts.text(
                            "\u041d\u0430\u0437\u0430\u0434",
                            androidx.compose.foundation.layout.a_2.m(modifierCompanion, keyPadding),
                            0L, 0L, null, 0L, null, 0L, 0,
                            false, 0, 0, null, labelStyle, composer,
                            54, 0, 65532
                        )
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(-684633211)
                        // Digit keys use the medium headline style, so they are drawn larger than
                        // the back label.
                        val digitStyle = (composer.consume(TypographyLocals.localTypography) as Typography).headlineMedium
                        // The key text itself is drawn, so any key text other than the two special
                        // values appears as written.
                        Texts.text(
                            placeholderText,
                            androidx.compose.foundation.layout.a_2.m(modifierCompanion, keyPadding),
                            0L, 0L, null, 0L, null, 0L, 0,
                            false, 0, 0, null, digitStyle, composer,
                            48, 0, 65532
                        )
                        composer.endReplaceGroup()
                    }
                } else {
                    // Skipping keeps the previously drawn key.
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                // This branch is built with the view model as secondCapture and the controller as
                // firstCapture, matching the three-argument constructor.
                val viewModel = secondCapture as ScreenViewModel
                val controller = firstCapture as Controller
                val mode = ScreenMode.SCAFFOLD
                val context = thirdCapture as Context
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, 1 and changed)) {
                    // The shown flag is collected as state with an initial value of true, so the
                    // first pass treats the screen as shown until the flow emits.
                    val shownState = ComposeUtils.collectAsState(viewModel.shown, true, null, composer, 48, 2)
                    val shown = shownState.value as Boolean
                    // The effect lambda is rebuilt when the controller instance or the collected
                    // state object changes.
                    val stateChanged = composer.changedInstance(controller) or composer.changed(shownState)
                    var effect = composer.rememberedValue()
                    if (stateChanged || effect === ComposerCompanion.Empty) {
                        effect = androidx.lifecycle.r_2(controller, shownState, null, 2)
                        composer.updateRememberedValue(effect)
                    }
                    // The launched effect is keyed on the shown value, so each change of the flag
                    // restarts it.
                    Effects.launchedEffect(shown, effect as (Any?, Any?) -> Any?, composer)
                    // The themed content is another instance of this class with branch index 2:
                    // the view model, mode and context become its second, first and third
                    // captures, and it is remembered under a fixed key.
                    AppTheme.content(
                        48,
                        ComposableLambdas.rememberLambda(714115594, SwitchLambda(viewModel, mode, context, 2), composer),
                        composer,
                        false
                    )
                } else {
                    // Skipping leaves both the effect and the themed content as they were.
                    composer.skipToGroupEnd()
                }
            }
        }
        // Every branch returns Unit, so the result of invoke carries no information.
        return Unit
    }

}
