/*
 * Builds card invoice models from service data. createInvoice merges the services of one invoice
 * id with the matching actions into a GxCardInvoice. It uses intersectAll for the finance keys
 * shared by every service and resolveInvoiceType when the invoice brings no type. toPaymentItem
 * turns a server RAction into a card action, and getServiceName formats a numeric period into a
 * label.
 */
package app.invoices

import addresses.FormConfigLambda
import app.serialization2.CLocalDate
import kotlinx.serialization.json.Json
import app.util2.randomId
import ru.sellenex.kmp.rpc.rpcmobile.AbonentService
import ru.sellenex.kmp.rpc.rpcmobile.CardInvoice
import ru.sellenex.kmp.rpc.rpcmobile.InvoiceTypeEnum
import ru.sellenex.kmp.rpc.urequest.RAction

object InvoiceUtils {

    init {
        Json { FormConfigLambda(6)(this) }
    }

    @JvmStatic
    fun <T> intersectAll(sets: List<Set<T>>): List<T> {
        if (sets.isEmpty()) return emptyList()

        return sets.drop(1).fold(sets.first()) { acc, set ->
            acc.intersect(set)
        }.toList()
    }

    @JvmStatic
    fun resolveInvoiceType(service: AbonentService): InvoiceTypeEnum =
        when (service.abonentServiceType) {
            0 -> InvoiceTypeEnum.INVOICE
            1 -> InvoiceTypeEnum.SERVICE
            2 -> InvoiceTypeEnum.TEMPLATE
            3 -> InvoiceTypeEnum.SIMPLE
            else -> InvoiceTypeEnum.SIMPLE
        }

    @JvmStatic
    fun createInvoice(
        invoice: CardInvoice?,
        invoiceId: String,
        services: List<AbonentService>,
        actions: List<GxCardAction>,
    ): GxCardInvoice {
        // Throws NoSuchElementException when services is empty; the first service supplies the
        // parent id, the service code and the field searched below.
        val service = services.first()

        val order = invoice?.abonent?.address?.order ?: randomId()

        val parentInvoiceId = service.parentInvoiceId

        val sumOfFinances = services.map { service ->
            val map = EntryMapper.financesMap(service.finances)
            map.keys
        }
        // Only finance keys present in every service survive; e.g. keys {m1,m2} and {m2,m3} give
        // [m2].
        val sumOfFinancesIntersect = intersectAll(sumOfFinances)

        val serviceCode = EntryMapper.serviceCode(service)

        val fssp = if (serviceCode.contains("ГУФССП")) {
            // The field name is compared after lowercasing; a missing type, field or value leaves
            // fssp null.
            service.apxType?.apxFields?.filterNotNull()?.find { field ->
                field.name?.lowercase() == "номер исполнительного производства"
            }?.value?.let { hash ->
                GxCardAction(
                    id = randomId(),
                    invoiceId = invoiceId,
                    name = "ГУФССП",
                    addressName = null,
                    desc = null,
                    clipboard = hash,
                    route = "https://fssp.gov.ru/iss/ip",
                    icon = "Home",
                    isVisible = true,
                    source = CardSource.R_ACTION,
                )
            }
        } else null

        val account = invoice?.abonent?.account

        val paymentActions = actions.filter { action ->
            action.invoiceId == invoiceId
        }

        // union drops duplicates of equal actions and filterNotNull removes a null fssp, so the
        // list holds the matching actions plus at most one extra.
        val paymentItems = paymentActions.union(setOf(fssp)).filterNotNull().toList()

        val actionsByDemand = (invoice?.actionsByDemand == true)

        val serviceCode2 = EntryMapper.serviceCode(service)

        val serviceName = EntryMapper.serviceLabel(service, services.size == 1)

        val invoiceType = invoice?.invoiceType ?: resolveInvoiceType(service)

        // True when any service is flagged on demand yet has no finances loaded.
        val financesOnDemand = services.any { service ->
            service.financesOnDemand == true
                    && service.finances == null
        }

        return GxCardInvoice(
            invoiceId,
            paymentItems,
            actionsByDemand,
            order,
            parentInvoiceId,
            account,
            true,
            serviceCode2,
            serviceName,
            invoice,
            300000,
            sumOfFinancesIntersect,
            invoiceType,
            services,
            emptyMap(),
            emptyMap(),
            financesOnDemand,
            emptyMap(),
        )
    }

    @JvmStatic
    fun toPaymentItem(raction: RAction): GxCardAction {
        return GxCardAction(
            id = raction.id,
            invoiceId = raction.invoiceId,
            name = raction.name,
            addressName = raction.address.name,
            desc = raction.description.joinToString("\n").takeIf { it.isNotBlank() },
            clipboard = null,
            route = raction.destination,
            icon = raction.urlIcon,
            isVisible = true,
            source = CardSource.R_ACTION,
        )
    }

    @JvmStatic
    fun getServiceName(timeStamp: Int): String =
        if (timeStamp == 300000) "долг"
        else CLocalDate.fullParser.format(
            CLocalDate.monthParser.parse("${timeStamp}01")
        )

    const val defaultType = 0
}
