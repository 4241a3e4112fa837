/*
 * Bundles an AbonentService, an integer period and two boolean flags.
 */
package app.button

import ru.sellenex.kmp.rpc.rpcmobile.AbonentService

data class MessageCurrentExtFinance(val abonentService: AbonentService, val period: Int, val singleInInvoice: Boolean, val singlePay: Boolean)
