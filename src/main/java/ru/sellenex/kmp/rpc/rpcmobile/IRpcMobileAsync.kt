/*
 * Declares the mobile client's remote calls as suspend functions, so each one is awaited from a
 * coroutine instead of returning at once. The list matches IRpcMobileSync name for name, with the
 * same parameters, return types and Deprecated markers, so a signature change here has to be
 * repeated there to keep the two aligned. IRpcMobileSrv extends this interface and adds the
 * JsonRpcClient that an implementation works through. Almost every parameter and result is
 * nullable, and list and map results may also hold null elements or values, so callers check both
 * levels. Entries marked Deprecated still compile but raise warnings wherever they are used.
 */
package ru.sellenex.kmp.rpc.rpcmobile

import app.serialization2.NumDecimal
import money.Money
import ru.sellenex.kmp.rpc.urequest.RAction

/**
 * Every method can only be called from a coroutine or another suspend function; the interface
 * itself sets no threading, timeout or retry rules, so those depend on the class that implements
 * it.
 */
interface IRpcMobileAsync {
    /**
     * Returns a nullable list of nullable RAction values, so a null list and an empty list are
     * distinct results the caller must tell apart, and each element needs its own null check
     * before use.
     */
    suspend fun actionsByInvoice(invoiceId: String?): List<RAction?>?
    @Deprecated(message = "deprecated by java")
    suspend fun applePay(unp: Long?, network: String?, instrument: String?, transaction: String?, email: String?, data: String?): Boolean?
    suspend fun bindAbonentService(pan: String?, guids: List<String>?): BindResult?
    suspend fun cartSave(pan: String?, payFinances: PayFinances?, createRecurrentPayment: Boolean): PayHistoryItem?
    suspend fun cartSaveUUID(pan: String?, payFinances: List<PayFinance>?): String?
    @Deprecated(message = "deprecated by java")
    suspend fun cartSaveWoCommission(pan: String?, payFinances: PayFinances?): PayHistoryItem?
    suspend fun cartStore(payFinances: List<PayFinance>?): String?
    suspend fun changeDetailCard(pan: String?, comment: String?)
    /**
     * Takes the client version string and yields Int?, so a null answer must be handled separately
     * from any numeric one before the number is read.
     */
    suspend fun checkVersion(clientVersion: String?): Int?
    suspend fun closeMessage(id: String?): List<ExtMessage?>?
    @Deprecated(message = "deprecated by java")
    suspend fun createPoll(poll: Poll?, pollDetails: PollDetails?): String?
    suspend fun deviceLogout()
    /**
     * Returns Unit? rather than Unit, unlike changeDetailCard and deviceLogout, which declare no
     * return type and therefore return plain Unit; the type allows an implementation to complete
     * with null here, so callers that inspect the result should not assume it is Unit.
     */
    suspend fun deviceTokenSave(token: String?, appVersion: String?, model: String?, deviceType: DeviceTypeEnum?): Unit?
    @Deprecated(message = "deprecated by java")
    suspend fun fakePoll(pollVote: PollVote?): Unit?
    suspend fun getAccount(): Account?
    suspend fun getAddressActual(pan: String?): List<AddressActual?>?
    suspend fun getAgents(): List<Agent?>?
    suspend fun getCardByPan(pan: String?): Card?
    suspend fun getCartInfoByUUID(uuid: String?, defaultAgentId: Int?): PaymentCartInfo?
    suspend fun getCheque(unp: Long): Cheque?
    suspend fun getChildAbonentService(guids: List<String?>?): List<AbonentService?>?
    suspend fun getCounterGroup(abonentServiceGuid: String?): AbonentService?
    suspend fun getCounterHistory(pan: String?): CounterHistory?
    @Deprecated(message = "deprecated by java")
    suspend fun getCounterIndications(counterId: Long): CounterIndications?
    suspend fun getCounterWarning(counterId: Long): String?
    suspend fun getCounters(pan: String?): List<AbonentService?>?
    suspend fun getCurrentSaldoByPay(payNumber: String?): Map<String, Money?>?
    @Deprecated(message = "deprecated by java")
    suspend fun getCurrentUser(): String?
    @Deprecated(message = "deprecated by java")
    suspend fun getDetailCards(): List<DetailCard?>?
    @Deprecated(message = "deprecated by java")
    suspend fun getEmergencyServices(): List<EmergencyService?>?
    suspend fun getExternalVersion(): String?
    @Deprecated(message = "deprecated by java")
    suspend fun getFinances(abonentServiceGuid: String?): Finances?
    suspend fun getFinancesPaymentForm(abonentServiceGuid: String?): FinancesPaymentForm?
    @Deprecated(message = "deprecated by java")
    suspend fun getFinancesPaymentFormByList(guids: List<String>?): Map<String, Map<Int, FinancesPaymentForm?>?>?
    suspend fun getFormOnLogin(): String?
    suspend fun getHistory(pan: String?, tag: String?): History?
    suspend fun getIdentificationStatus(unp: Long): IdentificationStatusEnum?
    suspend fun getInitDate(): InitData?
    @Deprecated(message = "deprecated by java")
    suspend fun getInvoiceProperties(pan: String?): List<InvoiceProperty?>?
    suspend fun getInvoiceToAdd(pan: String?): List<InvoiceToAdd?>?
    suspend fun getJivoToken(clientId: String?): String?
    suspend fun getMessages(): List<ExtMessage?>?
    suspend fun getParamsByKey(key: String?): Map<String, String?>?
    suspend fun getPayHistory(pan: String?): PayHistory?
    suspend fun getPayHistoryItem(unp: Long, requestStatus: Boolean): PayHistoryItem?
    @Deprecated(message = "deprecated by java")
    suspend fun getPayHistoryItemSaldo(unp: Long, requestStatus: Boolean): PayHistoryItemSaldo?
    suspend fun getPayHistoryStatus(unp: Long): PayHistoryStatus?
    suspend fun getPaySectionHistory(section: String?): PaySectionHistory?
    suspend fun getPaySumm(payFinances: PayFinances?): PaySumm?
    suspend fun getPaymentParameters(unp: Long, additionData: Map<String, String?>?): Map<String, String?>?
    suspend fun getPollDetails(pollUuid: String?): PollDetails?
    suspend fun getPolls(): List<Poll?>?
    suspend fun getPollsHistory(): List<Poll?>?
    suspend fun getServiceCommission(agent: Int, pan: String?): List<ServiceCommission?>?
    suspend fun getServiceToAdd(pan: String?, searchString: String?): List<ServiceToAdd?>?
    @Deprecated(message = "deprecated by java")
    suspend fun getSessionUniqueId(version: String?): Long?
    suspend fun getStatisticByInvoice(invoiceId: String?): List<MonthlyPayments?>?
    @Deprecated(message = "deprecated by java")
    suspend fun googlePay(unp: Long?, data: String?): String?
    @Deprecated(message = "deprecated by java")
    suspend fun isNeedIdentification(unp: Long): String?
    suspend fun isRouteCardAccessible(id: String?): Boolean?
    suspend fun messageReaded(id: String?, state: Int): List<Message?>?
    @Deprecated(message = "deprecated by java")
    suspend fun mobileSavePayments(payAgent: Int?, list: List<MobilePayFinance>?): PayHistoryItem?
    suspend fun paymentFormReCalc(guid: String?, paymentForm: PaymentForm?): PaymentForm?
    suspend fun ping(): String?
    suspend fun pushConfirm(pushConfirmCode: String?): Unit?
    suspend fun readMessage(id: String?): List<ExtMessage?>?
    suspend fun removeAccount(token: String?): Unit?
    suspend fun removeDetailCard(pan: String?): Unit?
    suspend fun requestCert(csr: String?): String?
    suspend fun saveAddressActual(ids: List<String>?): Unit?
    @Deprecated(message = "deprecated by java")
    suspend fun savePayAccept(unp: Long?, accept: Boolean?): Boolean?
    @Deprecated(message = "deprecated by java")
    suspend fun saveUserVotes(userVotes: List<PollUserVote>?, message: String?, sign: String?, cert: String?): PollSaveUserVotesResult?
    suspend fun saveVote(message: String?, sign: String?): Int?
    suspend fun sendCounterNewIndication(
        counterId: Long?,
        newIndication: NumDecimal?,
        recognizeType: Int?,
        recognizedFixed: NumDecimal?,
        recognizedRaw: String?): Counter?
    suspend fun setDeviceParams(items: Map<String, String>?): Unit?
    suspend fun setGeneralDetailCard(pan: String?): Unit?
    suspend fun setParamsByKey(key: String?, params: Map<String, String>?): Unit?
    suspend fun simpleMarketAbonentService(pan: String?, guid: String?): AbonentService?
    @Deprecated(message = "deprecated by java")
    suspend fun simpleMarketAllTags(pan: String?): List<String?>?
    suspend fun simpleMarketSearchServices(pan: String?, searchString: String?): List<ServiceToAdd?>?
    suspend fun templateAllowed(pan: String?, payFinance: PayFinance?): Boolean?
    suspend fun templateCreate(pan: String?, name: String?, payFinance: PayFinance?): BindResult?
    suspend fun templateRemove(pan: String?, guid: String?): Unit?
    suspend fun unbindAbonentService(pan: String?, guids: List<String?>?): Unit?
    @Deprecated(message = "deprecated by java")
    suspend fun yandexPay(unp: Long?, token: String?, method: String?, lastFourDigits: String?, network: String?): YandexPayResult?
}
