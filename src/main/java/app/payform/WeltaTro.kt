/*
 * Builds the server-driven payment screens for one payment number (unp): a pay form, wait forms
 * and a paid receipt form. Each one is made by passing a builder to GxDsl.form and then through
 * addVersion. showPaymentForm and openReceipt are the entry points: they load the payment through
 * ChequeService.paymentState, map it with PayStatusMapper and pick a form, and for a PAID payment
 * they fetch the cheque from cardNumbers and pass its texts and chequeEndpoint to buildPaidForm.
 * Any lookup that finds nothing throws a plain Exception instead of returning a fallback form.
 */
package app.payform

import app.debug.createLogger
import app.session.ChequeService
import app.util2.InvoiceUtils
import app.util2.PayStatusMapper
import status.PayStatus
import ru.sellenex.api.form.GxForm
import ru.sellenex.api.form.GxFormExtension.setParam
import ru.sellenex.api.form.GxFormParamKeyForm
import ru.sellenex.api.form.dsl.GxDsl
import ru.sellenex.api.form.dsl.GxDslExtensions.getParamByString
import ru.sellenex.kmp.rpc.rpcmobile.PayHistoryItem

object WeltaTro {

    private val logger = createLogger()

    /**
     * Builds the pay form from a history item that is already loaded. Pay number, gate, gate URL,
     * sum, agent id and the agent in gateState are all required, and each missing one throws with
     * its own message. Commission may be null, and needAccept counts as true only when it is
     * exactly true.
     */
    suspend fun buildPayForm(
        paymentItem: PayHistoryItem,
        gatewayRepository: ChequeService
    ): GxForm {

        // Goes on only when payStatus is exactly 0; null or any other value throws.
        if (paymentItem.payStatus == null || paymentItem.payStatus != 0) {
            throw Exception("Not paid")
        }
        val unp = paymentItem.payNumber?.toString() ?: throw Exception("Unp not found")
        val gate = paymentItem.paymentGate ?: throw Exception("Gate not found")
        val gateUrl = gate.httpUrl ?: throw Exception("Gate not found")
        val needAccept = paymentItem.needAccept == true
        val summ = paymentItem.paySumm ?: throw Exception("Summ not found")
        val commission = paymentItem.payCommission
        val agentId = paymentItem.payAgent ?: throw Exception("AgentId not found")
        val agent = gatewayRepository.gateState.findItem(agentId) ?: throw Exception("Agent not found")

        val formBuilderPaid = PayFormBuilder(
            unp = unp,
            payHistoryItem = paymentItem,
            accepted = needAccept,
            sum = gateUrl,
            payAmount = summ,
            bonusAmount = commission,
            agent = agent
        )

        val payForm = GxDsl.form(
            id = "PAY_FORM_ID",
            init = formBuilderPaid
        )
        return addVersion(payForm)
    }

    /**
     * Builds the wait form for a payment whose unp is active. Besides loading the payment and its
     * sum, it requires the agent id and a matching gateState entry and throws if either is
     * missing, which buildWaitForm does not check.
     */
    suspend fun buildPayWaitForm(
        gatewayRepository: ChequeService,
        unp: String
    ): GxForm {

        val paymentItem = gatewayRepository.paymentState.loadPayment(unp)
            ?: throw Exception("Платеж с номером $unp не найден")
        val summ = paymentItem.paySumm ?: throw Exception("Summ not found")
        val agentId = paymentItem.payAgent ?: throw Exception("AgentId not found")
        val agent = gatewayRepository.gateState.findItem(agentId) ?: throw Exception("Agent not found")

        val formBuilderPaid = ReceiptFormAction(unp, summ, 5)

        val payForm = GxDsl.form(
            id = "PAY_FORM_WAIT_ID",
            init = formBuilderPaid
        )
        return addVersion(payForm)
    }

    suspend fun buildWaitForm(
        unp: String,
        gatewayRepository: ChequeService
    ): GxForm {
        val paymentItem = gatewayRepository.paymentState.loadPayment(unp)
            ?: throw Exception("Платеж с номером $unp не найден")
        val summ = paymentItem.paySumm ?: throw Exception("Summ not found")

        val formBuilderPaid = ReceiptFormAction(unp, summ, 5)

        val payForm = GxDsl.form(
            id = "PAY_FORM_WAIT_ID",
            init = formBuilderPaid
        )
        return addVersion(payForm)
    }

    /**
     * Works like buildWaitForm, except that ReceiptFormAction gets 6 instead of 5 as its third
     * argument.
     */
    suspend fun buildWaitFormWithError(
        unp: String,
        gatewayRepository: ChequeService,
        error: String
    ): GxForm {
        val paymentItem = gatewayRepository.paymentState.loadPayment(unp)
            ?: throw Exception("Платеж с номером $unp не найден")
        val summ = paymentItem.paySumm ?: throw Exception("Summ not found")

        val formBuilderPaid = ReceiptFormAction(unp, summ, 6)

        val payForm = GxDsl.form(
            id = "PAY_FORM_WAIT_ID",
            init = formBuilderPaid
        )
        return addVersion(payForm)
    }

    suspend fun showPaymentForm(
        gatewayRepository: ChequeService,
        unp: String
    ): GxForm {
        val paymentItem = gatewayRepository.paymentState.loadPayment(unp)
            ?: throw Exception("Платеж с номером $unp не найден")
        // A failure stored for this unp in scopeHolder takes priority over the isActive check
        // below.
        val error = gatewayRepository.scopeHolder.failures[unp]

        // For an unpaid payment the branches run in this order: a recorded failure gives the error
        // wait form, an active unp gives buildPayWaitForm, and anything else gives buildWaitForm.
        // A paid payment must have a cheque, or the call throws.
        return if (PayStatus.PAID != PayStatusMapper.toPayStatus(paymentItem)) {
            if (error != null) {
                WeltaTro.buildWaitFormWithError(
                    unp = unp,
                    gatewayRepository = gatewayRepository,
                    error = InvoiceUtils.rootMessage(error)
                )
            } else {
                val status = gatewayRepository.scopeHolder.isActive(unp)
                if (status) {
                    buildPayWaitForm(
                        gatewayRepository = gatewayRepository,
                        unp = unp
                    )
                } else {
                    buildWaitForm(
                        unp = unp,
                        gatewayRepository = gatewayRepository,
                    )
                }
            }
        } else {
            val chequeResponse = gatewayRepository.cardNumbers.getCheque(unp)
                ?: throw Exception("Чек с таким номером не найден")

            // Missing markdown becomes an empty string, because buildPaidForm takes a non-null
            // String.
            val md = chequeResponse.chequeTextMD ?: ""
            val chequeUrl = gatewayRepository.chequeEndpoint
            WeltaTro.buildPaidForm(
                paymentItem,
                md,
                chequeResponse.chequeText,
                chequeEndpoint = chequeUrl
            )
        }
    }

    suspend fun openReceipt(
        chequeService: ChequeService,
        unp: String
    ): GxForm {
        val paymentItem = chequeService.paymentState.loadPayment(unp)
            ?: throw Exception("Платеж с номером $unp не найден")
        val paymentStatus = PayStatusMapper.toPayStatus(paymentItem)

        // Unlike showPaymentForm, an unpaid payment gets the pay form here. buildPayForm still
        // throws unless the raw payStatus is 0, so an unpaid item with any other raw status fails
        // at that point.
        if (paymentStatus != PayStatus.PAID) {
            return WeltaTro.buildPayForm(
                paymentItem = paymentItem,
                gatewayRepository = chequeService
            )
        } else {
            val chequeResponse = chequeService.cardNumbers.getCheque(unp)
                ?: throw Exception("Чек с таким номером не найден")

            val md = chequeResponse.chequeTextMD ?: ""
            val chequeUrl = chequeService.chequeEndpoint
            return WeltaTro.buildPaidForm(
                paymentItem,
                md,
                chequeResponse.chequeText,
                chequeEndpoint = chequeUrl
            )
        }
    }

    /**
     * Does no lookups: pay number and commission are read from the item and may be null, so this
     * method throws nothing of its own.
     */
    fun buildPaidForm(
        paymentItem: PayHistoryItem,
        markdownUrl: String,
        plainText: String?,
        chequeEndpoint: String
    ): GxForm {

        val formBuilderPaid = PaidFormBuilder(
            unp = paymentItem.payNumber?.toString(),
            paymentItem = paymentItem,
            commission = paymentItem.payCommission,
            markdownUrl = markdownUrl,
            plainText = plainText,
            chequeEndpoint = chequeEndpoint
        )

        val paidForm = GxDsl.form(
            id = "PAID_FORM_ID",
            init = formBuilderPaid
        )
        return addVersion(paidForm)
    }

    // Sets the form version to "1.0.0" unless a VERSION param is already present
    private fun addVersion(form: GxForm): GxForm {
        val formParams = form.formParams
        // When formParams is null there is nothing to search, so paramByString stays null and the
        // version is set.
        val paramByString = formParams?.let { getParamByString(it, "VERSION") }
        if (paramByString == null) {
            form.setParam(
                key = GxFormParamKeyForm.VERSION,
                value = "1.0.0"
            )
        }
        return form
    }
}
