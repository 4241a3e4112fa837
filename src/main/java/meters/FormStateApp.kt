/*
 * Serves the meter calculation form for a ChequeService session. api reads the route parameters
 * and loads the form, calc either ends the form on the close action or sends it for recalculation,
 * and ready emits extension events for it. Each form loaded or recalculated here gets the same
 * fixed id and loses its FOOTER-group fields. It then gets a new footer built by
 * FooterActionLambda from the form's ACTION param.
 */
package meters

import app.session.ChequeService
import app.util2.randomId
import ru.sellenex.api.form.GxForm
import ru.sellenex.api.form.GxFormDsl
import ru.sellenex.api.form.GxFormExtension
import ru.sellenex.api.form.GxFormField
import ru.sellenex.api.form.GxFormParam
import ru.sellenex.api.form.GxFormParamKeyField
import ru.sellenex.api.form.GxFormParamKeyForm
import ru.sellenex.api.form.GxPossibleValue
import ru.sellenex.api.form.GxState
import ru.sellenex.api.form.dsl.GxDsl
import ru.sellenex.api.form.dsl.GxDslExtensions
import ru.sellenex.app.api.IGxFormStateApp

class FormStateApp(private val service: ChequeService) : IGxFormStateApp {
    override val state: GxState = GxState(
        "ExposurePlus1",
        false,
        "Форма расчета",
        "/sg/urequest/{invoiceId}/{id}",
        "userRequestMeterOld",
        emptyList<GxFormParam>(),
    )

    /**
     * Holds a single entry. Its first element is stamped on every form loaded or recalculated
     * here, and isMyForm matches against it.
     */
    private val formIds = listOf(
        "Приходится подставлять левый ID, так как не допускается использование случайного ID формы"
    )
    /**
     * Drops null fields and fields whose GROUP param is FOOTER, and keeps all other fields in
     * their order.
     */
    private fun GxForm.removeFooterFields() {
        fields = (fields?.filterNotNull() ?: emptyList()).filter {
            with(GxDslExtensions) { it.getParam(GxFormParamKeyField.GROUP) } != "FOOTER"
        }
    }

    suspend fun loadForm(invoiceId: String, id: String, arePreviousData: Boolean): GxForm =
        service
            .getUserRequest()
            .getForm(service.getCurrentPan(), invoiceId, id)
            .apply {
                this.id = this@FormStateApp.formIds.first()
                removeFooterFields()
                val footerAction = with(GxDslExtensions) { this@apply.getParam(GxFormParamKeyForm.ACTION) }
                with(GxFormDsl) { footer(FooterActionLambda(this@apply, footerAction, 0)) }
            }

    override suspend fun api(routeName: String, stateProps: Map<String, String>): GxForm {
        // Both route parameters are required. A missing one fails with IllegalStateException
        // before any service call.
        val invoiceId = stateProps.get("invoiceId")
            ?: throw IllegalStateException("invoice ID not found")
        val id = stateProps.get("id")
            ?: throw IllegalStateException("action ID not found")
        return loadForm(invoiceId, id, true)
    }

    override suspend fun calc(form: GxForm, action: String?): GxForm {
        // This id comes from the footer built with kind 0 when the form was ready. The form
        // returned keeps the current id, or a random one if there is none, and is built with an
        // empty block.
        if (action == "FOOTER_ACTION_CLOSE") {
            return GxDsl.form(form.id ?: randomId()) {}
        }

        val userRequest = service.getUserRequest()
        val pan = service.getCurrentPan()
        // Removing FOOTER-group fields before sending keeps them out of the calculation request.
        form.removeFooterFields()
        val response = userRequest.calc(pan, form)
        return response.form.apply {
            this.id = this@FormStateApp.formIds.first()
            removeFooterFields()
            val footerAction = with(GxDslExtensions) { this@apply.getParam(GxFormParamKeyForm.ACTION) }
            with(GxFormDsl) { footer(FooterActionLambda(this@apply, footerAction, 0)) }
        }
    }

    /**
     * Returns a deep copy of the form without calling the service.
     */
    override suspend fun change(form: GxForm, field: GxFormField?) = with(GxFormExtension) { form.deepCopy() }

    override suspend fun getPossibleValues(searchText: String, paramId: String, fieldId: String, formId: String) =
        emptyList<GxPossibleValue>()

    override fun isMyForm(formId: String): Boolean = formId in formIds
    /**
     * Passes the form to MeterFormController's fillEditForm and emits the events it returns
     * through the service's emitter.
     */
    override suspend fun ready(form: GxForm) {
        service.extensionEmitter.emitExtensionEvents(MeterFormController.Companion.instance.fillEditForm(service, form))
    }
}
