/*
 * Widest gateway contract in this package: it combines IRpcMobile (and, through it, IPoll) with
 * IRpcLk. It adds invoice and abonent searches; payment preprocessing, processing, saving and
 * storno; card handling; reports; cash history and totals; and client settings. @Deprecated on a
 * method only warns callers, so every implementing class must still provide each deprecated
 * method.
 */
package com.telrotec.external;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * An implementing class must supply every method of all the extended interfaces, including those
 * declared more than once, with one body per signature.
 */
public interface IExternal extends IRpcMobile, IRpcLk {
	@Deprecated
	public String callCursorForm(String formName, String cursorName, ArrayList<String> params);

	public ExecutionResult cardBind(String pan, List<String> abonents);

	public ExecutionResult cardUnbind(String pan, List<String> abonents);

	@Deprecated
	public Long cartSaveAsync(PayFinances payFinances);

	public ExecutionResult changeCardType(String pan, String cardType);

	public ExecutionResult confirmCard(CardProperties cardProperties);

	public CardProperties createCard(String pan, List<String> abonents);

	public void deleteClientSettings(List<String> names);

	public ReportResult executeReport(ReportParams reportParams);

	public AbonentHistory getAbonentHistory(ArrayList<String> guids);

	@Deprecated
	public AbonentSearchResult getAbonentServiceByGuid(String guid);

	/**
	 * Takes primitive long ids, so every id must be given; the newer getInvoicesByAbonent takes
	 * boxed Long ids and so can accept null.
	 */
	@Deprecated
	public AbonentSearchResult getAbonentsByAbonent(long cityId, long streetId, String house, String building, String flat, String account, long serviceId);

	@Deprecated
	public AbonentSearchResult getAbonentsByAccount(String account);

	@Deprecated
	public AbonentSearchResult getAbonentsByAddress(long cityId, long streetId, String house, String flat);

	@Deprecated
	public AbonentSearchResult getAbonentsByFio(String fio);

	@Deprecated
	public AbonentSearchResult getAbonentsByPan(String pan);

	public ArrayList<AddressCity> getAddressCityList();

	public AddressCityListHash getAddressCityListUpdate(String hash);

	public ArrayList<AddressFias> getAddressFias(String query);

	public ArrayList<AddService> getAllAddService();

	public CardProperties getCardProperties(String pan);

	public List<CardType> getCardTypes();

	@Deprecated
	public CartDetail getCartDetail(long cartId);

	/**
	 * Redeclares the deprecated IRpcMobile method with the same signature, so a single
	 * implementation serves both interfaces.
	 */
	@Override
	@Deprecated
	public PayHistoryItem getCartPayHistoryItem(long cartId);

	public ArrayList<CashHistoryDocument> getCashHistoryDocument(CashHistoryType type);

	@Deprecated
	public CashInfo getCashInfo();

	public Map<PaymentStatusType, BigDecimal> getCashTotal();

	public ArrayList<String> getChequeCart(long cartId);

	public ArrayList<String> getChequeUnp(long unp);

	public List<NameValue> getClientSettings();

	public ArrayList<NameValue> getExtSettings();

	public PaymentForm getFirstPaymentForm(String guid);

	public ArrayList<HelpServiceItem> getHelpServices();

	public PaymentFormInfo getIdentificationForm(long unp);

	/**
	 * Overloaded by parameter type: a long id returns a PayHistoryItem, while the String overload
	 * below takes a guid and returns only a BigDecimal.
	 */
	public PayHistoryItem getInvoiceDebt(long invoiceId);

	public BigDecimal getInvoiceDebt(String guid);

	@Deprecated
	public InvoiceSearchResult getInvoicesAddService();

	public InvoiceSearchResult getInvoicesByAbonent(Long cityId, Long streetId, String house, String building, String flat, String account, Long serviceId);

	public InvoiceSearchResult getInvoicesByAccount(String account);

	/**
	 * Unlike getInvoicesByAbonent, the city and street ids here are primitive long and cannot be
	 * null.
	 */
	public InvoiceSearchResult getInvoicesByAddress(long cityId, long streetId, String house, String flat);

	public InvoiceSearchResult getInvoicesByBarcode(String barcode);

	public InvoiceSearchResult getInvoicesByFio(String fio);

	public InvoiceSearchResult getInvoicesByPan(String pan);

	public InvoiceSearchResult getInvoicesNonAbonent();

	public InvoiceSearchResultHash getInvoicesNonAbonentUpdate(String hash);

	public ArrayList<CashHistoryPayment> getKassHistory();

	public PaymentFormInfo getPaymentFormInfo(String guid, ArrayList<NameValue> params);

	public PaymentGate getPaymentGate(long gateId);

	public List<PaymentType> getPaymentTypes();

	public List<Report> getReports();

	public ArrayList<Service> getServiceList();

	public ServiceListHash getServiceListUpdate(String hash);

	public List<TerminalDriver> getTerminalDrivers();

	public ExecutionResult lockCard(String pan);

	public List<PaymentPreprocessResult> paymentPreprocess(List<Payment> payments);

	public PaymentProcessResult paymentProcess(PaymentInfo paymentInfo);

	public PaymentProcessResult paymentStorno(PaymentInfo paymentInfo);

	/**
	 * Declared without public, but interface methods are implicitly public, so this method is as
	 * visible as the rest.
	 */
	List<UnpCheck> paymentsIdentification(List<Long> unps, Map<String, String> customFields);
	List<UnpCheckInfo> paymentsIdentificationCheckInfo(List<Long> unps, Map<String, String> customFields);

	/**
	 * paymentsSave and paymentsSaveAuth take an identical parameter list, so only the method name
	 * chooses between them.
	 */
	public PaymentsSaveResult paymentsSave(ArrayList<Payment> payments, Long payTypeId, Map<String, String> customFields, String email, String phone, BigDecimal receivedSum);

	public PaymentsSaveResult paymentsSaveAuth(ArrayList<Payment> payments, Long payTypeId, Map<String, String> customFields, String email, String phone, BigDecimal receivedSum);

	/**
	 * Payments arrive in a map keyed by Long rather than in a list, together with a batchId
	 * string.
	 */
	public PaymentsSaveBatchResult paymentsSaveBatch(Map<Long, Payment> payments, String batchId);

	public List<String> resetCardPassword(String pan);

	public void saveIdentificationForm(long unp, Map<String, String> fields);

	public void savedPassword(boolean saved);

	public void sendClientActionResult(ClientActionResult result);

	public void sendTelemetry(Telemetry telemetry);

	public ArrayList<NameValue> setCashNumber(String cashNumber);

	public ExecutionResult unlockCard(String pan);

	public PaymentsSaveResult unpAuth(long unp);

	/**
	 * Deprecated variants of unpAuth and unpAuthTransaction that also take a ClientActionResult;
	 * sendClientActionResult accepts one on its own.
	 */
	@Deprecated
	public PaymentsSaveResult unpAuthClientActionResult(long unp, ClientActionResult result);

	public PaymentsSaveResult unpAuthTransaction(long unp, String transactionId);

	@Deprecated
	public PaymentsSaveResult unpAuthTransactionClientActionResult(long unp, String transactionId, ClientActionResult result);

	/**
	 * Answers with a primitive boolean for one unp, while unpStorno takes the same unp and returns
	 * a PaymentsSaveResult.
	 */
	public boolean unpCanStorno(long unp);

	public PaymentsSaveResult unpStorno(long unp);

	public ExecutionResult updateCardProperties(CardProperties cardProperties);

	public void updateClientSettings(List<NameValue> settings);

}
