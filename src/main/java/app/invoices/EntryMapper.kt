package app.invoices

import money.Money
import ru.sellenex.kmp.rpc.rpcmobile.AbonentService
import ru.sellenex.kmp.rpc.rpcmobile.Finances

/**
 * Reads the pieces of an abonent service an invoice line is built from.
 */
internal object EntryMapper {
    /**
     * Amount per period of the service's finances; entries without a period or sum are skipped.
     */
    fun financesMap(finances: Finances?): Map<Int, Money> =
        finances?.finances.orEmpty().filterNotNull().mapNotNull { f ->
            val period = f.period
            val summ = f.summ
            if (period != null && summ != null) period to summ else null
        }.toMap()

    /**
     * The provider name, which identifies the kind of service (e.g. "ГУФССП ...").
     */
    fun serviceCode(service: AbonentService): String = service.serviceProvider?.name.orEmpty()

    /**
     * Title of the line: the service name for a single service, the provider name for a group.
     */
    fun serviceLabel(service: AbonentService, single: Boolean): String =
        (if (single) service.serviceName else service.serviceProvider?.name) ?: service.serviceName.orEmpty()
}
