/*
 * Holds the data needed to pay one subscriber service: the service guid, a period given as two
 * ints, the sum, the commission, a string map of extra keys and a list of NameValue parameters
 * that may nest. Instances are filled either by the full constructor or by setters. clone offers a
 * field-by-field copy.
 */
package com.telrotec.external;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Map;

/**
 * Данные для оплаты платежа.<br/>
 * Идентификатор (ссылка на конкретный сервис абонента) - это abonentServiceGuid.
 */
public class Payment implements Serializable,  Cloneable {
    private String abonentServiceGuid;

    /**
     * Period ends are plain ints stored as given; nothing in this class compares them.
     */
    private int periodBegin;
    private int periodEnd;
    private BigDecimal summ;

    /**
     * Object.clone copies fields one by one, so the copy shares the extents map and the parameters
     * list with the original. BigDecimal and String are immutable, so sharing those does no harm.
     * Being protected, clone can be called only within this package or from subclasses.
     */
    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Дополнительные параметры, ключ-значение.
     */
    private Map<String, String> extents;

    /**
     * Комиссия.
     */
    private BigDecimal commission;

    /**
     * Дополнительные параметры, название-значение.
     */
    private ArrayList<NameValue> parameters;

    /**
     * Stores all seven arguments by reference, without copying or validation.
     */
    public Payment(String abonentServiceGuid, int periodBegin, int periodEnd, BigDecimal summ,
                   Map<String, String> extents, BigDecimal commission, ArrayList<NameValue> parameters) {
        this.abonentServiceGuid = abonentServiceGuid;
        this.periodBegin = periodBegin;
        this.periodEnd = periodEnd;
        this.summ = summ;
        this.extents = extents;
        this.commission = commission;
        this.parameters = parameters;
    }

    /**
     * Leaves every reference null and both period ends at 0.
     */
    public Payment() {
    }

    public String getAbonentServiceGuid() {
        return abonentServiceGuid;
    }

    public BigDecimal getCommission() {
        return commission;
    }

    public Map<String, String> getExtents() {
        return extents;
    }

    public ArrayList<NameValue> getParameters() {
        return parameters;
    }

    public int getPeriodBegin() {
        return periodBegin;
    }

    public int getPeriodEnd() {
        return periodEnd;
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

    public void setExtents(Map<String, String> extents) {
        this.extents = extents;
    }

    public void setParameters(ArrayList<NameValue> parameters) {
        this.parameters = parameters;
    }

    public void setPeriodBegin(int periodBegin) {
        this.periodBegin = periodBegin;
    }

    public void setPeriodEnd(int periodEnd) {
        this.periodEnd = periodEnd;
    }

    public void setSumm(BigDecimal summ) {
        this.summ = summ;
    }

    @Override
    public String toString() {
        return "Payment{" +
                "abonentServiceGuid='" + abonentServiceGuid + '\'' +
                ", periodBegin=" + periodBegin +
                ", periodEnd=" + periodEnd +
                ", summ=" + summ +
                ", extents=" + extents +
                ", commission=" + commission +
                ", parameters=" + parameters +
                '}';
    }
}
