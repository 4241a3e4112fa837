/*
 * Carries one abonent history entry as a flat, mutable, serializable bean of 23 fields: Date
 * values, debit, credit and debt as BigDecimal, Long identifiers such as unp, uno, unoAbonent,
 * checkNum, reesterNum and recordId, a PayStornoEnum and several strings. The single constructor
 * takes all 23 values in field order and stores them unchanged. Each field has one getter and one
 * setter with no checks, and toString lists every field. Because equals and hashCode are not
 * overridden, two items holding the same values are still unequal.
 */
package com.telrotec.external;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class AbonentHistoryItem implements Serializable {
    /**
     * Each Date field holds the caller's object, not a copy, so a later setTime on that Date also
     * changes this item; the getters hand out the same object.
     */
    private Date dateOperation;
    /**
     * BigDecimal amounts keep their scale, so 100.5 and 100.50 print differently in toString; no
     * code here links debt to debit and credit.
     */
    private BigDecimal debit;
    private BigDecimal credit;
    private BigDecimal debt;
    private String operationName;
    private Date dateCreate;
    private Date dateEntried;
    private String pppName;
    private String userCreate;
    private String userEntried;
    /**
     * The Long fields are boxed and may be null, and unboxing a null one into a long throws
     * NullPointerException.
     */
    private Long unp;
    private Long uno;
    private Long unoAbonent;
    private Long checkNum;
    /**
     * Stored as given and may be null; toString prints the constant's own string form.
     */
    private PayStornoEnum payStorno;
    /**
     * A plain String whose format nothing here checks.
     */
    private String guid;
    private String serviceName;
    private Date dateBegin;
    private Date dateEnd;
    private Long reesterNum;
    private Date reesterDate;
    private Long recordId;
    private String text;

    /**
     * Stores the arguments in the order given, with no null checks. Several neighbours share a
     * type (dateCreate and dateEntried, the pppName and two user strings, the four Longs from unp
     * to checkNum), so swapping two of them still compiles.
     */
    public AbonentHistoryItem(Date dateOperation, BigDecimal debit, BigDecimal credit, BigDecimal debt, String operationName, Date dateCreate, Date dateEntried, String pppName, String userCreate, String userEntried, Long unp, Long uno, Long unoAbonent, Long checkNum, PayStornoEnum payStorno, String guid, String serviceName, Date dateBegin, Date dateEnd, Long reesterNum, Date reesterDate, Long recordId, String text) {
        this.dateOperation = dateOperation;
        this.debit = debit;
        this.credit = credit;
        this.debt = debt;
        this.operationName = operationName;
        this.dateCreate = dateCreate;
        this.dateEntried = dateEntried;
        this.pppName = pppName;
        this.userCreate = userCreate;
        this.userEntried = userEntried;
        this.unp = unp;
        this.uno = uno;
        this.unoAbonent = unoAbonent;
        this.checkNum = checkNum;
        this.payStorno = payStorno;
        this.guid = guid;
        this.serviceName = serviceName;
        this.dateBegin = dateBegin;
        this.dateEnd = dateEnd;
        this.reesterNum = reesterNum;
        this.reesterDate = reesterDate;
        this.recordId = recordId;
        this.text = text;
    }

    public Long getCheckNum() {
        return checkNum;
    }

    public BigDecimal getCredit() {
        return credit;
    }

    public Date getDateBegin() {
        return dateBegin;
    }

    public Date getDateCreate() {
        return dateCreate;
    }

    public Date getDateEnd() {
        return dateEnd;
    }

    public Date getDateEntried() {
        return dateEntried;
    }

    public Date getDateOperation() {
        return dateOperation;
    }

    public BigDecimal getDebit() {
        return debit;
    }

    public BigDecimal getDebt() {
        return debt;
    }

    public String getGuid() {
        return guid;
    }

    public String getOperationName() {
        return operationName;
    }

    public PayStornoEnum getPayStorno() {
        return payStorno;
    }

    public String getPppName() {
        return pppName;
    }

    public Long getRecordId() {
        return recordId;
    }

    public Date getReesterDate() {
        return reesterDate;
    }

    public Long getReesterNum() {
        return reesterNum;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getText() {
        return text;
    }

    public Long getUno() {
        return uno;
    }

    public Long getUnoAbonent() {
        return unoAbonent;
    }

    public Long getUnp() {
        return unp;
    }

    public String getUserCreate() {
        return userCreate;
    }

    public String getUserEntried() {
        return userEntried;
    }

    /**
     * The setters accept null or any value, including a dateEnd before dateBegin, and nothing is
     * rechecked after a change.
     */
    public void setCheckNum(Long checkNum) {
        this.checkNum = checkNum;
    }

    public void setCredit(BigDecimal credit) {
        this.credit = credit;
    }

    public void setDateBegin(Date dateBegin) {
        this.dateBegin = dateBegin;
    }

    public void setDateCreate(Date dateCreate) {
        this.dateCreate = dateCreate;
    }

    public void setDateEnd(Date dateEnd) {
        this.dateEnd = dateEnd;
    }

    public void setDateEntried(Date dateEntried) {
        this.dateEntried = dateEntried;
    }

    public void setDateOperation(Date dateOperation) {
        this.dateOperation = dateOperation;
    }

    public void setDebit(BigDecimal debit) {
        this.debit = debit;
    }

    public void setDebt(BigDecimal debt) {
        this.debt = debt;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setOperationName(String operationName) {
        this.operationName = operationName;
    }

    public void setPayStorno(PayStornoEnum payStorno) {
        this.payStorno = payStorno;
    }

    public void setPppName(String pppName) {
        this.pppName = pppName;
    }

    public void setRecordId(Long recordId) {
        this.recordId = recordId;
    }

    public void setReesterDate(Date reesterDate) {
        this.reesterDate = reesterDate;
    }

    public void setReesterNum(Long reesterNum) {
        this.reesterNum = reesterNum;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUno(Long uno) {
        this.uno = uno;
    }

    public void setUnoAbonent(Long unoAbonent) {
        this.unoAbonent = unoAbonent;
    }

    public void setUnp(Long unp) {
        this.unp = unp;
    }

    public void setUserCreate(String userCreate) {
        this.userCreate = userCreate;
    }

    public void setUserEntried(String userEntried) {
        this.userEntried = userEntried;
    }

    @Override
    public String toString() {
        // Nulls print as "null", and dates use Date.toString in the default time zone. String
        // fields are wrapped in single quotes, except text, which prints bare. BigDecimal uses its
        // own toString, which can give exponent form such as 1E+3 for values built that way.
        return "AbonentHistoryItem{" +
                "dateOperation=" + dateOperation +
                ", debit=" + debit +
                ", credit=" + credit +
                ", debt=" + debt +
                ", operationName='" + operationName + '\'' +
                ", dateCreate=" + dateCreate +
                ", dateEntried=" + dateEntried +
                ", pppName='" + pppName + '\'' +
                ", userCreate='" + userCreate + '\'' +
                ", userEntried='" + userEntried + '\'' +
                ", unp=" + unp +
                ", uno=" + uno +
                ", unoAbonent=" + unoAbonent +
                ", checkNum=" + checkNum +
                ", payStorno=" + payStorno +
                ", guid='" + guid + '\'' +
                ", serviceName='" + serviceName + '\'' +
                ", dateBegin=" + dateBegin +
                ", dateEnd=" + dateEnd +
                ", reesterNum=" + reesterNum +
                ", reesterDate=" + reesterDate +
                ", recordId=" + recordId +
                ", text=" + text +
                '}';
    }
}
