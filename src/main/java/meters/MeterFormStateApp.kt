/*
 * Drives the meter item form: it declares the form's state and route, builds the form from route
 * parameters, and rebuilds or copies the form in response to actions and field edits. Most results
 * pass through fillEditForm before they are returned. A successful send returns a fresh empty form
 * instead. Edits to fields other than the current reading return a plain copy.
 */
package meters

import app.serialization2.format
import app.session.ChequeService
import meters.MeterForms.buildMeterItemForm
import meters.MeterForms.fillEditForm
import meters.MeterForms.loadMeterItem
import meters.MeterForms.sendMeterReading
import meters.MeterForms.updateCurrentValue
import ru.sellenex.api.form.GxForm
import ru.sellenex.api.form.GxFormExtension.deepCopy
import ru.sellenex.api.form.GxFormField
import ru.sellenex.api.form.GxFormParam
import ru.sellenex.api.form.GxState
import ru.sellenex.api.form.GxPossibleValue
import ru.sellenex.api.form.dsl.GxDsl
import ru.sellenex.api.form.dsl.GxDslExtensions.getFieldById
import ru.sellenex.app.api.IGxFormStateApp

class MeterFormStateApp(
    private val service: ChequeService
) : IGxFormStateApp {
    /**
     * The route template has {groupId} and {id} placeholders, and api expects its params under
     * those same two keys.
     */
    override val state: GxState = GxState(
        "ElectricMeter",
        false,
        "Счетчик",
        "/sg/meters/{groupId}/{id}",
        "meterCalculator",
        emptyList<GxFormParam>()
    )

    override suspend fun api(
        formId: String, params: Map<String, String>
    ): GxForm {
        // Both keys are required, and a missing one fails with IllegalStateException from error,
        // so no partial form is built.
        val id = params["id"] ?: error("ID not found")
        val groupId = params["groupId"] ?: error("groupId not found")
        // The true flag matches the flag passed for a null action and for GxConstant-onRefresh in
        // calc, while GxConstant-onRenew passes false.
        return buildMeterItemForm(service, groupId, id, true).fillEditForm(service)
    }

    override suspend fun calc(form: GxForm, action: String?): GxForm {
        // Both rebuild identifiers come from the pair returned by loadMeterItem: id is read from
        // the group and groupId from the item.
        val (item, group) = form.loadMeterItem(service)
        val id = group.id
        val groupId = item.groupId
        return when (action) {
            null -> buildMeterItemForm(service, groupId, id, true)
            "GxConstant-onRenew" -> buildMeterItemForm(service, groupId, id, false)
            "GxConstant-onRefresh" -> buildMeterItemForm(service, groupId, id, true)
            "METER_ACTION_SEND_ZERO_ID" -> {
                val zeroForm = form.deepCopy()
                // Copies the group's previous value into the current-reading field, formatted with
                // format(null, 3). A null prevValue leaves the field null, and working on the deep
                // copy leaves the incoming form unchanged.
                zeroForm.getFieldById("METER_EDIT_CURRENT_ID")?.value = group.prevValue?.format(null, 3)
                zeroForm.updateCurrentValue(service)
                zeroForm
            }

            "METER_ACTION_SEND_ID" -> {
                // getOrThrow rethrows a failed send, so no form is returned in that case. On
                // success, the return skips the trailing fillEditForm and hands back an empty form
                // whose id is the one isMyForm accepts.
                form.sendMeterReading(service).getOrThrow()
                return GxDsl.form("METER_ITEM_FORM_ID") { }
            }

            else -> form.deepCopy()
        }.fillEditForm(service)
    }

    override suspend fun change(form: GxForm, field: GxFormField?): GxForm {
        // A null field or any other field id yields an unmodified copy, so only edits to the
        // current reading trigger recalculation.
        if (field?.id != "METER_EDIT_CURRENT_ID") return form.deepCopy()
        // fillEditForm runs before updateCurrentValue, and apply returns the filled form itself
        // after the update.
        return form.fillEditForm(service).apply {
            updateCurrentValue(service)
        }
    }

    override suspend fun getPossibleValues(
        formId: String,
        fieldId: String,
        query: String,
        filter: String
    ): List<GxPossibleValue> {
        // No field of this form offers lookup values, whatever the query or filter.
        return emptyList()
    }

    override fun isMyForm(formId: String): Boolean = formId in listOf(
        "METER_ITEM_FORM_ID"
    )

    override suspend fun ready(form: GxForm) {
        // Events are emitted for the filled form, not for the form as received.
        service.extensionEmitter.emitExtensionEvents(form.fillEditForm(service))
    }
}
