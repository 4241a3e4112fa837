/*
 * Declares the gateway calls that a mobile client makes, grouped by the comments: account and
 * device tokens, finances, agents, message history, counters and their readings, payment history,
 * carts and payment forms, Apple Pay and Google Pay, field forms, detail cards and deprecated chat
 * calls. It extends IPoll and redeclares four of its methods, and IExternal builds on it.
 * checkVersion has the same signature as in IGgate, but this interface does not extend IGgate, so
 * a class implementing both satisfies both with one method.
 */
package com.telrotec.external;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/**
 * Интерфейс "Внешнего шлюза".
 */
public interface IRpcMobile extends IPoll {

	//General
	public Account getAccount();

	public void setDeviceParams(Map<String, String> params);

	/**
	 * Apple and Google tokens each have their own save and cancel pair, whereas deviceTokenSave
	 * and deviceTokenCancel take the device kind as a DeviceTypeEnum instead of splitting it by
	 * method name.
	 */
	public void apnsTokenSave(String tokenApple, String tokenDevice, String appId);

	public void apnsTokenCancel(String tokenApple);

	//Гугло сервис
	public void gcmTokenSave(String tokenGoogle, String tokenDevice, String appId);

	public void gcmTokenCancel(String tokenGoogle);

	public void deviceTokenSave(String token, String tokenDevice, String appId, DeviceTypeEnum deviceType);

	public void deviceTokenCancel(String token, DeviceTypeEnum deviceType);

	// Finance
	public Finances getFinances(String guid);

	/**
	 * Takes a list of guids and returns, for each guid key, a map from Integer keys to BigDecimal
	 * values.
	 */
	public Map<String, Map<Integer, BigDecimal>> getFinancesByList(List<String> guidList);

	public FinancesPaymentForm getFinancesPaymentForm(String paymentFormGuid);

	public FinancesPaymentForm getFinancesPaymentFormLk(String paymentFormGuid);

	//board
	public List<Agent> getAgents();

	//История сообщений
	public History getHistory(String subject, String tag);

	//Payments
	//Счетчики
	public List<AbonentService> getCounters(String tip);

	/**
	 * Counter ids are boxed Long here, in sendCounterIndication and in getCounterWarning, so null
	 * compiles, whereas getCounterHistory takes the id as a String.
	 */
	public CounterIndications getCounterIndications(Long counterId);

	//Показания счетчика
	public Counter sendCounterIndication(Long counterId, BigDecimal indication);

	//Отправить показания
	public Counter sendCounter(Counter counter, String type);

	public String getCounterWarning(Long counterId);

	//prepayment
	public PayHistory getPayHistory(String type);

	public PayHistoryItem getPayHistoryItem(long payId);

	@Deprecated
	public PayHistoryItem getCartPayHistoryItem(long payId);

	public Cheque getCheque(long idCheque);

	/**
	 * Returns a boxed Boolean, so unboxing the result throws if an implementation returns null.
	 */
	public Boolean savePayAccept(long cartId, boolean accept);

	public CounterHistory getCounterHistory(String counterId);

	public Map<String, BigDecimal> getCurrentSaldoByPay(String payFinancesAsJson);

	public PayHistoryItem mobileSavePayments(Integer paytype, List<MobilePayFinance> payFinancess);

	public PayHistoryItem cartSaveWoCommission(PayFinances payFinances);

	public PaySumm getPaySumm(PayFinances payFinances);

	public PaymentForm paymentFormReCalc(String paymentFormGuid, PaymentForm paymentForm);

	/**
	 * Extended recalculation with two boxed Boolean switches; because they are objects, either can
	 * be passed as null.
	 */
	public PaymentForm paymentFormReCalcExt(String paymentFormGuid, PaymentForm paymentForm, Boolean includeCommission, Boolean includeWarning);

	public List<ServiceCommission> getServiceCommission(int payType, String guid);

	public List<InvoiceToAdd> getInvoiceToAdd(String id);

	public List<ServiceToAdd> getServiceToAdd(String id, String service);

	public List<AbonentService> bindAbonentService(String abonentId, List<String> service);

	public void unbindAbonentService(String abonentId, List<String> service);

	/* Apple Pay */
	public Boolean applePay(long payId, String header, String ephimeralKey, String data, String signature, String sessionId);

	/* Google Pay */
	public String googlePay(Long cartId, String paymentData);

	public String getCurrentUser();

	//------ полевые формы ------

	public List<MobileInvoice> getMobileInvoicesByPan(String abonent);

	public Card getCardByPan(String number);

	@Deprecated
	public List<String> getBettaCardList();

	public List<DetailCard> getDetailCards();

	public void setGeneralDetailCard(String detailCardId);

	public void changeDetailCard(String oldCard, String newCard);

	public void removeDetailCard(String detailCardId);

	public Long getSessionUniqueId(String sessionId);

	//------ полевые формы ------

	public Integer checkVersion(String system);

	@Override
	public PollDetails getPollDetails(String id);

	@Override
	public List<Poll> getPolls();

	@Override
	public List<Poll> getPollsHistory();

	@Override
	public String createPoll(Poll poll, PollDetails answer);
	
	// Чат
	@Deprecated
	public List<SocialMessage> getSocialMessages(String login, Long from, Long count);
	/**
	 * The whole chat group is deprecated, but implementations must still provide each of its
	 * methods.
	 */
	@Deprecated
	public SocialAvatarLibrary getSocialAvatarLibrary();
	@Deprecated
	public SocialInfo getSocialInfo(String login);
	@Deprecated
	public void socialMessageLike(String login, long messageId);
	@Deprecated
	public void socialMessageDislike(String login, long messageId);
	@Deprecated
	public Long sendSocialMessage(String login, String text, Long avatar);
	@Deprecated
	public void setSocialUserProfileAvatar(String login, long avatar);
	@Deprecated
	public SocialInfo getSocialTopics(String login, long idTopic);

}
