package com.telrotec.external;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Реквизиты для оплаты услуг.
 */
public class PaymentFormInfo implements Serializable, Cloneable {
    /**
     * Список услуг для формирования интерактивной формы
     */
    private ArrayList<PaymentFormService> services;

    /**
     * Список serviceId и его контролов?
     */
    @Deprecated
    private ArrayList<FormPayInputHtml> elements;

    /**
     * Признак что услуга лицевого счета требует указынаия периода
     */
    private boolean needCalendar;

    /**
     * Дата, начиная с которой был получен счет
     */
    private Date dateB;

    /**
     * Дата, по которой получен счет
     */
    private Date dateE;

    /**
     * Сообщение. Возможно отсутствие сообщения
     */
    private String message;

    /**
     * javascript для перерасчета комиссий после изменения суммы или расчета
     */
    @Deprecated
    private String reCalcScript;

    /**
     * Сообщение об ошибке. Может быть произвольным текстом
     */
    private String errorMessage;

    /**
     * Время через которое надо переспросить перерасчет
     */
    @Deprecated
    private Long reCalcTimeOut;

    /**
     * Описание комиссии в выбранной в группе.
     * с Общем виде - некий список
     */
    List<CommissionGroup> tCommissionGroups;

    /**
     * Creates an instance of the class
     */
    public PaymentFormInfo() {
    }

    /**
     * @inheritDoc
     */
    @Override
    protected Object clone() throws CloneNotSupportedException {
        // Protected, so only this package and subclasses can clone. Object.clone is shallow: the
        // services and elements lists, the dates and tCommissionGroups stay shared with the copy.
        return super.clone();
    }

    /**
     * @inheritDoc
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PaymentFormInfo that = (PaymentFormInfo) o;

        // Every field takes part, the deprecated ones included. Two infos with the same services
        // but a different reCalcScript or reCalcTimeOut are therefore unequal. The primitive flag
        // is checked first as the cheapest test.
        if (needCalendar != that.needCalendar) return false;
        // ArrayList.equals compares element by element in order, so the same services in another
        // order are unequal. Each pair of elements is compared with PaymentFormService.equals.
        if (services != null ? !services.equals(that.services) : that.services != null) return false;
        if (elements != null ? !elements.equals(that.elements) : that.elements != null) return false;
        if (dateB != null ? !dateB.equals(that.dateB) : that.dateB != null) return false;
        if (dateE != null ? !dateE.equals(that.dateE) : that.dateE != null) return false;
        if (message != null ? !message.equals(that.message) : that.message != null) return false;
        if (reCalcScript != null ? !reCalcScript.equals(that.reCalcScript) : that.reCalcScript != null) return false;
        if (errorMessage != null ? !errorMessage.equals(that.errorMessage) : that.errorMessage != null) return false;
        if (reCalcTimeOut != null ? !reCalcTimeOut.equals(that.reCalcTimeOut) : that.reCalcTimeOut != null)
            return false;
        // A null list and an empty list are unequal here, and the hash gives them different
        // contributions too (0 against the empty list's hash of 1).
        return !(tCommissionGroups != null ? !tCommissionGroups.equals(that.tCommissionGroups) : that.tCommissionGroups != null);

    }

    /**
     * Accessor method
     *
     * @return дата, начиная с которой был получен счет
     */
    public Date getDateB() {
        return dateB;
    }

    /**
     * Accessor method
     *
     * @return дата, по которой получен счет
     */
    public Date getDateE() {
        return dateE;
    }

    /**
     * Accessor method
     *
     * @return Список serviceId и его контролов?
     */
    public ArrayList<FormPayInputHtml> getElements() {
        return elements;
    }

    /**
     * Accessor method
     *
     * @return Сообщение об ошибке. Может быть произвольным текстом
     */
    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * Accessor method
     *
     * @return Сообщение. Возможно отсутствие сообщения
     */
    public String getMessage() {
        return message;
    }

    /**
     * Accessor method
     *
     * @return javascript для перерасчета комиссий после изменения суммы или расчета
     */
    public String getReCalcScript() {
        return reCalcScript;
    }

    /**
     * Accessor method
     *
     * @return Время через которое надо переспросить перерасчет
     */
    public Long getReCalcTimeOut() {
        return reCalcTimeOut;
    }

    /**
     * Accessor method
     *
     * @return Список услуг для формирования интерактивной формы
     */
    public ArrayList<PaymentFormService> getServices() {
        // Returns the live list. Adding or removing services changes equals and hashCode of this
        // info.
        return services;
    }

    /**
     * Accessor method
     *
     * @return Описание комиссий
     */
    public List<CommissionGroup> gettCommissionGroups() {
        return tCommissionGroups;
    }

    /**
     * @inheritDoc
     */
    @Override
    public int hashCode() {
        // Uses exactly the fields of equals. needCalendar adds 1 for true and 0 for false.
        int result = services != null ? services.hashCode() : 0;
        result = 31 * result + (elements != null ? elements.hashCode() : 0);
        result = 31 * result + (needCalendar ? 1 : 0);
        result = 31 * result + (dateB != null ? dateB.hashCode() : 0);
        result = 31 * result + (dateE != null ? dateE.hashCode() : 0);
        result = 31 * result + (message != null ? message.hashCode() : 0);
        result = 31 * result + (reCalcScript != null ? reCalcScript.hashCode() : 0);
        result = 31 * result + (errorMessage != null ? errorMessage.hashCode() : 0);
        result = 31 * result + (reCalcTimeOut != null ? reCalcTimeOut.hashCode() : 0);
        result = 31 * result + (tCommissionGroups != null ? tCommissionGroups.hashCode() : 0);
        return result;
    }

    /**
     * Accessor method
     *
     * @return Признак что услуга лицевого счета требует указынаия периода
     */
    public boolean isNeedCalendar() {
        return needCalendar;
    }

    /**
     * Accessor method
     *
     * @param dateB дата, начиная с которой был получен счет
     */
    public void setDateB(Date dateB) {
        this.dateB = dateB;
    }

    /**
     * Accessor method
     *
     * @param dateE дата, по которой получен счет
     */
    public void setDateE(Date dateE) {
        this.dateE = dateE;
    }

    /**
     * Accessor method
     *
     * @param elements Список serviceId и его контролов?
     */
    public void setElements(ArrayList<FormPayInputHtml> elements) {
        this.elements = elements;
    }

    /**
     * Accessor method
     *
     * @param errorMessage Сообщение об ошибке. Может быть произвольным текстом
     */
    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * Accessor method
     *
     * @param message Сообщение. Возможно отсутствие сообщения
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Accessor method
     *
     * @param needCalendar Признак что услуга лицевого счета требует указынаия периода
     */
    public void setNeedCalendar(boolean needCalendar) {
        this.needCalendar = needCalendar;
    }

    /**
     * Accessor method
     *
     * @param reCalcScript javascript для перерасчета комиссий после изменения суммы или расчета
     */
    public void setReCalcScript(String reCalcScript) {
        this.reCalcScript = reCalcScript;
    }

    /**
     * Accessor method
     *
     * @param reCalcTimeOut Время через которое надо переспросить перерасчет
     */
    public void setReCalcTimeOut(Long reCalcTimeOut) {
        this.reCalcTimeOut = reCalcTimeOut;
    }

    /**
     * Accessor method
     *
     * @param services Список услуг для формирования интерактивной формы
     */
    public void setServices(ArrayList<PaymentFormService> services) {
        this.services = services;
    }

    /**
     * Accessor method
     *
     * @param tCommissionGroups список, содержащий группу комиссий
     */
    public void settCommissionGroups(List<CommissionGroup> tCommissionGroups) {
        // Stores the caller's list without copying. Renaming this accessor pair or the field
        // changes the property name that bean-style tools derive from them.
        this.tCommissionGroups = tCommissionGroups;
    }

    /**
     * @inheritDoc
     */
    @Override
    public String toString() {
        // String fields are wrapped in quotes, so a null shows as 'null' and an empty string shows
        // as ''.
        return "PaymentFormInfo{" +
                "services=" + services +
                ", elements=" + elements +
                ", needCalendar=" + needCalendar +
                ", dateB=" + dateB +
                ", dateE=" + dateE +
                ", message='" + message + '\'' +
                ", reCalcScript='" + reCalcScript + '\'' +
                ", errorMessage='" + errorMessage + '\'' +
                ", reCalcTimeOut=" + reCalcTimeOut +
                ", tCommissionGroups=" + tCommissionGroups +
                '}';
    }

    /**
     * Creates an instance of the class.
     *
     * @param services      Список услуг для формирования интерактивной формы
     * @param needCalendar  признак что услуга лицевого счета требует указынаия периода
     * @param message       сообщение. Возможно отсутствие сообщения
     * @param errorMessage  сообщение об ошибке. Может быть произвольным текстом
     */
    public PaymentFormInfo(final ArrayList<PaymentFormService> services,
                           final boolean needCalendar,
                           final Date dateB,
                           final Date dateE,
                           final String message,
                           final String errorMessage) {
        // Dates are taken here, but elements, reCalcScript, reCalcTimeOut and tCommissionGroups
        // are always null afterwards. Set them through their setters if they are needed.
        this.services = services;
        this.needCalendar = needCalendar;
        this.dateB = dateB;
        this.dateE = dateE;
        this.message = message;
        this.errorMessage = errorMessage;
        // These assignments repeat the field defaults and only make the null state explicit.
        this.elements = null;
        this.reCalcScript = null;
        this.reCalcTimeOut = null;
        this.tCommissionGroups = null;
    }

    /**
     * Creates an instance of the class.
     * @param services      Список услуг для формирования интерактивной формы
     * @param elements      Список serviceId и его контролов?
     * @param needCalendar  признак что услуга лицевого счета требует указынаия периода
     * @param message       сообщение. Возможно отсутствие сообщения
     * @param reCalcScript  javascript для перерасчета комиссий после изменения суммы или расчета
     * @param errorMessage  сообщение об ошибке. Может быть произвольным текстом
     * @param reCalcTimeOut Время через которое надо переспросить перерасчет
     */
    public PaymentFormInfo(final ArrayList<PaymentFormService> services,
                           final ArrayList<FormPayInputHtml> elements,
                           final boolean needCalendar,
                           final String message,
                           String reCalcScript,
                           String errorMessage,
                           Long reCalcTimeOut) {
        // This constructor has no date parameters, so dateB and dateE stay null even when
        // needCalendar is true.
        this.services = services;
        this.elements = elements;
        this.needCalendar = needCalendar;
        this.message = message;
        this.reCalcScript = reCalcScript;
        this.errorMessage = errorMessage;
        this.reCalcTimeOut = reCalcTimeOut;
        this.tCommissionGroups = null;
    }

    /**
     * Creates an instance of the class
     *
     * @param services          список услуг для формирования интерактивной формы
     * @param elements          список serviceId и его контролов
     * @param needCalendar      признак что услуга лицевого счета требует указынаия периода
     * @param message           сообщение. Возможно отсутствие сообщения
     * @param reCalcScript      javascript для перерасчета комиссий после изменения суммы или расчета
     * @param errorMessage      Сообщение об ошибке. Может быть произвольным текстом
     * @param reCalcTimeOut     Время через которое надо переспросить перерасчет
     */
    public PaymentFormInfo(final ArrayList<PaymentFormService> services,
                           final ArrayList<FormPayInputHtml> elements,
                           final boolean needCalendar,
                           final Date dateB,
                           final Date dateE,
                           final String message,
                           final String reCalcScript,
                           final String errorMessage,
                           final Long reCalcTimeOut,
                           final List<CommissionGroup> tCommissionGroups) {
        // The only constructor that sets every field. All references are stored as given and
        // shared with the caller.
        this.services = services;
        this.elements = elements;
        this.needCalendar = needCalendar;
        this.dateB = dateB;
        this.dateE = dateE;
        this.message = message;
        this.reCalcScript = reCalcScript;
        this.errorMessage = errorMessage;
        this.reCalcTimeOut = reCalcTimeOut;
        this.tCommissionGroups = tCommissionGroups;
    }
}
