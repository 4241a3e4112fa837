/*
 * Builds and handles meter forms using data from `service.ok`. The list form groups counters by
 * address, and the item form shows one meter looked up by group and meter id. Update, fill and
 * send read those ids back from the METER_ITEM_ID and METER_GROUP_ITEM_ID fields through
 * `loadMeterItem`. Both builders set VERSION to "1.0.0" when the form has none.
 */
package meters

import androidx.room.a_2
import app.form.builders.FormScopeLambda
import app.serializers.GxAddressFine
import app.session.ChequeService
import bt.FormLambda
import app.util2.MeterLookup
import ru.sellenex.api.form.GxForm
import ru.sellenex.api.form.GxFormExtension.deepCopy
import ru.sellenex.api.form.GxFormExtension.setIsProperty
import ru.sellenex.api.form.GxFormExtension.setParam
import ru.sellenex.api.form.GxFormParamKeyField
import ru.sellenex.api.form.GxFormParamKeyForm
import ru.sellenex.api.form.dsl.GxDsl
import ru.sellenex.api.form.dsl.GxDslExtensions.getFieldById
import ru.sellenex.api.form.dsl.GxDslExtensions.getParamByString

class MeterFormController {
    suspend fun buildMetersForm(
        service: ChequeService,
        forceRefresh: Boolean,
    ): GxForm {
        // This is true only when the current pan is in the allowed id set.
        val isCurrentAllowed = service.allowedIds.value.contains(service.getCurrentPan())
        val meters = groupMetersByItem(service, forceRefresh)
        val form = GxDsl.form("METERS_FORM_ID") { FormScopeLambda(meters, isCurrentAllowed, 3)(this) }
        // Forms without an explicit version get the default one
        if (form.formParams?.getParamByString("VERSION") == null) {
            form.setParam(GxFormParamKeyForm.VERSION, "1.0.0")
        }
        return form
    }

    suspend fun buildMeterItemForm(
        service: ChequeService,
        groupId: String,
        meterId: String,
        forceRefresh: Boolean,
    ): GxForm {
        val item = service.ok.fetchCounter(groupId, forceRefresh)
        val meter = item.findMeter(meterId)
        // Keeps only the first element of the pair and is null when no current value is picked.
        val current = CounterRepository.pickCurrentValue(meter)?.first
        val params = meter.params
        // Prefers the params image URL and falls back to the meter's own image URL when that is
        // null.
        val image = params.imageToShowUrl ?: meter.imageUrl
        val form = FormLambda(12, item, meter, image, current).let { block -> GxDsl.form("METER_ITEM_FORM_ID") { block(this) } }
        // Forms without an explicit version get the default one
        if (form.formParams?.getParamByString("VERSION") == null) {
            form.setParam(GxFormParamKeyForm.VERSION, "1.0.0")
        }
        return form
    }

    suspend fun loadMeterItem(
        service: ChequeService,
        form: GxForm,
    ): Pair<MetersItem, MeterItem> {
        // A missing field and a field with a null value both throw IllegalArgumentException.
        val id = form.getFieldById("METER_ITEM_ID")?.value
            ?: throw IllegalArgumentException("Meter id not found")
        val groupId = form.getFieldById("METER_GROUP_ITEM_ID")
            ?.value ?: throw IllegalArgumentException("Meter group id not found")
        // This lookup never forces a refresh.
        val item = service.ok.fetchCounter(groupId, false)
        return item to item.findMeter(id)
    }

    suspend fun updateCurrentValue(
        service: ChequeService,
        form: GxForm,
    ) {
        val (item, meter) = loadMeterItem(service, form)
        val field = form.getFieldById("METER_EDIT_CURRENT_ID")
            ?: throw IllegalArgumentException("Meter current value field not found")
        val repository = service.ok
        val value = field.value
        // The update receives the raw field value, which may be null.
        repository.updateItem(item) { a_2(9, meter, repository, value)() as MeterItemParams? }
    }

    suspend fun fillEditForm(
        service: ChequeService,
        form: GxForm,
    ): GxForm {
        val formField = form.getFieldById("METER_EDIT_CURRENT_ID")
        // With no edit field the meter is not loaded, and the result of `deepCopy` is returned
        // unchanged.
        if (formField == null) return form.deepCopy()
        val (_, meter) = loadMeterItem(service, form)
        // This is null when the field value is null, so the expense calculation then gets no
        // current value.
        val current = formField.value?.let { MeterLookup.findValue(meter.point, it) }
        val (periodMessage, emp) = service.ok.calculateExpense(current, meter)
        val copy = form.deepCopy()
        copy.fields?.let { fields ->
            val actionField = fields.firstOrNull { it?.id == "METER_ACTION_SEND_ID" }
            // Sending is disabled only when the level is ERROR, and INFO and SUCCESS both enable
            // it.
            actionField?.enabled = emp != ResultLevel.ERROR
            val field = fields.firstOrNull { it?.id == "METER_EDIT_CURRENT_ID" }
            field?.let {
                it.desc = periodMessage
                // The SUCCESS flag is true only for SUCCESS. INFO and ERROR both set it to false.
                when (emp) {
                    ResultLevel.SUCCESS -> it.setIsProperty(GxFormParamKeyField.SUCCESS, true)
                    ResultLevel.INFO,
                    ResultLevel.ERROR,
                    -> it.setIsProperty(GxFormParamKeyField.SUCCESS, false)
                }
            }
        }
        return copy
    }

    suspend fun sendMeterReading(
        service: ChequeService,
        form: GxForm,
    ): Result<Any?> {
        val (item, meter) = loadMeterItem(service, form)
        // This is true only for the exact value "Да". A missing field or any other value gives
        // false.
        val photoAllowed = form.getFieldById("METER_SWITCH_SEND_PHOTO_ID")
            ?.value == "Да"
        return service.ok.submitWithScope(item, meter, photoAllowed)
    }

    suspend fun groupMetersByItem(
        service: ChequeService,
        forceRefresh: Boolean,
    ): Map<GxAddressFine?, MutableList<MetersItem>> {
        // A failed request result is rethrown here by `getOrThrow`.
        val seq = service.ok.requestCounters(forceRefresh).getOrThrow()
        // `mutableMapOf` keeps keys in first-seen order, so groups follow the order of counters.
        // Counters with a null address share the null key.
        return seq
            .groupByTo(
                destination = mutableMapOf(),
                keySelector = { it.addressItem },
                valueTransform = { it },
            )
    }

    companion object {
        val instance = MeterFormController()
        val defaultInstance = MeterFormController()
    }
}
