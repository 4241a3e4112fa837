/*
 * Packs many small callbacks into one two-argument function object. The kind set at construction
 * picks a branch in invoke, and the five slots hold values captured at construction, which that
 * branch casts back to their real types. Most branches are composable bodies that take a Composer
 * and a changed-flags Int: some forward to another composable, others emit layout nodes directly.
 * Kind 0 instead handles a dialog result, and kind 14 is a lazy-layout measure block that returns
 * a MeasureResult. The secondary constructors fix the kind and place their typed arguments into
 * slots, so slot order and branch casts must stay in step. The file-level suppression lets this
 * code use members that other modules mark internal.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui2

import android.app.Dialog
import android.content.Context
import androidx.compose.foundation.layout.HorizontalAlignElement
import androidx.compose.ui.platform.LocalContext
import app.branches.Branches
import androidx.camera.view.CameraController
import app.card.CardType
import app.card.SimpleCard
import app.chart.ChartLegends
import app.chartstyle.ChartStyle
import app.clicks.InvokeAction
import app.content.ContentSpec
import app.dialog2.UiHelper
import androidx.appcompat.app.AlertDialog
import app.drawer.DrawerController
import app.drawerstate.DrawerMode
import app.effects.ScanEffect
import app.extras.ContentAction
import app.focus.ScanTarget
import app.form.DrawerContent
import app.form.FormActionHandler
import app.form.FormFieldState
import app.form.FormScreens
import app.form.FormSection
import app.form.FormSectionState
import app.form.FormViewModel
import app.form.MenuItemsContent
import androidx.compose.ui.platform.ComposeView
import app.placement.EmptyPlacement
import app.result.ScanResult
import app.retry.FormFieldRetry
import app.root.RootActions
import app.root.RootState
import app.ui5.AppRootScreens
import app.scan.ScanSession
import app.scanparts.ScanContent
import app.scanui.ScanScreen
import app.button.MessageRAction
import app.button.ScreenState
import app.screens.ScreenContent
import app.selection.IndexSetter
import app.style.StyleKit
import app.theme.ThemeConfig
import app.theme.ThemeState
import app.toggle.StateToggle
import app.util2.Borders
import app.util2.ContentComposables
import app.widgets.ThemeSpec
import app.widgets.WidgetDefaults
import app.widgets.Widgets
import graphics.ColorValue
import graphics.RectShapes
import kotlinx.coroutines.CoroutineScope
import lambdas.ComposableBlock
import lambdas.ComposableLambdas
import layout.Arrangements
import layout.Boxes
import layout.ColumnPolicies
import androidx.compose.foundation.layout.PaddingValues
import layout.RowPolicies
import layout.Spacers
import lazy.LazyMeasureScope
import lazy.roundToPx
import material.Buttons
import material.DrawerSheets
import material.Menus
import material.Palette
import material.PaletteLocals
import material.Scaffolds
import material.ShapeLocals
import material.ShapeSet
import material.Texts
import androidx.compose.ui.layout.MeasureResult
import measure.MeasureScopes
import androidx.compose.ui.layout.Placeable
import node.NodeSetters
import ru.sellenex.android.app.ui.ScanActivity
import ru.sellenex.api.form.GxApp
import ru.sellenex.api.form.GxFormChartData
import ru.sellenex.api.form.GxFormChartType
import ru.sellenex.api.form.GxFormField
import ru.sellenex.kmp.rpc.rpcmobile.Poll
import runtime.Effects
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import runtime.RuntimeFunctions
import runtime.SlotMarkers
import androidx.compose.runtime.State
import stack.StackHeights
import stack.StackItems
import stack.StackLayouts
import stack.StackOffset
import stack.StackPlacer
import androidx.compose.ui.text.TextStyle
import ui.AlignmentSpec
import ui.Alignments
import ui.BaseModifier
import ui.Modifiers
import androidx.compose.ui.Modifier
import units.ConstraintsBox

/**
 * The five slots are untyped, and each branch reads them with casts. A slot holding the wrong type
 * fails with ClassCastException only when invoke runs, not at construction. Non-null casts such as
 * first as AlertDialog also throw on null. Kinds 0 to 14 each have a branch; any other kind value
 * falls to the last branch.
 */
class KeyPredicate(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val kind: Int
) : Function2<Any?, Any?, Any?> {

    /**
     * Takes an extra Int that is dropped, then delegates with the given kind unchanged. The
     * resulting object behaves exactly as if the primary constructor had been called.
     */
    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Any?,
        fifth: Any?,
        unusedFlag: Int,
        kind: Int
    ) : this(first, second, third, fourth, fifth, kind)

    /**
     * Fixes kind 15, which has no branch of its own and so runs the last branch of invoke. The two
     * strings go to first and third, the modifier to fourth, and the two functions to second and
     * fifth, matching the casts in that branch. The trailing Int is ignored.
     */
    constructor(
        first: String?,
        third: String?,
        fourth: Modifier?,
        second: Function1<Any?, Any?>?,
        fifth: Function1<Any?, Any?>?,
        unusedFlag: Int
    ) : this(first, second, third, fourth, fifth, 15)

    /**
     * Fixes kind 7 and places the values where that branch reads them. The title goes to first and
     * the confirm callback to second. The input and border-colour states go to third and fourth,
     * and the dismiss callback goes to fifth.
     */
    constructor(
        first: String?,
        third: MutableState<Any?>?,
        fourth: MutableState<Any?>?,
        fifth: Function0<Any?>?,
        second: Function1<Any?, Any?>?
    ) : this(first, second, third, fourth, fifth, 7)

    /**
     * Fixes kind 10. The argument order differs from the slot order: the callback is given first
     * but stored in second, and the actions object is stored in first.
     */
    constructor(
        second: Function1<Any?, Any?>?,
        first: RootActions?,
        third: List<*>?,
        fourth: Map<*, *>?,
        fifth: Modifier?,
        unusedFlag: Int
    ) : this(first, second, third, fourth, fifth, 10)

    /**
     * Fixes kind 12. The MutableState is given last but stored in fourth, where the branch reads
     * it as a read-only State for the drawer; the back callback goes to fifth.
     */
    constructor(
        first: RootState?,
        second: CoroutineScope?,
        third: RootActions?,
        fifth: Function0<Any?>?,
        fourth: MutableState<Any?>?
    ) : this(first, second, third, fourth, fifth, 12)

    /**
     * The meaning of p1 and p2 depends on kind. Kind 0 takes a nullable Int and a Throwable, and
     * kind 14 takes a LazyMeasureScope and a ConstraintsBox. Every other kind takes a Composer and
     * a changed-flags Int. Only kind 14 returns a real value; all others return Unit.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                // The dialog is cancelled before either callback runs, so both callbacks see it
                // already closed.
                val dialog: Dialog = first as AlertDialog
                val onSuccess = second as Function1<Any?, Any?>
                val poll = third as Poll?
                val context = fourth as Context?
                val onEmpty = fifth as Function0<Any?>
                // A non-null p1 triggers onEmpty before onSuccess. With p1 = 3, onEmpty runs and
                // then onSuccess(poll); with p1 = null, only onSuccess runs. onSuccess always
                // receives the captured poll, never p1.
                val numKey = p1 as Int?
                val error = p2 as Throwable?
                dialog.cancel()
                if (numKey != null) {
                    onEmpty()
                }
                onSuccess(poll)
                // Runs on every invocation, after both callbacks, whatever error holds, including
                // null.
                UiHelper.showError(context, error)
                return Unit
            }
            1 -> {
                // Forwards the captured values to ContentComposables.render. p2 is only cast to
                // Int: the flags passed on come from updateChangedFlags(1), not from p2.
                val componentName = first as String?
                val spec = second as ContentSpec?
                val modifier = third as Modifier?
                val textStyle = fourth as TextStyle?
                val action = fifth as ContentAction?
                val composer = p1 as Composer?
                p2 as Int
                ContentComposables.render(
                    componentName,
                    spec,
                    modifier,
                    textStyle,
                    action,
                    composer,
                    RuntimeFunctions.updateChangedFlags(1)
                )
                return Unit
            }
            2 -> {
                // Card body: emits a spacer, then a column holding an optional title, the summary
                // and, for some card destinations, an action button.
                val title = first as String?
                val summary = second as String?
                val card = third as SimpleCard
                val screenState = fourth as ScreenState?
                val messageAction = fifth as MessageRAction?
                val composer = p1 as Composer
                val changed = p2 as Int
                // When the low two bits of changed equal 2, shouldExecute may return false. In
                // that case the whole body is skipped through skipToGroupEnd, which keeps the slot
                // table aligned with the last composition.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    val spacing = 8f
                    val base = BaseModifier.INSTANCE
                    Spacers.spacer(androidx.compose.foundation.layout.d_2.d(base, spacing), composer)
                    val columnModifier = StyleKit.padded(
                        androidx.compose.foundation.layout.d_2.c(StyleKit.styled(base, composer), 1.0f),
                        composer
                    )
                    val columnPolicy = ColumnPolicies.columnMeasurePolicy(Arrangements.TOP, Alignments.START, composer, 0)
                    val keyHash = java.lang.Long.hashCode(composer.compoundKeyHash.toLong())
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = Modifiers.materialize(columnModifier, composer)
                    val factory = NodeSetters.CONSTRUCTOR
                    // Emits the column node: policy, locals, key hash, then modifier.
                    composer.startReusableNode()
                    // inserting is true on the first composition at this position, so a new node
                    // is created there. Otherwise the existing node is reused and only its
                    // properties are refreshed below.
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    RuntimeFunctions.setProperty(columnPolicy, NodeSetters.SET_MEASURE_POLICY, composer)
                    RuntimeFunctions.setProperty(localMap, NodeSetters.SET_LOCAL_MAP, composer)
                    val keySetter = NodeSetters.SET_COMPOSITE_KEY_HASH
                    // The remembered hash limits the key-hash write to insertion or to a hash that
                    // differs from the last composition. A reused node with the same hash skips
                    // the apply.
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        composer.updateRememberedValue(keyHash); composer.apply(keyHash, keySetter)
                    }
                    RuntimeFunctions.setProperty(materialized, NodeSetters.SET_MODIFIER, composer)
                    // Each side of the title check opens its own replace group, and the single
                    // endReplaceGroup below closes whichever was opened. This way, having a title
                    // and having none are kept as distinct slot-table content.
                    if (title != null) {
                        composer.startReplaceGroup(-1483871377)
                        Widgets.titleText(title, null, null, null, 0L, 0, 0, null, composer, 0, 510)
                        Spacers.spacer(androidx.compose.foundation.layout.d_2.d(base, spacing), composer)
                    } else {
                        composer.startReplaceGroup(-1490882027)
                    }
                    composer.endReplaceGroup()
                    Widgets.bodyText(summary, null, null, 0L, null, false, composer, 0, 62)
                    // Context is read from LocalContext during composition and captured into the
                    // click action below.
                    val context = composer.consume(LocalContext) as Context?
                    if (listOf(CardType.DESTINATION, CardType.APP).contains(card.destination)) {
                        composer.startReplaceGroup(1753263100)
                        // The click action is rebuilt when any of its four captured values
                        // changes; otherwise the remembered instance is reused. The checks are
                        // joined with or rather than ||, so every changed call runs and updates
                        // its slot even when an earlier check is already true.
                        val invalid = composer.changedInstance(card) or
                                // A null screenState maps to -1, so it never matches an enum
                                // ordinal. Switching from null to the first constant (ordinal 0)
                                // therefore still counts as a change.
                                composer.changed(screenState?.ordinal ?: -1) or
                                composer.changedInstance(messageAction) or
                                composer.changedInstance(context)
                        var onClick = composer.rememberedValue()
                        // SlotMarkers.EMPTY marks a slot that has never been written, which forces
                        // creation on the first composition.
                        if (invalid || onClick === SlotMarkers.EMPTY) {
                            val clickAction = CardClickAction(card, screenState, messageAction, context, 2)
                            composer.updateRememberedValue(clickAction)
                            onClick = clickAction
                        }
                        // The button is aligned to the end of the column and takes buttonShape
                        // from the ShapeSet provided through LOCAL_SHAPES. Its label comes from a
                        // remembered StaticContent lambda.
                        Buttons.button(
                            onClick as Function0<Any?>,
                            HorizontalAlignElement(Alignments.END),
                            false,
                            (composer.consume(ShapeLocals.LOCAL_SHAPES) as ShapeSet).buttonShape,
                            null,
                            null,
                            ComposableLambdas.remember(1614283230, StaticContent(6), composer),
                            composer,
                            805306368,
                            500
                        )
                    } else {
                        composer.startReplaceGroup(-1490882027)
                    }
                    composer.endReplaceGroup()
                    // Closes the column node opened by startReusableNode, after all its children
                    // have been emitted.
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            3 -> {
                // Forwards to FormScreens.section with updateChangedFlags(7). p2 is cast to Int,
                // but its value is not passed on.
                val section = first as FormSection?
                val sectionState = second as FormSectionState?
                val fieldState = third as FormFieldState?
                val label = fourth as String?
                val onChange = fifth as Function2<Any?, Any?, Any?>?
                val composer = p1 as Composer?
                p2 as Int
                FormScreens.section(
                    section,
                    sectionState,
                    fieldState,
                    label,
                    onChange,
                    composer,
                    RuntimeFunctions.updateChangedFlags(7)
                )
                return Unit
            }
            4 -> {
                // Chart body: chooses a chart by the ordinal of chartData.type. chartData and
                // field are non-null casts, so they throw on null.
                val chartData = first as GxFormChartData
                val selection = second as MutableState<Any?>?
                val steps = third as List<*>?
                val chartStyle = fourth as ChartStyle?
                val field = fifth as GxFormField
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    val type: GxFormChartType = chartData.type
                    val ordinal = type.ordinal
                    val base = BaseModifier.INSTANCE
                    val empty = SlotMarkers.EMPTY
                    // Ordinals 0, 1 and 2 select lineChart, barChart and pieChart. Any further
                    // ordinal throws from Branches.unexpected, so each new GxFormChartType
                    // constant needs its own branch here.
                    when (ordinal) {
                        0 -> {
                            composer.startReplaceGroup(-179058902)
                            // All three chart branches follow the same pattern. The selected index
                            // is read from selection, and the IndexSetter callback is rebuilt only
                            // when selection changes or its slot is empty.
                            val selectedIndex = WidgetDefaults.selectedIndex(selection)
                            val invalid = composer.changed(selection)
                            var onSelect = composer.rememberedValue()
                            if (invalid || onSelect === empty) {
                                onSelect = IndexSetter(selection, 5)
                                composer.updateRememberedValue(onSelect)
                            }
                            // A null field name is shown as "Field Name"; the description is
                            // passed on unchanged.
                            val name = field.name
                            ChartLegends.lineChart(
                                selectedIndex,
                                onSelect as Function1<Any?, Any?>,
                                steps,
                                chartStyle,
                                name ?: "Field Name",
                                field.desc,
                                StyleKit.styled(base, composer),
                                composer,
                                384
                            )
                            composer.endReplaceGroup()
                        }
                        1 -> {
                            composer.startReplaceGroup(-178491447)
                            val selectedIndex = WidgetDefaults.selectedIndex(selection)
                            val invalid = composer.changed(selection)
                            var onSelect = composer.rememberedValue()
                            if (invalid || onSelect === empty) {
                                onSelect = IndexSetter(selection, 6)
                                composer.updateRememberedValue(onSelect)
                            }
                            val name = field.name
                            ChartLegends.barChart(
                                selectedIndex,
                                onSelect as Function1<Any?, Any?>,
                                steps,
                                chartStyle,
                                name ?: "Field Name",
                                field.desc,
                                StyleKit.styled(base, composer),
                                composer,
                                384
                            )
                            composer.endReplaceGroup()
                        }
                        2 -> {
                            composer.startReplaceGroup(-177923992)
                            val selectedIndex = WidgetDefaults.selectedIndex(selection)
                            val invalid = composer.changed(selection)
                            var onSelect = composer.rememberedValue()
                            if (invalid || onSelect === empty) {
                                onSelect = IndexSetter(selection, 7)
                                composer.updateRememberedValue(onSelect)
                            }
                            val name = field.name
                            ChartLegends.pieChart(
                                selectedIndex,
                                onSelect as Function1<Any?, Any?>,
                                steps,
                                chartStyle,
                                name ?: "Field Name",
                                field.desc,
                                StyleKit.styled(base, composer),
                                composer,
                                384
                            )
                            composer.endReplaceGroup()
                        }
                        else -> throw Branches.unexpected(composer, 1795338435, false)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            5 -> {
                // Dropdown field: emits a box holding an outlined button and a dropdown menu. The
                // expanded state drives both of them.
                val hasError = first as State<Any?>
                val expanded = second as MutableState<Any?>
                val selectedLabel = third as State<Any?>?
                val options = fourth as List<*>?
                val viewModel = fifth as FormViewModel?
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    val boxPolicy = Boxes.measurePolicy(Alignments.TOP_START, false)
                    val keyHash = java.lang.Long.hashCode(composer.compoundKeyHash.toLong())
                    val localMap = composer.currentCompositionLocalMap
                    val base = BaseModifier.INSTANCE
                    val materialized = Modifiers.materialize(base, composer)
                    val factory = NodeSetters.CONSTRUCTOR
                    // Emits the box node: policy, locals, key hash, then modifier.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    RuntimeFunctions.setProperty(boxPolicy, NodeSetters.SET_MEASURE_POLICY, composer)
                    RuntimeFunctions.setProperty(localMap, NodeSetters.SET_LOCAL_MAP, composer)
                    val keySetter = NodeSetters.SET_COMPOSITE_KEY_HASH
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        composer.updateRememberedValue(keyHash); composer.apply(keyHash, keySetter)
                    }
                    RuntimeFunctions.setProperty(materialized, NodeSetters.SET_MODIFIER, composer)
                    val borderWidth = 0.5f
                    val borderColor: Long
                    // hasError.value is cast to Boolean, so a null value throws. true picks the
                    // palette's error colour and false its primary colour for the 0.5-width
                    // stroke, each read inside its own replace group.
                    if (hasError.value as Boolean) {
                        composer.startReplaceGroup(1447456208)
                        borderColor = (composer.consume(PaletteLocals.LOCAL_PALETTE) as Palette).error
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(1447459314)
                        borderColor = (composer.consume(PaletteLocals.LOCAL_PALETTE) as Palette).primary
                        composer.endReplaceGroup()
                    }
                    val border = Borders.stroke(borderWidth, borderColor)
                    // The toggle callback is built only when its slot is empty. No change check on
                    // expanded is made before the remembered instance is reused.
                    var onToggle = composer.rememberedValue()
                    val empty = SlotMarkers.EMPTY
                    if (onToggle === empty) {
                        onToggle = StateToggle(expanded, 4)
                        composer.updateRememberedValue(onToggle)
                    }
                    Buttons.outlinedButton(
                        onToggle as Function0<Any?>,
                        null,
                        false,
                        null,
                        null,
                        border,
                        ComposableLambdas.remember(-759520052, ValueContent(selectedLabel, 14), composer),
                        composer,
                        12582918,
                        94
                    )
                    // The menu's visibility is read from expanded on each run of this branch. The
                    // dismiss callback is built from the same state and is likewise remembered
                    // only when its slot is empty.
                    val menuOpen = expanded.value as Boolean
                    var onDismiss = composer.rememberedValue()
                    if (onDismiss === empty) {
                        onDismiss = StateToggle(expanded, 5)
                        composer.updateRememberedValue(onDismiss)
                    }
                    // The menu items come from a remembered MenuItemsContent, built from the
                    // options, the view model and the same expanded state.
                    Menus.dropdownMenu(
                        menuOpen,
                        onDismiss as Function0<Any?>,
                        StyleKit.styled(base, composer),
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        0.0f,
                        0.0f,
                        ComposableLambdas.remember(
                            -2129770608,
                            MenuItemsContent(options, viewModel, expanded, 6, false),
                            composer
                        ),
                        composer,
                        48
                    )
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            6 -> {
                // Forwards to Widgets.formField with updateChangedFlags(7). p2 is only cast to
                // Int.
                val fieldState = first as FormFieldState?
                val viewModel = second as FormViewModel?
                val field = third as GxFormField?
                val valueKey = fourth as String?
                val heightModifier = fifth as Modifier?
                val composer = p1 as Composer?
                p2 as Int
                Widgets.formField(
                    fieldState,
                    viewModel,
                    field,
                    valueKey,
                    heightModifier,
                    composer,
                    RuntimeFunctions.updateChangedFlags(7)
                )
                return Unit
            }
            7 -> {
                // Input dialog body: emits a column filled with the background colour, then the
                // title, a coloured box, a text input bound to input, and a row with cancel and
                // confirm buttons.
                val title = first as String?
                val input: State<Any?> = third as MutableState<Any?>
                val borderColorState: State<Any?> = fourth as MutableState<Any?>
                val onDismiss = fifth as Function0<Any?>?
                val onConfirm = second as Function1<Any?, Any?>?
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // The background colour comes from the palette local and is painted with
                    // RectShapes.RECTANGLE behind the whole column.
                    val background = (composer.consume(PaletteLocals.LOCAL_PALETTE) as Palette).background
                    val base = BaseModifier.INSTANCE
                    val rectangle = RectShapes.RECTANGLE
                    val columnModifier = StyleKit.styled(
                        androidx.compose.foundation.a_2.b(base, background, rectangle),
                        composer
                    )
                    val columnPolicy = ColumnPolicies.columnMeasurePolicy(Arrangements.TOP, Alignments.START, composer, 0)
                    val keyHash = java.lang.Long.hashCode(composer.compoundKeyHash.toLong())
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = Modifiers.materialize(columnModifier, composer)
                    val factory = NodeSetters.CONSTRUCTOR
                    // Emits the column node: policy, locals, key hash, then modifier.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    val setPolicy = NodeSetters.SET_MEASURE_POLICY
                    RuntimeFunctions.setProperty(columnPolicy, setPolicy, composer)
                    val setLocalMap = NodeSetters.SET_LOCAL_MAP
                    RuntimeFunctions.setProperty(localMap, setLocalMap, composer)
                    val keySetter = NodeSetters.SET_COMPOSITE_KEY_HASH
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        composer.updateRememberedValue(keyHash); composer.apply(keyHash, keySetter)
                    }
                    val setModifier = NodeSetters.SET_MODIFIER
                    RuntimeFunctions.setProperty(materialized, setModifier, composer)
                    Texts.text(
                        title, StyleKit.styled(base, composer), 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                        null, null, composer, 0, 0, 131068
                    )
                    // The box colour is read from borderColorState.value, which must hold a
                    // ColorValue; null or any other type throws.
                    Boxes.box(
                        androidx.compose.foundation.a_2.b(
                            androidx.compose.foundation.layout.d_2.d(
                                StyleKit.padded(androidx.compose.foundation.layout.d_2.c(base, 1.0f), composer),
                                40f
                            ),
                            (borderColorState.value as ColorValue).value,
                            rectangle
                        ),
                        composer,
                        0
                    )
                    // A null input value is shown as an empty string, so the text input never
                    // receives null.
                    val current = input.value as String?
                    val text = current ?: ""
                    // The value-change callback is rebuilt when input changes or its slot is
                    // empty. Both paths set colorState to borderColorState, and the rebuilt
                    // callback captures it together with input.
                    val inputChanged = composer.changed(input)
                    var onValueChange = composer.rememberedValue()
                    val empty = SlotMarkers.EMPTY
                    val colorState: State<Any?>
                    if (!inputChanged && onValueChange !== empty) {
                        colorState = borderColorState
                    } else {
                        colorState = borderColorState
                        onValueChange = io.ktor.network.tls.b_2(10, colorState, input)
                        composer.updateRememberedValue(onValueChange)
                    }
                    FormScreens.textInput(
                        text,
                        onValueChange as Function1<Any?, Any?>,
                        StyleKit.styled(androidx.compose.foundation.layout.d_2.c(base, 1.0f), composer),
                        false, false, null, null, null, null, null, null, null, null, false, 0, 0, null, 0,
                        composer, 0, 0, 4194296
                    )
                    // The button row reuses the node factory and setters from the column. It ends
                    // up nested inside the column because the column node stays open until the end
                    // of the branch.
                    val rowArrangement = Arrangements.START
                    val rowModifier = StyleKit.styled(androidx.compose.foundation.layout.d_2.c(base, 1.0f), composer)
                    val rowPolicy = RowPolicies.rowMeasurePolicy(rowArrangement, Alignments.TOP, composer, 6)
                    val rowKeyHash = java.lang.Long.hashCode(composer.compoundKeyHash.toLong())
                    val rowLocalMap = composer.currentCompositionLocalMap
                    val rowMaterialized = Modifiers.materialize(rowModifier, composer)
                    // Emits the row node of the dialog buttons.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    RuntimeFunctions.setProperty(rowPolicy, setPolicy, composer)
                    RuntimeFunctions.setProperty(rowLocalMap, setLocalMap, composer)
                    if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                        composer.updateRememberedValue(rowKeyHash); composer.apply(rowKeyHash, keySetter)
                    }
                    RuntimeFunctions.setProperty(rowMaterialized, setModifier, composer)
                    // Cancel wraps onDismiss in an InvokeAction, which is rebuilt only when
                    // onDismiss changes.
                    val dismissChanged = composer.changed(onDismiss)
                    var onCancel = composer.rememberedValue()
                    if (dismissChanged || onCancel === empty) {
                        onCancel = InvokeAction(4, onDismiss)
                        composer.updateRememberedValue(onCancel)
                    }
                    Buttons.button(
                        onCancel as Function0<Any?>, null, false, null, null, null,
                        WidgetDefaults.cancelContent, composer, 805306368, 510
                    )
                    // The confirm callback captures input, onConfirm and colorState. It is rebuilt
                    // when input or onConfirm changes, and both changed calls always run because
                    // they are joined with or.
                    val confirmChanged = composer.changed(input) or composer.changed(onConfirm)
                    var onSubmit = composer.rememberedValue()
                    if (confirmChanged || onSubmit === empty) {
                        onSubmit = androidx.room.a_2(input, onConfirm, colorState, 8)
                        composer.updateRememberedValue(onSubmit)
                    }
                    val submit = onSubmit as Function0<Any?>
                    val submitColor = (colorState.value as ColorValue).value
                    Buttons.textButton(
                        submit, null, true, null, null, null, null, null,
                        WidgetDefaults.confirmContent, composer, 805306368, 506
                    )
                    // The first endNode closes the button row and the second closes the outer
                    // column, in reverse order of their startReusableNode calls.
                    composer.endNode()
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            8 -> {
                // Theme wrapper: provides themeState through StyleKit.LOCAL_THEME, then composes a
                // remembered ScreenContent built from the spec, config, palette and content. That
                // content therefore composes with the provided theme.
                val themeState = first as ThemeState?
                val themeSpec = second as ThemeSpec?
                val themeConfig = third as ThemeConfig?
                val palette = fourth as Palette?
                val content = fifth as ComposableBlock?
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    RuntimeFunctions.provideLocal(
                        StyleKit.LOCAL_THEME.provides(themeState),
                        ComposableLambdas.remember(
                            1516018058,
                            ScreenContent(10, themeSpec, themeConfig, palette, content),
                            composer
                        ),
                        composer,
                        56
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            9 -> {
                // Scan screen: keeps the latest scan result in remembered state, hands it to a
                // side effect, and renders the scan UI with the overlay and the result state.
                val session = first as ScanSession?
                val activity = second as ScanActivity?
                val camera = third as CameraController?
                val target = fourth as ScanTarget?
                val overlay = fifth as ComposeView?
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // The result state is created once, holding null, and survives recompositions.
                    // The ScanEffect below receives this same instance.
                    var stateSlot = composer.rememberedValue()
                    val empty = SlotMarkers.EMPTY
                    if (stateSlot === empty) {
                        stateSlot = RuntimeFunctions.newMutableState(null)
                        composer.updateRememberedValue(stateSlot)
                    }
                    val resultState = stateSlot as MutableState<Any?>
                    val result = resultState.value as ScanResult?
                    val invalid = composer.changedInstance(session) or
                            composer.changedInstance(activity) or
                            composer.changed(camera) or
                            composer.changedInstance(target)
                    var effect = composer.rememberedValue()
                    if (invalid || effect === empty) {
                        val scanEffect = ScanEffect(session, activity, target, resultState, camera, null)
                        composer.updateRememberedValue(scanEffect)
                        effect = scanEffect
                    }
                    // The current result and the remembered effect are passed to Effects.launched
                    // each time this branch runs.
                    Effects.launched(result, effect as Function2<Any?, Any?, Any?>, composer)
                    ScanScreen.render(
                        48,
                        ComposableLambdas.remember(1001091228, ScanContent(overlay, resultState, target), composer),
                        composer,
                        false
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            10 -> {
                // Forwards to AppRootScreens.appList with updateChangedFlags(1). p2 is only cast
                // to Int.
                val onResult = second as Function1<Any?, Any?>?
                val actions = first as RootActions?
                val apps = third as List<*>?
                val icons = fourth as Map<*, *>?
                val modifier = fifth as Modifier?
                val composer = p1 as Composer?
                p2 as Int
                AppRootScreens.appList(
                    onResult,
                    actions,
                    apps,
                    icons,
                    modifier,
                    composer,
                    RuntimeFunctions.updateChangedFlags(1)
                )
                return Unit
            }
            11 -> {
                // Forwards to AppRootScreens.appItem with a fixed BaseModifier.INSTANCE, so no
                // caller-supplied modifier reaches it through this kind.
                val app = first as GxApp?
                val actions = second as RootActions?
                val rootState = third as RootState?
                val drawer = fourth as DrawerController?
                val drawerMode = fifth as DrawerMode?
                val composer = p1 as Composer?
                p2 as Int
                val changedFlags = RuntimeFunctions.updateChangedFlags(1)
                AppRootScreens.appItem(
                    app,
                    actions,
                    rootState,
                    drawer,
                    drawerMode,
                    BaseModifier.INSTANCE,
                    composer,
                    changedFlags
                )
                return Unit
            }
            12 -> {
                // Root scaffold with two remembered content lambdas: one built from rootState, the
                // other from the coroutine scope, actions, back callback and drawer state. The
                // scaffold's remaining options are left null or zero.
                val rootState = first as RootState?
                val coroutineScope = second as CoroutineScope?
                val actions = third as RootActions?
                val onBack = fifth as Function0<Any?>?
                val drawerState = fourth as State<Any?>?
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    Scaffolds.scaffold(
                        ComposableLambdas.remember(-1755394957, ValueContent(rootState, 17), composer),
                        null,
                        ComposableLambdas.remember(
                            -774644175,
                            ScreenContent(13, coroutineScope, actions, onBack, drawerState),
                            composer
                        ),
                        null,
                        0.0f,
                        null,
                        null,
                        composer,
                        390
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            13 -> {
                // Drawer sheet whose content is a remembered DrawerContent built from the handler,
                // actions, root state, drawer mode and controller.
                val actionHandler = first as FormActionHandler?
                val actions = second as RootActions?
                val rootState = third as RootState?
                val drawerMode = fourth as DrawerMode?
                val drawer = fifth as DrawerController?
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    DrawerSheets.sheet(
                        0.0f,
                        1572864,
                        0L,
                        0L,
                        ComposableLambdas.remember(
                            709738347,
                            DrawerContent(actionHandler, actions, rootState, drawerMode, drawer, 3),
                            composer
                        ),
                        null,
                        null,
                        composer,
                        null
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            14 -> {
                // Stack measure block: measures children within the padded space, publishes their
                // heights to stackHeights, and sizes the layout from the last child plus the stack
                // offset.
                val contentPadding = first as PaddingValues
                val stackItems = second as StackItems
                val alignment = third as AlignmentSpec?
                val stackHeights = fourth as StackHeights
                val stackOffset = fifth as StackOffset
                val scope = p1 as LazyMeasureScope
                val constraints = p2 as ConstraintsBox
                val topPadding = contentPadding.calculateTopPadding()
                // Padding values are converted to pixels with the scope's density. Start and end
                // padding are resolved for density.layoutDirection.
                val topPx = scope.density.roundToPx(topPadding)
                val bottomPadding = contentPadding.calculateBottomPadding()
                val density = scope.density
                val bottomPx = density.roundToPx(bottomPadding)
                val startPx = density.roundToPx(
                    androidx.compose.foundation.layout.a_2.g(contentPadding, density.layoutDirection)
                )
                val endPx = density.roundToPx(
                    androidx.compose.foundation.layout.a_2.f(contentPadding, density.layoutDirection)
                )
                // Worked numbers: a maxHeight of 800 with top 16 and bottom 24 px leaves 760 for
                // the children. A maxWidth of 400 with start and end of 8 each leaves 384.
                val availableHeight = ConstraintsBox.maxHeight(constraints.packed) - topPx - bottomPx
                val packed = constraints.packed
                val availableWidth = ConstraintsBox.maxWidth(packed) - startPx - endPx
                // Child constraints are copied from the incoming ones, passing 0 together with the
                // available width and 0 together with the available height.
                val childConstraints = ConstraintsBox.copy(constraints.packed, 0, availableWidth, 0, availableHeight, 5)
                val indices = stackItems.indices()
                val result: MeasureResult
                // With no items the layout is just the padding: width is start plus end, height is
                // top plus bottom, and nothing is placed.
                if (indices.isEmpty()) {
                    result = MeasureScopes.layout(scope, startPx + endPx, topPx + bottomPx, EmptyPlacement(4))
                } else {
                    val placeables = ArrayList<Any?>()
                    val iterator = indices.iterator()
                    while (iterator.hasNext()) {
                        // Hidden items contribute no placeables. A visible item adds every
                        // placeable that measure returns, so one index can yield several entries.
                        val index = (iterator.next() as Number).toInt()
                        placeables.addAll(
                            if (!(stackItems.isHidden.invoke(index) as Boolean)) {
                                scope.measure(index, childConstraints)
                            } else {
                                emptyList<Any?>()
                            }
                        )
                    }
                    // When every item is hidden, the result is the same padding-only layout as the
                    // empty case.
                    if (placeables.isEmpty()) {
                        result = MeasureScopes.layout(scope, startPx + endPx, topPx + bottomPx, EmptyPlacement(5))
                    } else {
                        // Heights are keyed from the last placeable backwards.
                        val heights = LinkedHashMap<Int, Int>()
                        val size = placeables.size
                        var maxWidth = 0
                        for (i in 0 until size) {
                            val placeable = placeables[i] as Placeable
                            maxWidth = Math.max(maxWidth, placeable.width)
                            // Index i is stored under lastIndex - i. With three placeables of
                            // heights 10, 20 and 30, the map becomes {2: 10, 1: 20, 0: 30}.
                            heights[placeables.lastIndex - i] = placeable.height
                        }
                        val reversed = StackLayouts.isReversed(alignment)
                        // The heights are written into state during measure, before the offset is
                        // computed from stackHeights.
                        stackHeights.heightsState.value = heights
                        val offset = stackOffset.offset(stackHeights, reversed, placeables.lastIndex)
                        // The height is capped at the constraint maximum. A last child of height
                        // 30 with an offset of -40 gives 70; with a maxHeight of 50 the result is
                        // 50. Because of the absolute value, negative and positive offsets count
                        // the same.
                        val layoutHeight = Math.min(
                            ConstraintsBox.maxHeight(packed),
                            (placeables.last() as Placeable).height + Math.abs(offset).toInt()
                        )
                        // Width is the widest placeable plus horizontal padding. StackPlacer
                        // receives the placeables, the direction, the height and the padding, and
                        // does the placement.
                        result = MeasureScopes.layout(
                            scope,
                            maxWidth + startPx + endPx,
                            layoutHeight,
                            StackPlacer(placeables, reversed, layoutHeight, bottomPx, topPx, startPx)
                        )
                    }
                }
                return result
            }
            else -> {
                // Retry field: forwards the captured strings, modifier and two callbacks to
                // FormFieldRetry.render with a fixed flags value. This branch runs for kind 15 and
                // for any kind without its own branch.
                val title = first as String?
                val placeholder = third as String?
                val modifier = fourth as Modifier?
                val onRetry = second as Function1<Any?, Any?>?
                val onHelp = fifth as Function1<Any?, Any?>?
                val composer = p1 as Composer?
                p2 as Int
                FormFieldRetry.render(
                    title,
                    placeholder,
                    modifier,
                    onRetry,
                    onHelp,
                    composer,
                    RuntimeFunctions.updateChangedFlags(3079)
                )
                return Unit
            }
        }
    }
}
