package app.form2

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import app.form3.ButtonComponents
import app.form3.PossibleValueSelector2
import ru.sellenex.api.form.dsl.GxDslExtensions
import ru.sellenex.api.form.dsl.GxDslExtensions.toGxPossibleValue
import ru.sellenex.api.form.dsl.GxListType
import app.form3.FormFieldComposables
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.chart.model.GxChartCategory
import app.chart.util.newMethodColors
import app.chart.util.preciseStringValue
import app.ui2.KeyPredicate
import ru.sellenex.api.form.GxFormChartData
import ru.sellenex.api.form.GxFormChartLegendDescription
import ru.sellenex.api.form.dsl.GxFormFieldStaticScope
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import app.runtime.GxFormViewModel
import app.runtime.GxResult
import app.upload.DrawerAction
import app.util2.ErrorMessages
import ru.sellenex.api.form.GxFormFieldType
import ru.sellenex.api.form.GxFormParamKeyField
import ru.sellenex.api.form.dsl.GxDslExtensions.getParam
import ru.sellenex.api.form.GxStateDestination
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import ru.sellenex.api.form.GxFormField

object FormUi {
    /** Named only by the uncalled kind 1 of app.coroutine.ComposeLambdaWrapper. */
    external fun formField(viewModel: FormBackgroundViewModel, field: GxFormField, form: ru.sellenex.api.form.GxForm, modifiers: List<Any?>, content: Function4<Any?, Any?, Any?, Any?, Unit>, composer: androidx.compose.runtime.Composer, changed: Int)

    /** Named only by the uncalled kind 3 of app.coroutine.ComposeLambdaWrapper. */
    external fun sheetContent(authMethod: String, viewModel: FormBackgroundViewModel, username: String, onPassword: Function0<Unit>, composer: androidx.compose.runtime.Composer, changed: Int)

    /** What showForm draws under the form when the caller gives nothing. */
    val defaultResult: @Composable () -> Unit = {}

    /**
     * The form's body (showForm; FormPanelAction restarts it as renderFormScreen): [model]'s header, body and footer
     * fields in order on a scrolling surface, each through its field model, which sends a settled change to
     * [calculatorHolder]; [onResult] below them.
     */
    @Composable
    fun FormBody(
        stateKey: String,
        calculatorHolder: CalculatorHolder,
        stateSession: GxFormViewModel,
        stateDestination: GxStateDestination,
        mediaLib: DrawerAction,
        model: GxFormParted,
        modifier: Modifier,
        shape: Shape,
        backgroundColor: Color,
        textColor: Color,
        elevation: Float,
        strokeWidth: Float,
        onResult: @Composable () -> Unit,
    ) {
        val formModel = remember(model) { FormBackgroundViewModel(model, stateSession.gxState, calculatorHolder, mediaLib) }
        val border = if (strokeWidth > 0f) BorderStroke(strokeWidth.dp, textColor) else null
        Surface(modifier, shape, backgroundColor, textColor, elevation.dp, border = border) {
            Column(Modifier.verticalScroll(rememberScrollState())) {
                (model.fieldsHeader + model.fields + model.fieldsFooter).forEach { renderField(formModel, formModel.getFieldModel(it)) }
                onResult()
            }
        }
    }

    /**
     * A field: a list shown as tabs picks its value's id (PossibleValueSelector2); an action is a button that runs it (a FormActionKey for the field), disabled while the field is,
     * its icon's name standing for the icon on a button without text; a navigation row is a label that runs it when tapped; a field
     * with a CHART param draws its chart (KeyPredicate kind 4); a label field or a disabled one shows its name and value;
     * any other is typed into (its mask applied), with the error the server set on it, else its description.
     */
    @Composable
    fun renderField(formModel: FormBackgroundViewModel, fieldModel: FormFieldViewModel) {
        val field = fieldModel.field
        if (field.type == GxFormFieldType.LIST && GxDslExtensions.gxListType(field) == GxListType.Tabs) {
            val enabled = remember(field) { mutableStateOf(field.enabled != false) }
            val current = remember(field) { mutableStateOf(field.value.toGxPossibleValue()?.id) }
            val options = fieldModel.options.mapNotNull { it.toGxPossibleValue() }
            TabRow(options.indexOfFirst { it.id == current.value }.coerceAtLeast(0)) {
                options.forEach { Tab(it.id == current.value, PossibleValueSelector2(false, it, false, fieldModel, enabled, current), text = { Text(it.name) }) }
            }
            return
        }
        if (field.type == GxFormFieldType.LIST) {
            FormFieldComposables.renderSelectField(0, null, Modifier, fieldModel, formModel, field, currentComposer, field.enabled == false)
            return
        }
        if (field.type == GxFormFieldType.ACTION) {
            ButtonComponents.ActionButton(field.name?.ifEmpty { null }, null, field.desc, false, field.getParam(GxFormParamKeyField.ICON), null, null, field.visible != false,
                { formModel.dispatchFieldChange(null, field) }, field.enabled == false, Modifier, null)
            return
        }
        val chart = GxFormFieldStaticScope.Chart(field).chartData
        if (chart != null) {
            val selection = remember(field) { mutableStateOf<Any?>(null) }
            KeyPredicate(chart, selection, chartSteps(chart), null, field, 4).invoke(currentComposer, 0)
            return
        }
        val enabled = fieldModel.enabledState.collectAsState().value
        if (field.type == GxFormFieldType.LABEL || field.type == GxFormFieldType.NAVIGATION || !enabled) {
            renderFieldWithLabel(true, field, field.name, enabled, formModel)
            return
        }
        if (field.type == GxFormFieldType.ACTION) {
            Button({ formModel.dispatchFieldChange(null, field) }) { Text(field.name.orEmpty()) }
            return
        }
        val value = fieldModel.valueState.collectAsState().value
        val transformation = fieldModel.displayState.collectAsState().value ?: VisualTransformation.None
        val error = field.getParam(GxFormParamKeyField.ERROR)
        OutlinedTextField(
            value.orEmpty(),
            { fieldModel.onInput(it) },
            label = { Text(field.name.orEmpty()) },
            visualTransformation = transformation,
            isError = error != null,
            supportingText = (error ?: field.desc)?.let { { Text(it) } },
        )
    }

    /** A chart's legend steps (as the left-out ChartModel.categories): one a value of a single row, else one a row with its sum. */
    private fun chartSteps(chart: GxFormChartData): List<GxChartCategory> {
        val values = chart.data.values.singleOrNull() ?: chart.data.mapValues { it.value.values.sum() }
        val colors = chart.colors?.map { Color(it.red, it.green, it.blue) }?.takeIf { it.size >= values.size } ?: newMethodColors(values.size)
        return values.entries.mapIndexed { i, (key, value) ->
            GxChartCategory(chart.legendDescription?.getOrNull(i) ?: GxFormChartLegendDescription(key, null, false), value,
                value.preciseStringValue, value * 100 / values.values.sum(), colors[i])
        }
    }

    /** The controller's calculation while the form shows: a failed recalculation shows its error. */
    @Composable
    fun FormEffects(calculatorHolder: CalculatorHolder, stateSession: GxFormViewModel, mediaLib: DrawerAction, backgroundColor: Color) {
        val result = calculatorHolder.calculator.state.collectAsState().value
        if (result is GxResult.Failure) Text(ErrorMessages.of(result.throwable), color = MaterialTheme.colorScheme.error)
    }

    /** A form button's route (FormRouteAction): the controller handles it as the form's route event. */
    fun submitForm(holder: CalculatorHolder, context: android.content.Context, form: ru.sellenex.api.form.GxForm, route: String) =
        holder.dispatch(OnRoute(form, route))

    /** An icon drawn from [painter] in [tint]; [title] describes it when no [contentDescription] is given. */
    @Composable
    fun painterIcon(painter: Painter, contentDescription: String?, modifier: Modifier, tint: Color, title: String?) {
        Icon(painter, contentDescription ?: title, modifier, tint)
    }

    /** A section: [title] (when not null) above [content], which gets the [modifier] to fill. */
    @Composable
    fun renderTitledSection(title: String?, modifier: Modifier, content: @Composable (Modifier) -> Unit) {
        Column {
            if (title != null) Text(title, style = MaterialTheme.typography.titleMedium)
            content(modifier)
        }
    }

    /** A form row (app.form2.FormFieldComposeLambda kind 0): while [visible], [label] above the field's value; a tap follows its ROUTE or runs a navigation row. */
    @JvmStatic
    @Composable
    fun renderFieldWithLabel(visible: Boolean, field: GxFormField, label: String?, enabled: Boolean, viewModel: FormBackgroundViewModel) {
        if (!visible) return
        Column(if (field.getParam(GxFormParamKeyField.ROUTE).isNullOrEmpty() && field.type != GxFormFieldType.NAVIGATION) Modifier else Modifier.clickable { viewModel.dispatchFieldChange(null, field) }) {
            if (!label.isNullOrEmpty()) Text(label, style = MaterialTheme.typography.labelMedium)
            Text(field.value.orEmpty(), color = if (enabled) Color.Unspecified else MaterialTheme.colorScheme.outline)
        }
    }
}
