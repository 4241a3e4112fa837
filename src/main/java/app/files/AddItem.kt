/*
 * Turns two RPC payloads, an invoice and a service entry, into one row model with a type, group
 * address, guids and bind state, filling nulls with empty text, empty lists or fixed defaults.
 */
package app.files

import java.util.Locale
import ru.sellenex.kmp.rpc.rpcmobile.InvoiceToAdd
import ru.sellenex.kmp.rpc.rpcmobile.ServiceToAdd

class AddItem {
    val type: FileType
    val name: String
    val account: String?
    val descriptions: List<String>
    val address: String
    val guids: List<String>
    var bindState: Int = -1
    val unbindWarning: String?
    val searchTemplate: String?

    constructor(invoiceAdd: InvoiceToAdd) {
        type = FileType.INVOICE
        invoiceAdd.invoiceId
        name = invoiceAdd.name ?: ""
        account = invoiceAdd.account
        descriptions = invoiceAdd.desc?.filterNotNull() ?: emptyList()
        address = invoiceAdd.address?: "Без адреса"
        guids = invoiceAdd.guids?.filterNotNull() ?: emptyList()
        // An invoice with no binded value keeps -1, unlike the service default of 0; only 1 is
        // treated as bound by ItemActionHandler.
        bindState = invoiceAdd.binded ?: -1
        unbindWarning = invoiceAdd.unbindWarning
        searchTemplate = null
    }

    constructor(serviceAdd: ServiceToAdd) {
        val serviceType = serviceAdd.serviceType?.lowercase(Locale.getDefault())
        // serviceType is lowercased first, so "Service" or "SEARCH" match as well; null or any
        // other value falls through to TEMPLATE.
        type = when(serviceType) {
            "service" -> FileType.SERVICE
            "search" -> FileType.DIRECTORY
            else -> FileType.TEMPLATE
        }
        name = serviceAdd.name ?: ""
        account = null
        descriptions = serviceAdd.desc?.filterNotNull() ?: emptyList()
        address = when(serviceType) {
            "service" -> "Услуги  "
            "search" -> "Каталог услуг "
            else -> "Шаблоны"
        }
        // A service always gets exactly one guid entry, even when its guid is null.
        guids = listOf(serviceAdd.guid ?: "")
        bindState = serviceAdd.binded ?: 0
        unbindWarning = null
        searchTemplate = serviceAdd.searchTemplate
    }
}
