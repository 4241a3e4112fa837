package invoices

import abonent.payment.findFinanceByPeriod
import ru.sellenex.kmp.rpc.rpcmobile.AbonentService
import ru.sellenex.kmp.rpc.rpcmobile.Finance

/** The finance entry of [service] for [period] whose sum the pay dialog edited; null without one. */
fun buildPayFinance(service: AbonentService, period: Int): Finance? =
    service.finances?.findFinanceByPeriod(period)

/** Writes the edited sum of [finance] into [service]'s own entry for [period], if it has one. */
fun applyPayment(service: AbonentService, finance: Finance, period: Int) {
    service.finances?.findFinanceByPeriod(period)?.summ = finance.summ
}
