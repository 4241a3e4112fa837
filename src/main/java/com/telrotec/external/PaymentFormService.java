package com.telrotec.external;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

/**
 * Расширеннные данные об услрге
 */
public class PaymentFormService implements Serializable {
    /**
     * Название услуги?
     */
    private String name;

    /**
     * Задолженность. Возможно отсутствие задолженности
     */
    private BigDecimal debt;

    /**
     * Комиссия за услугу
     */
    private ArrayList<CommissionRate> commissionRates;

    /**
     * Начисления? Таймстемп - сумма. Возможно отсутствие начислений
     */
    private Map<Integer, BigDecimal> charges;

    /**
     * Идентификатор услуги
     */
    private String guid;

    /**
     * Доп. элементы услуги
     */
    private ArrayList<FormPayInputHtml> elements;

    /**
     * Сообщение об ошибке
     */
    private String errorMessage;

    /**
     * Скрипт пересчёта суммы
     */
    private String reCalcScript;

    /**
     * Время для пересчета
     */
    private Long reCalcTimeOut;

    /**
     * Сообщение
     */
    private String message;

    /**
     * Нужно ли спросить диапазон
     */
    private boolean needCalendar;

    /**
     * Дата начала периода
     */
    private Date dateB;

    /**
     * Дата конца периода
     */
    private Date dateE;

    /**
     * @param name названтеи услги
     * @param debt  задолженность. Возможно отсутствие задолженности
     * @param commissionRates   комиссия за услугу.
     * @param charges           начисления? Таймстемп - сумма. Возможно отсутствие начислений.
     * @param guid              идентификатор услуги
     */
    public PaymentFormService(final String name,
                              final BigDecimal debt,
                              final ArrayList<CommissionRate> commissionRates,
                              final Map<Integer, BigDecimal> charges,
                              final String guid) {
        // Only five fields are set here. elements, errorMessage, reCalcScript, reCalcTimeOut,
        // message and both dates stay null, and needCalendar stays false. With no no-argument
        // constructor, every instance passes through one of the two constructors.
        this.name = name;
        this.debt = debt;
        this.commissionRates = commissionRates;
        this.charges = charges;
        this.guid = guid;
    }

    /**
     * PaymentFormService
     * @param name              название услуги
     * @param debt              задолженность. возможно отсутствие задолженности
     * @param commissionRates   комиссия за услугу
     * @param charges           начисления. таймстемп - сумма. возможно отсутствие начислений
     * @param guid              любой ключ
     * @param elements          доп контролы
     * @param errorMessage      сообщение об ошибке если возможно
     * @param reCalcScript      скрипт пересчёта суммы
     * @param reCalcTimeOut     время для пересчета
     * @param message           сообщение
     * @param needCalendar      нужно ли спросить диапазон
     * @param dateB             дата начала периода
     * @param dateE             дата конца периода
     */
    public PaymentFormService(final String name,
                              final BigDecimal debt,
                              final ArrayList<CommissionRate> commissionRates,
                              final Map<Integer, BigDecimal> charges,
                              final String guid,
                              final ArrayList<FormPayInputHtml> elements,
                              final String errorMessage,
                              final String reCalcScript,
                              final Long reCalcTimeOut,
                              final String message,
                              final boolean needCalendar,
                              final Date dateB,
                              final Date dateE) {
        // Lists, the charges map and the dates are stored as given, not copied, so the caller and
        // this service share them.
        this.name = name;
        this.debt = debt;
        this.commissionRates = commissionRates;
        this.charges = charges;
        this.guid = guid;
        this.elements = elements;
        this.errorMessage = errorMessage;
        this.reCalcScript = reCalcScript;
        this.reCalcTimeOut = reCalcTimeOut;
        this.message = message;
        this.needCalendar = needCalendar;
        this.dateB = dateB;
        this.dateE = dateE;
    }

    /**
     * @inheritDoc
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PaymentFormService that = (PaymentFormService) o;

        if (needCalendar != that.needCalendar) return false;
        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        // debt uses BigDecimal.equals, which counts scale: 100.0 and 100.00 are unequal here. This
        // differs from the amount comparison in PaymentForm.
        if (debt != null ? !debt.equals(that.debt) : that.debt != null) return false;
        // List comparison is order-sensitive and relies on CommissionRate.equals for each element.
        // A null list and an empty list are unequal.
        if (commissionRates != null ? !commissionRates.equals(that.commissionRates) : that.commissionRates != null)
            return false;
        // Map.equals also compares values with BigDecimal.equals, so {1=5.0} and {1=5.00} are
        // unequal. Entry order does not matter.
        if (charges != null ? !charges.equals(that.charges) : that.charges != null) return false;
        if (guid != null ? !guid.equals(that.guid) : that.guid != null) return false;
        if (elements != null ? !elements.equals(that.elements) : that.elements != null) return false;
        if (errorMessage != null ? !errorMessage.equals(that.errorMessage) : that.errorMessage != null) return false;
        if (reCalcScript != null ? !reCalcScript.equals(that.reCalcScript) : that.reCalcScript != null) return false;
        if (reCalcTimeOut != null ? !reCalcTimeOut.equals(that.reCalcTimeOut) : that.reCalcTimeOut != null)
            return false;
        if (message != null ? !message.equals(that.message) : that.message != null) return false;
        if (dateB != null ? !dateB.equals(that.dateB) : that.dateB != null) return false;
        return !(dateE != null ? !dateE.equals(that.dateE) : that.dateE != null);

    }

    /**
     * аксес
     * @return начилсния
     */
    public Map<Integer, BigDecimal> getCharges() {
        // Returns the live map. Changes made through it alter equals and hashCode of this service.
        return charges;
    }

    /**
     * аксес
     * @return комиссии за услугу
     */
    public ArrayList<CommissionRate> getCommissionRates() {
        // Returns the live list. Reordering it makes this service unequal to one built with the
        // original order.
        return commissionRates;
    }

    /**
     * аксес
     * @return дата начала периода
     */
    public Date getDateB() {
        return dateB;
    }

    /**
     * аксес
     * @return дата конца периода
     */
    public Date getDateE() {
        return dateE;
    }

    /**
     * аксес
     * @return задолженность
     */
    public BigDecimal getDebt() {
        return debt;
    }

    /**
     * аксес
     * @return доп контролы
     */
    public ArrayList<FormPayInputHtml> getElements() {
        return elements;
    }

    /**
     * аксес
     * @return сообщение об ошибке
     */
    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * аксес
     * @return идентификатор услуги
     */
    public String getGuid() {
        return guid;
    }

    /**
     * аксес
     * @return сообщение если есть
     */
    public String getMessage() {
        return message;
    }

    /**
     * аксес
     * @return название услуги
     */
    public String getName() {
        return name;
    }

    /**
     * аксес
     * @return скрипт пересчёта суммы
     */
    public String getReCalcScript() {
        return reCalcScript;
    }

    /**
     * аксес
     * @return время для пересчета
     */
    public Long getReCalcTimeOut() {
        return reCalcTimeOut;
    }

    /**
     * @inheritDoc
     */
    @Override
    public int hashCode() {
        int result = name != null ? name.hashCode() : 0;
        // debt.hashCode also depends on scale, which keeps it consistent with the scale-sensitive
        // equals. If equals moved to compareTo, this line would need stripTrailingZeros as in
        // PaymentForm.
        result = 31 * result + (debt != null ? debt.hashCode() : 0);
        result = 31 * result + (commissionRates != null ? commissionRates.hashCode() : 0);
        result = 31 * result + (charges != null ? charges.hashCode() : 0);
        result = 31 * result + (guid != null ? guid.hashCode() : 0);
        result = 31 * result + (elements != null ? elements.hashCode() : 0);
        result = 31 * result + (errorMessage != null ? errorMessage.hashCode() : 0);
        result = 31 * result + (reCalcScript != null ? reCalcScript.hashCode() : 0);
        result = 31 * result + (reCalcTimeOut != null ? reCalcTimeOut.hashCode() : 0);
        result = 31 * result + (message != null ? message.hashCode() : 0);
        // needCalendar sits in a different position than in equals. The order need not match; only
        // the set of fields must.
        result = 31 * result + (needCalendar ? 1 : 0);
        result = 31 * result + (dateB != null ? dateB.hashCode() : 0);
        result = 31 * result + (dateE != null ? dateE.hashCode() : 0);
        return result;
    }

    /**
     * аксес
     * @return нужно ли спросить диапазон
     */
    public boolean isNeedCalendar() {
        return needCalendar;
    }

    /**
     * аксес
     * @param charges начисления
     */
    public void setCharges(Map<Integer, BigDecimal> charges) {
        this.charges = charges;
    }

    /**
     * аксес
     * @param commissionRates комиссия
     */
    public void setCommissionRates(ArrayList<CommissionRate> commissionRates) {
        this.commissionRates = commissionRates;
    }

    /**
     * аксес
     * @param dateB дата начала периода
     */
    public void setDateB(Date dateB) {
        this.dateB = dateB;
    }

    /**
     * аксес
     * @param dateE дата конца периода
     */
    public void setDateE(Date dateE) {
        this.dateE = dateE;
    }

    /**
     * аксес
     * @param debt задолженость
     */
    public void setDebt(BigDecimal debt) {
        this.debt = debt;
    }

    /**
     * аксес
     * @param elements доп контролы
     */
    public void setElements(ArrayList<FormPayInputHtml> elements) {
        this.elements = elements;
    }

    /**
     * аксес
     * @param errorMessage сообщение об ошибке
     */
    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * аксес
     * @param guid идентификатор услуги
     */
    public void setGuid(String guid) {
        this.guid = guid;
    }

    /**
     * аксес
     * @param message сообщение
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * аксес
     * @param name название услуги
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * аксес
     * @param needCalendar нужно ли спросить диапазон
     */
    public void setNeedCalendar(boolean needCalendar) {
        this.needCalendar = needCalendar;
    }

    /**
     * аксес
     * @param reCalcScript скрипт пересчёта суммы
     */
    public void setReCalcScript(String reCalcScript) {
        this.reCalcScript = reCalcScript;
    }

    /**
     * аксес
     * @param reCalcTimeOut время для пересчета
     */
    public void setReCalcTimeOut(Long reCalcTimeOut) {
        this.reCalcTimeOut = reCalcTimeOut;
    }

    /**
     * @inheritDoc
     */
    @Override
    public String toString() {
        // Prints the full lists and map, so the output grows with the number of rates, charges and
        // elements.
        return "PaymentFormService{" +
                "name='" + name + '\'' +
                ", debt=" + debt +
                ", commissionRates=" + commissionRates +
                ", charges=" + charges +
                ", guid='" + guid + '\'' +
                ", elements=" + elements +
                ", errorMessage='" + errorMessage + '\'' +
                ", reCalcScript='" + reCalcScript + '\'' +
                ", reCalcTimeOut=" + reCalcTimeOut +
                ", message='" + message + '\'' +
                ", needCalendar=" + needCalendar +
                ", dateB=" + dateB +
                ", dateE=" + dateE +
                '}';
    }
}
