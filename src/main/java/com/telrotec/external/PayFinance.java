/*
 * Carries the amounts of one payment, its sum and commission, together with a guid, a PaymentForm,
 * the subscriber service guid and a Boolean flag asking for a payment template. The two full
 * constructors fill every field but differ in how createTemplate is set. The no-argument
 * constructor leaves everything null.
 */
package com.telrotec.external;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Финансовые данные платежа.
 */
public class PayFinance implements Serializable {

    public PayFinance() {
    }

    private BigDecimal summ;

    private BigDecimal commission;

    private String guid;

    private PaymentForm paymentForm;

    /**
     * Уникальный идентификатор абонента по лицевому счету
     */
    private String abonentServiceGuid;

    /**
     * Создать шаблон платежа
     */
    private Boolean createTemplate;

    public String getAbonentServiceGuid() {
        return abonentServiceGuid;
    }

    public BigDecimal getCommission() {
        return commission;
    }

    /**
     * Returns a Boolean that can be null after the no-argument constructor or the setter; unboxing
     * it directly would then throw NullPointerException.
     */
    public Boolean getCreateTemplate() {
        return createTemplate;
    }

    public String getGuid() {
        return guid;
    }

    public PaymentForm getPaymentForm() {
        return paymentForm;
    }

    public BigDecimal getSumm() {
        return summ;
    }

    public void setAbonentServiceGuid(String abonentServiceGuid) {
        this.abonentServiceGuid = abonentServiceGuid;
    }

    public void setCommission(BigDecimal commission) {
        this.commission = commission;
    }

    public void setCreateTemplate(Boolean createTemplate) {
        this.createTemplate = createTemplate;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setPaymentForm(PaymentForm paymentForm) {
        this.paymentForm = paymentForm;
    }

    public void setSumm(BigDecimal summ) {
        this.summ = summ;
    }

    @Override
    public String toString() {
        return "PayFinance{" +
                "summ=" + summ +
                ", commission=" + commission +
                ", guid='" + guid + '\'' +
                ", abonentServiceGuid='" + abonentServiceGuid + '\'' +
                ", paymentForm=" + paymentForm +
                ", createTemplate=" + createTemplate +
                '}';
    }

    /**
     * Always sets createTemplate to Boolean.FALSE, so objects built here never ask for a template.
     */
    public PayFinance(BigDecimal summ, BigDecimal commission, String guid, PaymentForm paymentForm, String abonentServiceGuid) {
        this.summ = summ;
        this.commission = commission;
        this.guid = guid;
        this.paymentForm = paymentForm;
        this.abonentServiceGuid = abonentServiceGuid;
        this.createTemplate = Boolean.FALSE;
    }

    /**
     * Takes abonentServiceGuid before paymentForm, the reverse of the other constructor. The
     * differing types let the compiler pick the right overload, and createTemplate is stored as
     * passed, including null.
     */
    public PayFinance(BigDecimal summ, BigDecimal commission, String guid, String abonentServiceGuid, PaymentForm paymentForm, Boolean createTemplate) {
        this.summ = summ;
        this.commission = commission;
        this.guid = guid;
        this.abonentServiceGuid = abonentServiceGuid;
        this.paymentForm = paymentForm;
        this.createTemplate = createTemplate;
    }
}
