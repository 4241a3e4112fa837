/*
 * Deprecated holder of one recipient's details: name, inn, service name, account, sum, commission
 * and a list of extra text lines. It is built only through the seven-argument constructor and may
 * then be changed through setters. It supports a field-by-field clone.
 */
package com.telrotec.external;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Дополнительные данные по конкретному получателю: name (наименование), inn (ИНН),
 * serviceName (наименование услуги), account (лицевой счет), summ (сумма),
 * summCommiss (комиссия), additionalInfo (дополнительные данные).
 *
 */
@Deprecated
public class PaymentDetail implements Serializable,  Cloneable  {
    private String name;
    private String inn;
    private String serviceName;
    private String account; // лиц счет
    private BigDecimal summ;
    private BigDecimal summCommiss;
    private ArrayList<String> additionalInfo;

    /**
     * Argument order matches field order; the four leading String parameters can be swapped
     * without a compile error.
     */
    public PaymentDetail(String name, String inn, String serviceName, String account, BigDecimal summ, BigDecimal summCommiss, ArrayList<String> additionalInfo) {
        this.name = name;
        this.inn = inn;
        this.serviceName = serviceName;
        this.account = account;
        this.summ = summ;
        this.summCommiss = summCommiss;
        this.additionalInfo = additionalInfo;
    }

    /**
     * Object.clone copies field references, so the clone shares the additionalInfo list; adding a
     * line through one object shows in the other.
     */
    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public String getAccount() {
        return account;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this object.
     */
    public ArrayList<String> getAdditionalInfo() {
        return additionalInfo;
    }

    public String getInn() {
        return inn;
    }

    public String getName() {
        return name;
    }

    public String getServiceName() {
        return serviceName;
    }

    public BigDecimal getSumm() {
        return summ;
    }

    public BigDecimal getSummCommiss() {
        return summCommiss;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAdditionalInfo(ArrayList<String> additionalInfo) {
        this.additionalInfo = additionalInfo;
    }

    public void setInn(String inn) {
        this.inn = inn;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setSumm(BigDecimal summ) {
        this.summ = summ;
    }

    public void setSummCommiss(BigDecimal summCommiss) {
        this.summCommiss = summCommiss;
    }

    /**
     * Prints additionalInfo through ArrayList.toString, which shows each entry in order inside
     * brackets.
     */
    @Override
    public String toString() {
        return "PaymentDetail{" +
                "name='" + name + '\'' +
                ", inn='" + inn + '\'' +
                ", serviceName='" + serviceName + '\'' +
                ", account='" + account + '\'' +
                ", summ=" + summ +
                ", summCommiss=" + summCommiss +
                ", additionalInfo=" + additionalInfo +
                '}';
    }
}
