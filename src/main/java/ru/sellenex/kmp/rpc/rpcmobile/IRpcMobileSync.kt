/*
 * Offers the same remote calls as IRpcMobileAsync as ordinary functions that hand back their
 * result directly instead of suspending. Names, parameters, nullability and Deprecated markers
 * line up one to one with the async interface, so both have to be edited together whenever a call
 * is added, removed or changed. Nothing in code links the two interfaces, so the compiler will not
 * report when they drift apart. As in the async version, list and map results can be null and can
 * also contain null entries.
 */
package ru.sellenex.kmp.rpc.rpcmobile

import app.serialization2.NumDecimal
import money.Money
import ru.sellenex.kmp.rpc.urequest.RAction

/**
 * Because these functions cannot suspend, an implementation has to produce each result before
 * returning, so the calling thread stays occupied for the whole call; choose the thread
 * accordingly.
 */
interface IRpcMobileSync {
    /**
     * Same contract as the suspend version: a null list differs from an empty one, and each
     * RAction element may itself be null.
     */
    fun actionsByInvoice(invoiceId: String?): List<RAction?>?
    @Deprecated(message = "deprecated by java")
    fun applePay(unp: Long?, network: String?, instrument: String?, transaction: String?, email: String?, data: String?): Boolean?
    fun bindAbonentService(pan: String?, guids: List<String>?): BindResult?
    fun cartSave(pan: String?, payFinances: PayFinances?, createRecurrentPayment: Boolean): PayHistoryItem?
    fun cartSaveUUID(pan: String?, payFinances: List<PayFinance>?): String?
    @Deprecated(message = "deprecated by java")
    fun cartSaveWoCommission(pan: String?, payFinances: PayFinances?): PayHistoryItem?
    fun cartStore(payFinances: List<PayFinance>?): String?
    fun changeDetailCard(pan: String?, comment: String?)
    /**
     * Nullable Int result, as in the suspend checkVersion; check for null before reading any
     * number from it.
     */
    fun checkVersion(clientVersion: String?): Int?
    fun closeMessage(id: String?): List<ExtMessage?>?
    @Deprecated(message = "deprecated by java")
    fun createPoll(poll: Poll?, pollDetails: PollDetails?): String?
    fun deviceLogout()
    /**
     * Declared Unit? while changeDetailCard and deviceLogout return plain Unit, matching the async
     * interface; the type lets an implementation return null here, so callers should not assume
     * the result is Unit.
     */
    fun deviceTokenSave(token: String?, appVersion: String?, model: String?, deviceType: DeviceTypeEnum?): Unit?
    @Deprecated(message = "deprecated by java")
    fun fakePoll(pollVote: PollVote?): Unit?
    fun getAccount(): Account?
    fun getAddressActual(pan: String?): List<AddressActual?>?
    fun getAgents(): List<Agent?>?
    fun getCardByPan(pan: String?): Card?
    fun getCartInfoByUUID(uuid: String?, defaultAgentId: Int?): PaymentCartInfo?
    fun getCheque(unp: Long): Cheque?
    fun getChildAbonentService(guids: List<String?>?): List<AbonentService?>?
    fun getCounterGroup(abonentServiceGuid: String?): AbonentService?
    fun getCounterHistory(pan: String?): CounterHistory?
    @Deprecated(message = "deprecated by java")
    fun getCounterIndications(counterId: Long): CounterIndications?
    fun getCounterWarning(counterId: Long): String?
    fun getCounters(pan: String?): List<AbonentService?>?
    fun getCurrentSaldoByPay(payNumber: String?): Map<String, Money?>?
    @Deprecated(message = "deprecated by java")
    fun getCurrentUser(): String?
    @Deprecated(message = "deprecated by java")
    fun getDetailCards(): List<DetailCard?>?
    @Deprecated(message = "deprecated by java")
    fun getEmergencyServices(): List<EmergencyService?>?
    fun getExternalVersion(): String?
    @Deprecated(message = "deprecated by java")
    fun getFinances(abonentServiceGuid: String?): Finances?
    fun getFinancesPaymentForm(abonentServiceGuid: String?): FinancesPaymentForm?
    @Deprecated(message = "deprecated by java")
    fun getFinancesPaymentFormByList(guids: List<String>?): Map<String, Map<Int, FinancesPaymentForm?>?>?
    fun getFormOnLogin(): String?
    fun getHistory(pan: String?, tag: String?): History?
    fun getIdentificationStatus(unp: Long): IdentificationStatusEnum?
    fun getInitDate(): InitData?
    @Deprecated(message = "deprecated by java")
    fun getInvoiceProperties(pan: String?): List<InvoiceProperty?>?
    fun getInvoiceToAdd(pan: String?): List<InvoiceToAdd?>?
    fun getJivoToken(clientId: String?): String?
    fun getMessages(): List<ExtMessage?>?
    fun getParamsByKey(key: String?): Map<String, String?>?
    fun getPayHistory(pan: String?): PayHistory?
    fun getPayHistoryItem(unp: Long, requestStatus: Boolean): PayHistoryItem?
    @Deprecated(message = "deprecated by java")
    fun getPayHistoryItemSaldo(unp: Long, requestStatus: Boolean): PayHistoryItemSaldo?
    fun getPayHistoryStatus(unp: Long): PayHistoryStatus?
    fun getPaySectionHistory(section: String?): PaySectionHistory?
    fun getPaySumm(payFinances: PayFinances?): PaySumm?
    fun getPaymentParameters(unp: Long, additionData: Map<String, String?>?): Map<String, String?>?
    fun getPollDetails(pollUuid: String?): PollDetails?
    fun getPolls(): List<Poll?>?
    fun getPollsHistory(): List<Poll?>?
    fun getServiceCommission(agent: Int, pan: String?): List<ServiceCommission?>?
    fun getServiceToAdd(pan: String?, searchString: String?): List<ServiceToAdd?>?
    @Deprecated(message = "deprecated by java")
    fun getSessionUniqueId(version: String?): Long?
    fun getStatisticByInvoice(invoiceId: String?): List<MonthlyPayments?>?
    @Deprecated(message = "deprecated by java")
    fun googlePay(unp: Long?, data: String?): String?
    @Deprecated(message = "deprecated by java")
    fun isNeedIdentification(unp: Long): String?
    fun isRouteCardAccessible(id: String?): Boolean?
    fun messageReaded(id: String?, state: Int): List<Message?>?
    @Deprecated(message = "deprecated by java")
    fun mobileSavePayments(payAgent: Int?, list: List<MobilePayFinance>?): PayHistoryItem?
    fun paymentFormReCalc(guid: String?, paymentForm: PaymentForm?): PaymentForm?
    fun ping(): String?
    fun pushConfirm(pushConfirmCode: String?): Unit?
    fun readMessage(id: String?): List<ExtMessage?>?
    fun removeAccount(token: String?): Unit?
    fun removeDetailCard(pan: String?): Unit?
    fun requestCert(csr: String?): String?
    fun saveAddressActual(ids: List<String>?): Unit?
    @Deprecated(message = "deprecated by java")
    fun savePayAccept(unp: Long?, accept: Boolean?): Boolean?
    @Deprecated(message = "deprecated by java")
    fun saveUserVotes(userVotes: List<PollUserVote>?, message: String?, sign: String?, cert: String?): PollSaveUserVotesResult?
    fun saveVote(message: String?, sign: String?): Int?
    fun sendCounterNewIndication(counterId: Long?, newIndication: NumDecimal?, recognizeType: Int?, recognizedFixed: NumDecimal?, recognizedRaw: String?): Counter?
    fun setDeviceParams(items: Map<String, String>?): Unit?
    fun setGeneralDetailCard(pan: String?): Unit?
    fun setParamsByKey(key: String?, params: Map<String, String>?): Unit?
    fun simpleMarketAbonentService(pan: String?, guid: String?): AbonentService?
    @Deprecated(message = "deprecated by java")
    fun simpleMarketAllTags(pan: String?): List<String?>?
    fun simpleMarketSearchServices(pan: String?, searchString: String?): List<ServiceToAdd?>?
    fun templateAllowed(pan: String?, payFinance: PayFinance?): Boolean?
    fun templateCreate(pan: String?, name: String?, payFinance: PayFinance?): BindResult?
    fun templateRemove(pan: String?, guid: String?): Unit?
    fun unbindAbonentService(pan: String?, guids: List<String?>?): Unit?
    @Deprecated(message = "deprecated by java")
    fun yandexPay(unp: Long?, token: String?, method: String?, lastFourDigits: String?, network: String?): YandexPayResult?
}
