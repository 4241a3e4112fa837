/*
 * Adapts UserRequest to IGxFormAndState: id yields three keys used to load the form through api,
 * calc recalculates it, and ready passes the result to onClose.
 */
package ru.sellenex.kmp.rpc.urequest

import ru.sellenex.api.form.GxForm
import ru.sellenex.api.form.GxFormExtension
import ru.sellenex.api.form.GxFormField
import ru.sellenex.api.form.GxPossibleValue
import ru.sellenex.api.form.GxState
import ru.sellenex.app.api.IGxFormAndState

class UserRequestApi(id: String,
                     val api: UserRequest,
                     val onClose: (GxForm) -> Unit) : IGxFormAndState {

    private val pan: String
    private val invoiceId: String
    private val rActionId: String

    init {
        // id has the form "pan&invoiceId&rActionId"
        val list = id.split("&")
        pan = list[0]
        invoiceId = list[1]
        rActionId = list[2]
    }

    /**
     * Ignores name and param; every api call returns the default form.
     */
    override suspend fun api(name: String, param: Map<String, String>): GxForm = defaultForm()
    /**
     * Only pan is sent; actionId is ignored.
     */
    override suspend fun calc(form: GxForm, actionId: String?): GxForm {
        return api.calc(pan, form).form
    }

    /**
     * Returns a deep copy, leaving the passed form unchanged.
     */
    override suspend fun change(form: GxForm, field: GxFormField?): GxForm = with(GxFormExtension) { form.deepCopy() }
    suspend fun defaultForm() = api.getForm(pan, invoiceId, rActionId)

    override suspend fun getPossibleValues(formId: String, fieldId: String, valueId: String, text: String): List<GxPossibleValue> = emptyList()
    override val state: GxState
        get() = GxState()
    override suspend fun ready(form: GxForm) = onClose(form)
}
