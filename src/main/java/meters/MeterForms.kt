package meters

import app.session.ChequeService
import ru.sellenex.api.form.GxForm

/**
 * The meter item form's steps in the receiver form the meter form state uses; the work is done by
 * the shared MeterFormController.
 */
object MeterForms {
    private val controller get() = MeterFormController.instance

    suspend fun buildMeterItemForm(service: ChequeService, groupId: String, meterId: String, forceRefresh: Boolean): GxForm =
        controller.buildMeterItemForm(service, groupId, meterId, forceRefresh)

    suspend fun GxForm.fillEditForm(service: ChequeService): GxForm = controller.fillEditForm(service, this)

    suspend fun GxForm.loadMeterItem(service: ChequeService): Pair<MetersItem, MeterItem> = controller.loadMeterItem(service, this)

    suspend fun GxForm.updateCurrentValue(service: ChequeService) = controller.updateCurrentValue(service, this)

    suspend fun GxForm.sendMeterReading(service: ChequeService): Result<Any?> = controller.sendMeterReading(service, this)
}
