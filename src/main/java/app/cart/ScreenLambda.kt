/*
 * Dispatches on caseId to one of sixteen bodies that share nothing. Each body reads the four
 * constructor values through casts and takes its two call arguments as p1 and p2. Most bodies are
 * composable content: p1 is the Composer and p2 the changed flags, and the body either calls a
 * screen or widget function or skips to the group end. The rest are callbacks: case 1 finishes a
 * card-list load, cases 4 and 5 parse zip extra-field times into Ref holders, and the final branch
 * binds a service row to an ItemViewHolder. Every body returns Unit.
 */
@file:Suppress("UNCHECKED_CAST")

package app.cart

import android.app.Dialog
import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.foundation.layout.b_2
import androidx.lifecycle.r_2
import androidx.room.s0_2
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import appscreens.AppScreenParts
import appscreens.AppScreens
import appscreens.NavigationActions
import appscreens.ScopeActionLambda
import appstate.AppConfig
import appstate.AppViewModel
import app.runtime.Failure
import appstate.LoadResult
import app.runtime.Loading
import appstate.Pending
import app.runtime.Success
import abonent.payment.isVisible
import abonent.payment.ExInvoice
import abonent.payment.findFinanceByPeriod
import billing.InvoiceKind
import app.cards.CardManager
import com.telrotec.mobile.R
import components.AppTheme
import components.ButtonContents
import components.FieldLabels
import composelambda.ComposableLambdas
import composelambda.LambdaContent
import androidx.compose.ui.unit.Density
import androidx.appcompat.app.AlertDialog
import formactions.SubmitLambda
import formui.FormCallbacks
import formui.FormLambda
import formui.FormModel
import formui.FormScreenState
import formui.FormScreens
import formui.HeaderStyle
import insets.InsetsAccess
import insets.InsetsPadding
import insets.InsetsRegistry
import androidx.compose.foundation.layout.WindowInsets
import insetstate.InsetsLambda
import app.ui6.InvoiceFragment
import app.items.ItemViewHolder
import java.io.IOException
import java.util.WeakHashMap
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import labels.LabelStyle
import layouts.ScreenLayout
import material.Buttons
import material.SheetHolder
import material.ThemeColors
import androidx.compose.ui.Modifier
import money.Money
import navigation.AppNavigator
import overlay.OverlayState
import platform.PlatformLocals
import ru.sellenex.api.form.GxApp
import ru.sellenex.api.form.GxFormField
import ru.sellenex.api.form.GxStateDestination
import ru.sellenex.kmp.rpc.rpcmobile.Abonent
import ru.sellenex.kmp.rpc.rpcmobile.AbonentService
import ru.sellenex.kmp.rpc.rpcmobile.ApxField
import ru.sellenex.kmp.rpc.rpcmobile.ApxType
import ru.sellenex.kmp.rpc.rpcmobile.Finance
import ru.sellenex.kmp.rpc.rpcmobile.Finances
import ru.sellenex.kmp.rpc.rpcmobile.ServiceProvider
import screenparts.ContentLambda
import screenparts.Placeholders
import screens.ScreenController
import app.events.SessionHolder
import settings.SettingsModel
import androidx.compose.ui.text.input.TextFieldValue
import textstyle.TextSpec
import theming.ThemeLocals
import toasts.Toasts
import kotlin.Any
import uiruntime.Effects
import androidx.compose.runtime.MutableState
import uiruntime.RuntimeFunctions
import uiruntime.SlotMarkers
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import utils.InfoLabels
import utils.MoneyFormat
import utils.SessionChecks
import okio.BufferedSource
import appstate.appState
import appstate.visibleFlow
import material.button
import material.textButton
import app.result.OptionalValue
import app.result.OptionalValues
import app.cards.ExInvoices
import android.view.View

/**
 * Each case casts first through fourth to the types it expects, so whoever builds the lambda must
 * pair caseId with matching values; a mismatch throws ClassCastException only when that case runs.
 */
class ScreenLambda(
    val caseId: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?
) : Function2<Any?, Any?, Any?> {

    /**
     * The leading Int is accepted and dropped; caseId and the four values pass through unchanged.
     */
    constructor(reserved: Int, caseId: Int, first: Any?, second: Any?, third: Any?, fourth: Any?) :
        this(caseId, first, second, third, fourth)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Composer.rememberedValue returns this marker for a slot that has not been filled yet, so
        // comparing against it tells a first composition apart from a later one.
        val empty: Any = SlotMarkers.EMPTY
        when (caseId) {
            0 -> {
                val screen = first as CartScreen
                val cartState = second as CartState
                val total = third as Money
                val modifier = fourth as Modifier
                val composer = p1 as Composer
                // Changed flags are passed through updateChangedFlags with a fixed value, and this
                // case does no skip check of its own; CartScreen.content handles that.
                screen.content(cartState, total, modifier, composer, RuntimeFunctions.updateChangedFlags(385))
            }
            1 -> {
                // Case 1 handles the outcome of a card load. The layout, dialog and context may
                // each be null. p1 is the loaded list or null and p2 the error or null, and both
                // can be set on the same call.
                val layout = first as SwipeRefreshLayout?
                val dialog: Dialog? = second as AlertDialog?
                val context = third as Context?
                val cardManager = fourth as CardManager
                val list = p1 as List<*>?
                val error = p2 as Throwable?
                if (layout != null) {
                    // The spinner and the dialog are cleared before the outcome is looked at, so
                    // they close on success, on empty results and on errors alike.
                    layout.isRefreshing = false
                }
                if (dialog != null) {
                    dialog.cancel()
                }
                // An empty list still goes to cardSubject, so subscribers see the cleared list;
                // the toast is only an extra notice and needs a context. The current route cards
                // are kept beside the new invoices.
                if (list != null) {
                    if (list.isEmpty() && context != null) {
                        Toasts.show(context, R.string.not_found)
                    }
                    // routeCards falls back to an empty list when the subject holds nothing or an
                    // empty optional, so the first load still publishes a value.
                    val routeCards = cardManager.cardSubject.value?.value?.routeCards.orEmpty()
                    cardManager.cardSubject.onNext(OptionalValues.of(ExInvoices(routeCards, list as List<ExInvoice>)))
                }
                if (error != null) {
                    // The error is reported through the application, so it is shown even when
                    // context is null.
                    Toasts.showError(cardManager.application, error)
                }
            }
            2 -> {
                val viewModel = first as AppViewModel
                val controller = second as ScreenController
                val navActions = third as NavigationActions
                val context = fourth as Context
                val composer = p1 as Composer
                val changed = p2 as Int
                // The composer decides from the changed bits whether to run the body; when it does
                // not, skipToGroupEnd keeps the previous output.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    val visibleState: State<Any?> =
                        RuntimeFunctions.collectAsStateWithInitial(viewModel.visibleFlow, true, null, composer, 48, 2)
                    val viewMap: WeakHashMap<*, *> = InsetsRegistry.viewMap
                    val bottomInsets: WindowInsets = InsetsAccess.current(composer).bottomInsets
                    val padding = InsetsPadding(bottomInsets, composer.consume(PlatformLocals.localDensity) as Density)
                    // The derivedStateOf is built once and kept in the slot table, so later
                    // recompositions read the same State and do not rebuild it.
                    var derived = composer.rememberedValue()
                    if (derived === empty) {
                        derived = RuntimeFunctions.derivedStateOf(InsetsLambda(padding, 8))
                        composer.updateRememberedValue(derived)
                    }
                    val insetsState = derived as State<Any?>
                    val insetsValue = insetsState.value as Boolean
                    val controllerChanged = composer.changedInstance(controller)
                    var insetsEffect = composer.rememberedValue()
                    // The insets effect block is rebuilt only for a new controller instance or on
                    // first composition. Slots are read in call order, so reordering these
                    // remember blocks would hand each one another block's value.
                    if (controllerChanged || insetsEffect === empty) {
                        insetsEffect = s0_2(controller, insetsState, null, 1)
                        composer.updateRememberedValue(insetsEffect)
                    }
                    // launchedEffect is keyed on the current Boolean, so a change in insetsValue
                    // restarts the remembered block.
                    Effects.launchedEffect(insetsValue, insetsEffect as Function2<Any?, Any?, Any?>, composer)
                    val visible = visibleState.value as Boolean
                    // Unlike the insets block, this block is also rebuilt when the visibleState
                    // object itself changes, not only the controller.
                    val visibleChanged = composer.changedInstance(controller) or composer.changed(visibleState)
                    var visibleEffect = composer.rememberedValue()
                    if (visibleChanged || visibleEffect === empty) {
                        visibleEffect = r_2(controller, visibleState, null, 2)
                        composer.updateRememberedValue(visibleEffect)
                    }
                    Effects.launchedEffect(visible, visibleEffect as Function2<Any?, Any?, Any?>, composer)
                    ScreenLayout.content(
                        48,
                        ComposableLambdas.rememberLambda(-993541145, ContentLambda(viewModel, navActions, context, 2), composer),
                        composer,
                        false
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            3 -> {
                val text = first as String
                val style = second as LabelStyle
                val textSpec = third as TextSpec
                val content = fourth as Function4<*, *, *, *, *>
                val composer = p1 as Composer
                // Changed flags are passed through updateChangedFlags with a fixed value, and the
                // four values go to infoLabel as they are.
                InfoLabels.infoLabel(text, style, textSpec, content, composer, RuntimeFunctions.updateChangedFlags(1))
            }
            4 -> {
                // Extended timestamp extra field (0x5455): a flags byte, then the times it marks as present.
                val source = first as BufferedSource
                val lastModifiedRef = second as Ref.ObjectRef<Int?>
                val lastAccessedRef = third as Ref.ObjectRef<Int?>
                val createdRef = fourth as Ref.ObjectRef<Int?>
                val headerId = p1 as Int
                val dataSize = p2 as Long
                // Any other header id reads nothing from source.
                if (headerId == 21589) {
                    if (dataSize < 1L) {
                        throw IOException("bad zip: extended timestamp extra too short")
                    }
                    val flags = source.readByte()
                    val hasModified = (flags.toInt() and 1) == 1
                    val hasAccessed = (flags.toInt() and 2) == 2
                    val hasCreated = (flags.toInt() and 4) == 4
                    // required counts the flag byte plus four bytes for each time present. For
                    // example, flags 0x07 gives 1+4+4+4 = 13, so a dataSize of 9 throws and 13 or
                    // more passes; flags 0x02 gives 5.
                    var required = if (hasModified) 5L else 1L
                    if (hasAccessed) {
                        required += 4L
                    }
                    // The size check comes before any time is read, so a short field fails after
                    // only the flag byte has been consumed.
                    if (dataSize < (if (hasCreated) required + 4L else required)) {
                        throw IOException("bad zip: extended timestamp extra too short")
                    }
                    if (hasModified) {
                        // Times are read as little-endian ints in the order modified, accessed,
                        // created, the same order in which their sizes were added up.
                        lastModifiedRef.element = source.readIntLe()
                    }
                    if (hasAccessed) {
                        lastAccessedRef.element = source.readIntLe()
                    }
                    if (hasCreated) {
                        createdRef.element = source.readIntLe()
                    }
                }
            }
            5 -> {
                // NTFS extra field, attribute tag 0x0001: three 8-byte times.
                val lastModifiedRef = first as Ref.ObjectRef<Long?>
                val source = second as BufferedSource
                val lastAccessedRef = third as Ref.ObjectRef<Long?>
                val createdRef = fourth as Ref.ObjectRef<Long?>
                val attributeTag = p1 as Int
                val attributeSize = p2 as Long
                // Other attribute tags leave source untouched.
                if (attributeTag == 1) {
                    // A successful read always sets the modified time, so a non-null value means
                    // this tag was already seen in the same field.
                    if (lastModifiedRef.element != null) {
                        throw IOException("bad zip: NTFS extra attribute tag 0x0001 repeated")
                    }
                    // 24 bytes is three 8-byte longs; any other size is rejected before anything
                    // is read.
                    if (attributeSize != 24L) {
                        throw IOException("bad zip: NTFS extra attribute tag 0x0001 size != 24")
                    }
                    lastModifiedRef.element = source.readLongLe()
                    lastAccessedRef.element = source.readLongLe()
                    createdRef.element = source.readLongLe()
                }
            }
            6 -> {
                val formState = first as FormScreenState
                val config = second as AppConfig
                val navigator = third as AppNavigator
                val callbacks = fourth as FormCallbacks
                val composer = p1 as Composer
                val changed = p2 as Int
                // This case always uses the REGULAR destination and the default top bar, and
                // passes null or zero for the remaining optional arguments.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    val destination = GxStateDestination.REGULAR
                    val topBar: LambdaContent = FormScreens.defaultTopBar
                    FormScreens.formScreen(
                        b_2.a, formState, config, destination, navigator, callbacks, null,
                        null, 0L, 0L, 0.0f, 0.0f, topBar, composer, 3072, 24576, 8160
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            7 -> {
                val title = first as String
                val style = second as HeaderStyle
                val subtitle = third as String
                val onClick = fourth as Function0<*>
                val composer = p1 as Composer
                // Changed flags are passed through updateChangedFlags with a fixed value, and the
                // four values go to formHeader as they are.
                FormScreens.formHeader(title, style, subtitle, onClick, composer, RuntimeFunctions.updateChangedFlags(49))
            }
            8 -> {
                val onResult = first as Function1<*, *>
                val scope = second as CoroutineScope
                val model = third as FormModel
                val sheet = fourth as SheetHolder
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // The click handler is rebuilt whenever any of the four captured values
                    // changes, so the button does not keep a SubmitLambda that holds an older
                    // model or sheet.
                    val depsChanged = composer.changed(onResult) or composer.changedInstance(scope) or
                        composer.changedInstance(model) or composer.changed(sheet)
                    var onClick = composer.rememberedValue()
                    if (depsChanged || onClick === empty) {
                        onClick = SubmitLambda(onResult, scope, model, sheet)
                        composer.updateRememberedValue(onClick)
                    }
                    Buttons.button(
                        onClick as Function0<*>, null, false, null, null, null, null,
                        ButtonContents.submitLabel, composer, 805306368, 510
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            9 -> {
                val required = first as Boolean?
                val field = second as GxFormField
                val valueState = third as MutableState<Any?>
                val otherState = fourth as MutableState<Any?>
                val composer = p1 as Composer
                val changed = p2 as Int
                // required may be null and is passed to fieldLabel as it is.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    val name = field.name
                    val text = (valueState.value as TextFieldValue).annotatedString.text
                    FieldLabels.fieldLabel(
                        required, name,
                        if (text.length > 0 && (otherState.value as TextFieldValue).annotatedString.text.length == 0) text else null,
                        composer, 0
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            10 -> {
                val theme = first as AppTheme
                val settingsModel = second as SettingsModel
                val colors = third as ThemeColors
                val content = fourth as LambdaContent
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // The theme is provided to the inner content, which reads it through
                    // ThemeLocals.localTheme.
                    RuntimeFunctions.provideLocal(
                        ThemeLocals.localTheme.provides(theme),
                        ComposableLambdas.rememberLambda(404249802, ContentLambda(settingsModel, colors, content, 7), composer),
                        composer,
                        56
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            11 -> {
                val resultState = first as State<Any?>
                val viewModel = second as AppViewModel
                val navigator = third as AppNavigator
                val navActions = fourth as NavigationActions
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // Three replace groups are opened first and one is closed after each type
                    // check, so every recomposition opens and closes the same groups whichever
                    // LoadResult is present; the start and end calls must stay balanced.
                    composer.startReplaceGroup(1553194480)
                    composer.startReplaceGroup(1553190604)
                    composer.startReplaceGroup(1553152849)
                    // A null result matches none of the checks below and leaves the body empty.
                    val result = resultState.value as LoadResult?
                    if (result is Success<*>) {
                        val app = result.value as GxApp
                        // The config is collected only while the result is Success; until it holds
                        // a non-null AppConfig, nothing is drawn for the loaded app.
                        val config = RuntimeFunctions.collectStateFlow(viewModel.appState().config, composer, 0).value as AppConfig?
                        val shown: Unit?
                        if (config == null) {
                            composer.startReplaceGroup(1439793895)
                            composer.endReplaceGroup()
                            shown = null
                        } else {
                            composer.startReplaceGroup(1439793896)
                            AppScreens.appContent(app, viewModel, navigator, config, navActions, null, composer, 0)
                            composer.endReplaceGroup()
                            shown = Unit
                        }
                        // The two outcomes open different empty groups, so the group key tells
                        // whether the app content was shown.
                        if (shown == null) {
                            composer.startReplaceGroup(1440351214)
                            composer.startReplaceGroup(787574822)
                            composer.endReplaceGroup()
                            composer.endReplaceGroup()
                        } else {
                            composer.startReplaceGroup(1847560218)
                            composer.endReplaceGroup()
                        }
                    }
                    composer.endReplaceGroup()
                    if (result is Loading<*>) {
                        // Loading and Pending each show a placeholder, with different literal
                        // text.
                        Placeholders.show("...", null, composer, 390, 2)
                    }
                    composer.endReplaceGroup()
                    if (result is Pending) {
                        Placeholders.show("....", null, composer, 390, 2)
                    }
                    composer.endReplaceGroup()
                    if (result is Failure) {
                        // Failure hands its throwable and the viewModel to the error screen.
                        AppScreenParts.errorScreen("app ", viewModel, result.throwable, composer, 6)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            12 -> {
                val onSelect = first as Function1<*, *>
                val viewModel = second as AppViewModel
                val list = third as List<*>
                val map = fourth as Map<*, *>
                val composer = p1 as Composer
                // Changed flags are passed through updateChangedFlags with a fixed value, and the
                // four values go to menuScreen as they are.
                AppScreenParts.menuScreen(onSelect, viewModel, list, map, composer, RuntimeFunctions.updateChangedFlags(1))
            }
            13 -> {
                val scope = first as CoroutineScope
                val viewModel = second as AppViewModel
                val onBack = third as Function0<*>?
                val expandedState = fourth as State<Any?>
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // A false state shows a retry button. A true state shows a back button only
                    // when onBack is given, and nothing otherwise.
                    if (!(expandedState.value as Boolean)) {
                        composer.startReplaceGroup(-565237404)
                        val depsChanged = composer.changedInstance(scope) or composer.changedInstance(viewModel)
                        var onClick = composer.rememberedValue()
                        // Each branch sits in its own replace group, so the retry and back
                        // handlers keep separate remembered slots.
                        if (depsChanged || onClick === empty) {
                            onClick = FormLambda(scope, viewModel, 3)
                            composer.updateRememberedValue(onClick)
                        }
                        Buttons.textButton(onClick as Function0<*>, null, false, null, AppScreenParts.retryText, composer, 196608, 30)
                        composer.endReplaceGroup()
                    } else {
                        if (onBack != null) {
                            composer.startReplaceGroup(-564632253)
                            val depsChanged = composer.changedInstance(scope) or composer.changed(onBack)
                            var onClick = composer.rememberedValue()
                            if (depsChanged || onClick === empty) {
                                onClick = ScopeActionLambda(scope, onBack, 1)
                                composer.updateRememberedValue(onClick)
                            }
                            Buttons.textButton(onClick as Function0<*>, null, false, null, AppScreenParts.backText, composer, 196608, 30)
                        } else {
                            // This path opens an empty group so that the endReplaceGroup below
                            // stays balanced on all three paths.
                            composer.startReplaceGroup(-567590831)
                        }
                        composer.endReplaceGroup()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            14 -> {
                val viewModel = first as AppViewModel
                val navigator = second as AppNavigator
                val config = third as AppConfig
                val overlay = fourth as OverlayState
                val composer = p1 as Composer
                // Changed flags are passed through updateChangedFlags with a fixed value, and the
                // four values go to appFrame as they are.
                AppScreens.appFrame(viewModel, navigator, config, overlay, composer, RuntimeFunctions.updateChangedFlags(1))
            }
            else -> {
                // Any caseId outside 0 to 14 ends up here and binds one service row: p1 is the
                // view holder and p2 the service being shown.
                val items = first as List<*>
                val currentName = second as String?
                val fragment = third as InvoiceFragment
                val invoice = fourth as ExInvoice
                val holder = p1 as ItemViewHolder
                val service = p2 as AbonentService
                val abonent: Abonent? = service.abonent
                val account: String? = abonent?.account
                var label = ""
                // With a non-empty account, the description is the provider name, or empty when
                // the provider or its name is missing. It is visible only when items has more than
                // one entry and the name differs from currentName: two items named "A" against
                // currentName "B" show it, and a single item hides it.
                if (account != null && account.length != 0) {
                    val serviceProvider: ServiceProvider? = service.serviceProvider
                    if (serviceProvider != null) {
                        val name = serviceProvider.name
                        if (name != null) {
                            label = name
                        }
                    }
                    val desc: TextView = holder.desc
                    desc.text = label
                    if (items.size > 1 && label != currentName) {
                        desc.visibility = View.VISIBLE
                    } else {
                        desc.visibility = View.GONE
                    }
                } else {
                    holder.desc.visibility = View.VISIBLE
                    val desc: TextView = holder.desc
                    val ownAccount: String? = service.abonent?.account
                    if (ownAccount != null && ownAccount.length > 0) {
                        label = ownAccount
                    } else {
                        // A null or unknown service type falls back to SIMPLE, so only type 2
                        // builds a list of fields.
                        val serviceType: Int? = service.abonentServiceType
                        val kind = when (serviceType) {
                            0 -> InvoiceKind.INVOICE
                            1 -> InvoiceKind.SERVICE
                            2 -> InvoiceKind.TEMPLATE
                            3 -> InvoiceKind.SIMPLE
                            else -> InvoiceKind.SIMPLE
                        }
                        if (kind == InvoiceKind.TEMPLATE) {
                            val apxType: ApxType? = service.apxType
                            val apxFields = apxType?.apxFields
                            if (apxFields != null) {
                                // At most three visible fields, one per line.
                                var shown = 0
                                // Null fields are dropped and invisible ones skipped, and the loop
                                // still walks the whole list after three are shown. Every line
                                // starts with a space: fields A=1 and B=2 give " A: 1", a newline,
                                // then " B: 2".
                                for (field: ApxField in apxFields.filterNotNull()) {
                                    if (field.isVisible() && shown < 3) {
                                        if (label.length > 0) {
                                            label = label + "\n"
                                        }
                                        label = label + " " + field.name + ": " + field.value
                                        shown++
                                    }
                                }
                            }
                        }
                    }
                    desc.text = label
                }
                val image: ImageView = holder.image
                val selected: ExInvoice? = fragment.source
                val showImage: Boolean
                if (selected != null) {
                    // showImage is true only when a source invoice is set, a session exists and
                    // SessionChecks.matches returns false; with no session it counts as a match
                    // and the image stays hidden.
                    val cardManager: CardManager? = fragment.hostHelper
                    val session: SessionHolder? = cardManager?.currentSession()
                    val matches = if (session != null) SessionChecks.matches(session, selected) else true
                    showImage = !matches
                } else {
                    showImage = false
                }
                // 0 and 4 are View.VISIBLE and View.INVISIBLE, so a hidden image keeps its space
                // in the row.
                image.visibility = if (showImage) 0 else 4
                val sumView: TextView = holder.valueText
                // The sums shown are the invoice's debt, the period ExInvoice totals use (300000).
                val period = 300000
                val finances: Finances? = service.finances
                // A missing finances object, no finance for the period or a null summ all end in
                // the text "-".
                val finance: Finance? = if (finances != null) finances.findFinanceByPeriod(period) else null
                val summ: Money? = finance?.summ
                sumView.text = (if (summ != null) MoneyFormat.format(summ, true, "р.") else null) ?: "-"
                val nameView: TextView = holder.name
                val serviceName = service.serviceName
                // A null service name shows a fixed placeholder.
                nameView.text = serviceName ?: "***"
            }
        }
        return Unit
    }
}
