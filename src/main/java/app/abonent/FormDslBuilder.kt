package app.abonent

import ru.sellenex.api.form.dsl.GxFormFieldStaticScope
import ru.sellenex.api.form.dsl.GxFormScope
import ru.sellenex.kmp.rpc.rpcmobile.ServiceToAdd

class FormDslBuilder(val searchText: String?, val services: List<ServiceToAdd>) : (GxFormScope.FullScope) -> Unit {
    override fun invoke(scope: GxFormScope.FullScope) {
        with(scope) {
            title = "Маркет"
            pullToRefresh = true
            head {
                edit("Поиск") {
                    id = "MARKET_EDIT_ID"
                    // With search text present, the hint reports the number of services found,
                    // even when that is zero.
                    hint = if (!searchText.isNullOrEmpty()) "найдено ${services.size} услуг" else "Введите название услуги/организации или ИНН организации"
                    calcThreshold = 3
                    // Queries starting with "#" are not shown in the search field
                    value = searchText?.takeIf { it.isNotEmpty() }?.takeIf { !it.startsWith("#") }
                }
            }
            services.forEach { serviceToAdd ->
                val guid = serviceToAdd.guid
                // Services with a guid get a CRM card label. Others are populated from the service
                // entry itself.
                if (guid != null) {
                    label(serviceToAdd.name) { populateLabelCrmCard(guid, false) }
                } else {
                    label(serviceToAdd.name) { populateLabel(serviceToAdd) }
                }
            }
        }
    }
}

/**
 * A service the server knows by guid opens its card in the service editor (TemplateFormService,
 * route /sg/services/edit/{id}); binded tells whether the abonent already has the service.
 */
private fun GxFormFieldStaticScope.Label.populateLabelCrmCard(guid: String, binded: Boolean) {
    route = "/sg/services/edit/$guid"
    icon = if (binded) "Check" else "Add"
}

/**
 * A service without a guid shows its description lines and leads to the market search for its
 * search template (SearchFormStateApp, route /sg/services/market/list/{search}).
 */
private fun GxFormFieldStaticScope.Label.populateLabel(service: ServiceToAdd) {
    desc = service.desc?.filterNotNull()?.joinToString("\n")
    route = service.searchTemplate?.let { "/sg/services/market/list/$it" }
}
