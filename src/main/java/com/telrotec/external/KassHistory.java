/*
 * Serializable record of one history entry: the time it was created, a unp number, an address, fio
 * and service strings, three BigDecimal amounts (summ, peny, commission) and a PayStornoEnum
 * value. There is no no-argument constructor, so every instance starts from the nine-argument
 * constructor, and the setters may change any field later. Without equals or hashCode, two entries
 * with identical fields are still different objects to collections.
 */
package com.telrotec.external;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class KassHistory implements Serializable {
    private Date created;
    /**
     * unp is a boxed Long, so it can be null. Code that unboxes it into a long would then throw
     * NullPointerException.
     */
    private Long unp;
    private String address;
    private String fio;
    private String service;
    private BigDecimal summ;
    private BigDecimal peny;
    private BigDecimal commission;
    private PayStornoEnum storno;

    /**
     * Each argument is stored as given, with no null checks. The Date is kept as the caller's
     * mutable object, so changing that Date afterwards also changes created here.
     */
    public KassHistory(Date created, Long unp, String address, String fio, String service, BigDecimal summ, BigDecimal peny, BigDecimal commission, PayStornoEnum storno) {
        this.created = created;
        this.unp = unp;
        this.address = address;
        this.fio = fio;
        this.service = service;
        this.summ = summ;
        this.peny = peny;
        this.commission = commission;
        this.storno = storno;
    }

    public String getAddress() {
        return address;
    }

    public BigDecimal getCommission() {
        return commission;
    }

    public Date getCreated() {
        return created;
    }

    public String getFio() {
        return fio;
    }

    public BigDecimal getPeny() {
        return peny;
    }

    public String getService() {
        return service;
    }

    public PayStornoEnum getStorno() {
        return storno;
    }

    public BigDecimal getSumm() {
        return summ;
    }

    public Long getUnp() {
        return unp;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCommission(BigDecimal commission) {
        this.commission = commission;
    }

    public void setCreated(Date created) {
        this.created = created;
    }

    public void setFio(String fio) {
        this.fio = fio;
    }

    public void setPeny(BigDecimal peny) {
        this.peny = peny;
    }

    public void setService(String service) {
        this.service = service;
    }

    public void setStorno(PayStornoEnum storno) {
        this.storno = storno;
    }

    public void setSumm(BigDecimal summ) {
        this.summ = summ;
    }

    public void setUnp(Long unp) {
        this.unp = unp;
    }

    /**
     * created prints through Date.toString, which formats the time in the JVM's default time zone.
     * The BigDecimal amounts print through BigDecimal.toString, which keeps their scale.
     */
    @Override
    public String toString() {
        return "KassHistory{" +
                "created=" + created +
                ", unp=" + unp +
                ", address='" + address + '\'' +
                ", fio='" + fio + '\'' +
                ", service='" + service + '\'' +
                ", summ=" + summ +
                ", peny=" + peny +
                ", commission=" + commission +
                ", storno=" + storno +
                '}';
    }
}
