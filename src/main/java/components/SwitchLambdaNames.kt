@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "unused")

package components

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.materialize
import androidx.compose.ui.platform.NoInspectorInfo
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalShapes
import androidx.compose.material3.LocalTypography
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.ProvidableCompositionLocal
import app.runtime.AppRequest
import app.theme.AppThemeHost
import theme.ThemeColors
import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.runtime.Composable
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.input.pointer.pointerInteropFilter
import app.binding.ActionViews
import app.cards.CardManager
import app.CommonApi
import app.dialog2.UiHelper
import app.dialog2.fetchWithProgress
import app.dialog2.showMessage
import app.form6.FormSource
import app.form6.IsReadyEndpoint
import app.form6.IsReadyShare
import app.requests.model.Identifiable
import app.requests.model.RequestActionState
import app.ui6.BaseFormFragment
import app.ui6.UserRequestMessagesFragment
import app.util2.AppComponent
import com.facebook.shimmer.ShimmerFrameLayout
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.Subject
import ru.sellenex.api.form.GxForm
import androidx.compose.material3.Typography
import androidx.compose.material3.Shapes

// The names components.SwitchLambda gives to app and Compose classes, each pointed at the real one
// (or, for the few app pieces nothing else has, written from what SwitchLambda does with them).

/** UiHelper's dialogs and toasts in the call forms SwitchLambda uses. */
object Alerts {
    /** The main thread's handler (results and scrolls are posted to it). */
    @JvmField
    val handler = Handler(Looper.getMainLooper())

    /**
     * UiHelper.createErrorDialog as its compiled default-argument call: [defaults] 12 leaves the
     * button text and the click action at their defaults.
     */
    fun errorDialog(context: Context, error: Throwable, buttonText: String?, defaults: Int): AlertDialog =
        if (buttonText == null || defaults and 4 != 0) UiHelper.createErrorDialog(context, error)
        else UiHelper.createErrorDialog(context, error, buttonText)

    fun toast(context: Context, textId: Int) = UiHelper.showToastRes(context, textId)

    fun showError(context: Context, error: Throwable) = UiHelper.handleError(context, error)

    fun post(handler: Handler, task: Runnable) = handler.post(task)
}

/** The ready form's two actions (app.form6.FormActions.handleState does the same). */
object Links {
    /** SHARE: downloads the shared file and offers it to other apps. */
    fun share(activity: Activity, url: String) = url.fetchWithProgress(activity)

    /** ENDPOINT: opens the address. */
    fun open(activity: Activity, url: String) = url.showMessage(activity)
}

val IsReadyShare.link: String get() = url
val IsReadyEndpoint.endpoint: String get() = url

/** A dialog button that runs [action]; [kind] tells the positive button's two forms apart. */
class RunOnClick(private val action: () -> Any?, private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        action()
    }
}

/** A dialog button with no action of its own: kind 3 is the cancel button, which closes the dialog. */
class DialogActions(private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
    }
}

fun AlertDialog.Builder.setPositiveButtonResource(textId: Int, listener: DialogInterface.OnClickListener): AlertDialog.Builder =
    setPositiveButton(textId, listener)

/** The form button's views (res/layout belbe_vo row: its shimmer and its card). */
val ActionViews.shimmer: ShimmerFrameLayout get() = belbeVoShimmer
val ActionViews.card get() = belbeVoCard

/** The activity-wide session objects a screen's callbacks use. */
object ActivityScope {
    fun disposables(activity: Activity): CompositeDisposable? = AppComponent.disposables(activity)

    fun session(activity: Activity): CardManager = AppComponent.get(activity)
}

/**
 * Where a request action's form goes (app.form6.FormSource): each change is calculated by the
 * user-request service (calc) for the current card; the shown form takes the calculated fields and
 * ready flag (the server files the request once the form is ready).
 */
class FormCalculator(private val session: CardManager, private val launcher: RequestActionState) : FormSource {
    override fun loadForm(context: Context, form: GxForm): Single<GxForm> =
        session.repository.requestWithUser(null) { api ->
            (api as CommonApi).userRequest.calc(session.currentPan ?: "", form).form
        }.map { (it as GxForm).also { calculated -> form.fields = calculated.fields; form.ready = calculated.ready } }

    override fun prepareForm(form: GxForm) {}
}

/** Compose's modifier helpers under the names the lowered code uses. */
object ModifierUtils {
    fun materialize(modifier: Modifier, composer: Composer): Modifier = composer.materialize(modifier)

    /** Modifier.composed; [factory] is the lowered factory (modifier, composer, changed) -> modifier. */
    @Suppress("UNCHECKED_CAST")
    fun composed(modifier: Modifier, inspectorInfo: InspectorInfo.() -> Unit, factory: Any): Modifier =
        modifier.composed(inspectorInfo, factory as @Composable Modifier.() -> Modifier)
}

/**
 * The composed factory of a toast box's touch filter: kind 0 hands each touch (a MotionEvent) to
 * [onTouch], whose true consumes it (Modifier.pointerInteropFilter).
 */
@OptIn(ExperimentalComposeUiApi::class)
class InspectorLambda(private val kind: Int, private val onTouch: (Any?) -> Any?) : (Modifier, Composer, Int) -> Modifier {
    override fun invoke(modifier: Modifier, composer: Composer, changed: Int): Modifier =
        modifier.pointerInteropFilter(onTouchEvent = { onTouch(it) as Boolean })
}

/** ColumnScope.align: the element Column's align modifier makes, for the horizontal part of [alignment]. */
fun HorizontalAlignElement(alignment: Alignment): Modifier =
    androidx.compose.foundation.layout.HorizontalAlignElement(BiasAlignment.Horizontal((alignment as BiasAlignment).horizontalBias))

object Inspectables {
    @JvmField
    val noInspectorInfo = NoInspectorInfo
}

object Arrangements {
    /** Column's default vertical arrangement. */
    @JvmField
    val columnArrangement: Arrangement.Vertical = Arrangement.Top
}

/** The bounds a toast box starts with before it is first placed. */
object Sizes {
    @JvmField
    val zero = Rect.Zero
}

/** Writes the bounds of the placed content into [bounds] (read by the toast's touch filter). */
class SizeLambda(private val bounds: androidx.compose.runtime.MutableState<Any?>, private val kind: Int) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        bounds.value = coordinates.boundsInRoot()
    }
}



/** A search's state: the screen's context and the subject its results go to. */
class SearchState(val context: Context, val results: Subject<Any>)

/** Matches the entries that have [item]'s id; kind 1 is the message list's removal. */
class ItemPredicate(private val item: Identifiable, private val kind: Int) : (Identifiable) -> Boolean {
    override fun invoke(entry: Identifiable): Boolean = entry.id == item.id
}

/** Scrolls a message list to [position] once the new messages are in. */
class ScrollTask(private val position: Int, private val kind: Int, private val screen: UserRequestMessagesFragment) : Runnable {
    override fun run() {
        screen.recyclerView?.scrollToPosition(position)
    }
}

/** The messages list's adapter of the request screen. */
val UserRequestMessagesFragment.messageAdapter get() = messagesAdapter

/** Shows a loaded form in a form screen. */
fun BaseFormFragment.showForm(form: GxForm) = setForm(form)

/**
 * The dark-theme override of an app session's root screen, read from [context]: kind 1 gives
 * none (null), so the system setting applies.
 */
class ContextLambda(private val context: Context, private val kind: Int) : () -> Boolean? {
    override fun invoke(): Boolean? = null
}

/**
 * A request action's simple form dialog: kind 14 is its OK button, which sends the form through
 * the action's [calculator]; the request lives as long as the activity's [disposables], and a
 * failure is shown in an error dialog.
 */
class ActionLambda(
    private val kind: Int,
    private val activity: Activity,
    private val form: GxForm,
    private val calculator: FormSource,
    private val disposables: CompositeDisposable,
) : () -> Unit {
    override fun invoke() {
        disposables.add(
            calculator.loadForm(activity, form).subscribe { _, error ->
                if (error != null) UiHelper.createErrorDialog(activity, error).show()
            }
        )
    }
}

/** Whether the session's screen has nothing to step back to (AppRequest.formsFlow). */
val AppRequest.shown get() = formsFlow

/**
 * The app theme around [content] in its lowered call form: the server theme in force
 * (ThemeColors.theme); the dark mode is left to its default (DarkThemeDetector), and [changed]
 * is the content lambda's mask, moved to its place in themedContent.
 */
fun app.theme.AppTheme.content(changed: Int, content: Any, composer: Composer, darkTheme: Boolean) {
    @Suppress("UNCHECKED_CAST")
    AppThemeHost.themedContent(ThemeColors.theme, darkTheme, content as (Composer, Int) -> Any?, composer, changed shl 3, 2)
}

/** A title over its value (InfoRows.titledText). */
@Composable
fun infoTitledText(title: String, value: String) {
    Column {
        Text(title, style = MaterialTheme.typography.labelMedium)
        Text(value, style = MaterialTheme.typography.bodyLarge)
    }
}

/** A text line with the given modifier (InfoRows.styledText). */
@Composable
fun infoStyledText(text: String, modifier: Modifier) {
    Text(text, modifier, style = MaterialTheme.typography.bodyMedium)
}

/** An icon of the app's icon font by its name (app.icon.Icon) in the content colour. */
@Composable
fun namedIcon(name: String, modifier: Modifier, size: Int) {
    app.icon.Icon(name, modifier, LocalContentColor.current, size)
}

/** Box content that takes [fraction] of the width (fillMaxWidth(fraction)). */
object ModifierExt {
    fun withFraction(modifier: Modifier, fraction: Float): Modifier = modifier.fillMaxWidth(fraction)
}

/** The PIN keypad's key padding (dp). */
object KeypadDimens {
    @JvmField
    val keyPadding: Float = 16f
}

object TypographyLocals {
    @JvmField
    val localTypography: ProvidableCompositionLocal<Typography> = LocalTypography
}

object ShapeDefaults {
    @JvmField
    val localShapes: ProvidableCompositionLocal<Shapes> = LocalShapes
}

/**
 * The offset of a popup's content (Modifier.offset's block, given the Density): kind 6 is the
 * toast popup's, remembered for its offset 0, so the content stays where the popup puts it.
 */
class PlacementLambda(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(density: Any?): Any? = androidx.compose.ui.unit.IntOffset.Zero
}

// Below: the pieces of SwitchLambda's cases 7 and 13, which nothing in the tree builds. Named only
// by the uncalled cases 7 and 13 of components.SwitchLambda: declared
// with the members those cases use; bodies only where the case makes plain what they do.

/** Holds the server theme that a themed block provides (case 7). */
interface ThemeHolder {
    val theme: app.theme2.GxAppTheme
}

/** What a themed block shows (case 7); nothing is read from it there. */
interface ContentSpec

/**
 * The content of a themed block (case 7): the [content] the case hands over is shown; what [spec]
 * adds to it is not known.
 */
@Suppress("UNCHECKED_CAST")
fun ScreenLambda(kind: Int, spec: ContentSpec, content: Any): @Composable () -> Unit = {
    (content as (Composer, Int) -> Any?)(androidx.compose.runtime.currentComposer, 0)
}

/** The app's theme locals and the modifiers of its cards and texts. */
object Styles {
    @JvmField
    val localTheme = app.theme.AppTheme.localTheme

    fun cardModifier(modifier: Modifier, composer: Composer): Modifier = modifier

    fun textModifier(modifier: Modifier, composer: Composer): Modifier = modifier
}

/** A spending figure (case 13): its amount text, if any, and its kind, which picks the colour. */
class Expense(val amount: String?, val kind: ExpenseKind)

enum class ExpenseKind { PRIMARY, SECONDARY, TERTIARY }

/** The picture of a spending card (case 13). */
interface Image

/** A spending card's content (case 13, kind 11) for its picture; how the picture is drawn is not known. */
fun ContentLambda(image: Image, kind: Int): @Composable androidx.compose.foundation.layout.ColumnScope.() -> Unit = {}

/** A packed colour (Color.value as a Long); the three roles are material3's baseline ones. */
class ColorValue(val value: Long) {
    companion object {
        @JvmField
        val primaryColor: Long = androidx.compose.material3.lightColorScheme().primary.value.toLong()

        @JvmField
        val secondaryColor: Long = androidx.compose.material3.lightColorScheme().secondary.value.toLong()

        @JvmField
        val tertiaryColor: Long = androidx.compose.material3.lightColorScheme().tertiary.value.toLong()
    }
}

/**
 * A text label in the lowered call form: text, modifier, (unused), colour, (unused), (unused),
 * composer, changed, defaults (bit 3: the colour is the default one).
 */
object Labels {
    fun label(text: String, modifier: Modifier, unused: Any?, color: Long, unused2: Any?, unused3: Boolean,
              composer: Composer, changed: Int, defaults: Int) {
        // material3 Text's own default mask: everything but the modifier, and the colour when given.
        val textDefaults = if (defaults and 8 != 0) 0x1FFFC else 0x1FFF8
        material.Texts.text(text, modifier, color, 0L, null, 0L, null, 0L, 0, true, 0, 0, null, null,
            composer, 0, 0, textDefaults)
    }
}
