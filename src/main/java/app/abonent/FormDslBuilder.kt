package app.abonent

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
