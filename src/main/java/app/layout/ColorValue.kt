package app.layout

import abonent.payment.findFinanceByPeriod
import ru.sellenex.kmp.rpc.rpcmobile.AbonentService
import ru.sellenex.kmp.rpc.rpcmobile.Finance

/**
 * The pay dialog's working copy of a service: the copied service, the finance period the dialog
 * pays for, and that period's Finance entry, whose summ the dialog edits (null when the copy has
 * no entry for the period).
 */
class ColorValue(val service: AbonentService, val financeType: Int) {
    val finance: Finance? = service.finances?.findFinanceByPeriod(financeType)
}
