/*
 * Serves one of three form screens chosen by kind: 0 for the home selector, 1 for the disabled
 * meter item, and any other value for the meters list. The GxState is chosen once at construction.
 * api builds the first form, calc recomputes it after an action, and change and getPossibleValues
 * return copies or empty lists. ready passes forms on only for the meters kinds. Forms come from
 * GxDsl builders or MeterFormController, with data read through the ChequeService.
 */
package app.state

import addresses.ActionResolver
import addresses.FormBuilderLambda
import app.debug.createLogger
import app.session.ChequeService
import meters.FormLambda
import meters.MeterFormController
import ru.sellenex.api.form.GxForm
import ru.sellenex.api.form.GxFormExtension.deepCopy
import ru.sellenex.api.form.GxFormExtension.setParam
import ru.sellenex.api.form.GxFormField
import ru.sellenex.api.form.GxFormParam
import ru.sellenex.api.form.GxFormParamKeyForm
import ru.sellenex.api.form.GxPossibleValue
import ru.sellenex.api.form.GxState
import ru.sellenex.api.form.dsl.GxDsl
import ru.sellenex.api.form.dsl.GxDslExtensions.getParamByString
import ru.sellenex.app.api.IGxFormStateApp

class FormStateApp(val service: ChequeService, val kind: Int) : IGxFormStateApp {

    /**
     * This switch differs from the other methods. Kind 2 gets the meters state, and every value
     * except 1 and 2, 0 included, gets the home state. The placeholders in the kind 1 path are the
     * keys api reads from pathParams.
     */
    private val gxState = when (kind) {
        1 -> GxState(
            "Lock", false, "Внимание",
            "/sg/meters/warning/{groupId}/{id}", "meterWarningCalculator",
            listOf(GxFormParam("DESTINATION", "BOTTOM_SHEET"))
        )
        2 -> {
            createLogger()
            GxState(
                "ExpandMore", true, "Счетчики",
                "/sg/meters", "metersCalculator", emptyList()
            )
        }

        else -> GxState(
            "Check", false, "Система \"Город\"", "/sg/", "homeCalculator", emptyList()
        )
    }

    /**
     * Every branch returns the same gxState.
     */
    override val state: GxState
        get() {
        return when (kind) {
            0 -> gxState
            1 -> gxState
            else -> gxState
        }
    }

    /**
     * For kind 0, an id in either list matches. Example: "HOME_FORM_ID" gives true and
     * "METERS_FORM_ID" gives false.
     */
    override fun isMyForm(formId: String): Boolean {
        return when (kind) {
            0 -> formId in listOf(
                "HOME_SELECTOR_FORM", "DEFAULT_BRIS_FORM_ID",
                "DEFAULT_SG_FORM_ID1", "DEFAULT_SG_FORM_ID2", "DEFAULT_SG_FORM_ID3",
                "DEFAULT_ABONENT_PLUS_FORM_ID", "DEFAULT_AIS_ELVAVIO_FORM_ID",
                "DEFAULT_DOMA_AI_ELVAVIO_FORM_ID", "DEFAULT_DOM_GOSUS_FORM_ID", "DEFAULT_AESB_FORM_ID"
            ) || formId in listOf("HOME_FORM_ID", "USER_REQUEST_ACTION_FORM_ID")
            1 -> formId in listOf("METER_ITEM_DISABLED_FORM_ID")
            else -> formId in listOf("METERS_FORM_ID")
        }
    }

    /**
     * Only the meters kind hands ready forms to the extension events. The other kinds ignore them.
     */
    override suspend fun ready(form: GxForm) {
        when (kind) {
            0 -> {}
            1 -> {}
            else -> service.extensionEmitter.emitExtensionEvents(form)
        }
    }

    override suspend fun api(path: String, pathParams: Map<String, String>): GxForm  {
        return when (kind) {
            0 -> home()
            1 -> {
                // A missing groupId or id throws IllegalArgumentException before anything is
                // fetched.
                val groupId = pathParams["groupId"] ?: throw IllegalArgumentException("groupId not found")
                val id = pathParams["id"] ?: throw IllegalArgumentException("id not found")
                return createMeterDisabledForm(service, groupId, id)
            }
            else -> meters(false)
        }
    }

    /**
     * Kind 0 hands the action and formId to ActionResolver, and kind 1 returns an unchanged copy.
     * Other kinds rebuild the meters form, with refresh true only for formId
     * "GxConstant-onRefresh".
     */
    override suspend fun calc(form: GxForm, formId: String?): GxForm {
        return when (kind) {
            0 -> ActionResolver.resolveAction(service, form, formId)
            1 -> form.deepCopy()
            else -> meters(formId == "GxConstant-onRefresh")
        }
    }

    override suspend fun change(form: GxForm, field: GxFormField?): GxForm {
        return when (kind) {
            // Field changes never alter the form. Every kind returns a deep copy, so the caller's
            // form is not shared.
            0 -> form.deepCopy()
            1 -> form.deepCopy()
            else -> form.deepCopy()
        }
    }

    override suspend fun getPossibleValues(
        paramName: String,
        formId: String,
        fieldId: String,
        filterText: String
    ): List<GxPossibleValue> {
        // No kind offers possible values.
        return when (kind) {
            0 -> listOf()
            1 -> listOf()
            else -> listOf()
        }
    }

    private suspend fun home(): GxForm {
        return GxDsl.form("HOME_SELECTOR_FORM", FormBuilderLambda(26))
    }

    private suspend fun meters(refresh: Boolean): GxForm {
        // Builds through the shared MeterFormController instance, for both the first load from api
        // and recalculation in calc.
        return MeterFormController.instance.buildMetersForm(service, refresh)
    }

    private suspend fun createMeterDisabledForm(service: ChequeService, groupId: String, id: String): GxForm {
        // Loads the meter group, then finds the meter with the given id inside it to build the
        // form.
        val metersItem = service.ok.fetchCounter(groupId, false)
        val meter = metersItem.findMeter(id)
        val form = GxDsl.form("METER_ITEM_DISABLED_FORM_ID", FormLambda(metersItem, meter, 3))
        // Forms without an explicit version get the default one
        if (form.formParams?.getParamByString("VERSION") == null) {
            form.setParam(GxFormParamKeyForm.VERSION, "1.0.0")
        }
        return form
    }
}
