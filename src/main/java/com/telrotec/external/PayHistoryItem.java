/*
 * Records one payment transaction for the history list: number, creation and completion times,
 * sum, commission, status code, receiving agent code, gate, acceptance data, description and
 * payment place. Status codes are public int constants spaced by ten from 0 to 40, and each is
 * also returned by a static getter. Objects are built only through the twelve-argument constructor
 * and may then be changed with setters.
 */
package com.telrotec.external;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Детальные данные по каждой транзакции, оплате
 */
public class PayHistoryItem  implements Serializable{
    private long payNumber;//уникальный номер

    private Date payCreateDate;//время оплаты
    private BigDecimal paySumm;//сумма для оплаты
    private BigDecimal payCommission;//комиссия для оплаты
    /**
     * Holds one of PAYABLE, PAID, EXPIRED, ERROR or DECLINED; neither the constructor nor the
     * setter checks the value.
     */
    private int payStatus;//статус оплаты

    /**
     * Принимающий агент
     * OWN = 0;
     * AKB = 1;
     * SBOL = 2;
     * PSB = 3;
     */
    private int payAgent;
    private Date payCompletedDate;//время завершения платежа

    private PaymentGate paymentGate;

    private String accept;

    /**
     * Stored separately from accept; this class does not derive one from the other.
     */
    private boolean needAccept;

    private String description;

    /**
     * Место оплаты, по которой идет платеж(адрес, где оплатили)
     */
    private String address;

    public String getAccept() {
        return accept;
    }

    public String getAddress() {
        return address;
    }

    public String getDescription() {
        return description;
    }

    public int getPayAgent() {
        return payAgent;
    }

    public BigDecimal getPayCommission() {
        return payCommission;
    }

    public Date getPayCompletedDate() {
        return payCompletedDate;
    }

    /**
     * Returns the stored Date itself; Date is mutable, so calling setTime on the result changes
     * this item.
     */
    public Date getPayCreateDate() {
        return payCreateDate;
    }

    public long getPayNumber() {
        return payNumber;
    }

    /**
     * Compare the result against the status constants; values between them, such as 15, have no
     * constant.
     */
    public int getPayStatus() {
        return payStatus;
    }

    public BigDecimal getPaySumm() {
        return paySumm;
    }

    public PaymentGate getPaymentGate() {
        return paymentGate;
    }

    /**
     * Uses the is prefix for the primitive boolean, so bean tools see the property as needAccept.
     */
    public boolean isNeedAccept() {
        return needAccept;
    }

    public void setAccept(String accept) {
        this.accept = accept;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setNeedAccept(boolean needAccept) {
        this.needAccept = needAccept;
    }

    public void setPayAgent(int payAgent) {
        this.payAgent = payAgent;
    }

    public void setPayCommission(BigDecimal payCommission) {
        this.payCommission = payCommission;
    }

    public void setPayCompletedDate(Date payCompletedDate) {
        this.payCompletedDate = payCompletedDate;
    }

    public void setPayCreateDate(Date payCreateDate) {
        this.payCreateDate = payCreateDate;
    }

    public void setPayNumber(long payNumber) {
        this.payNumber = payNumber;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public void setPaySumm(BigDecimal paySumm) {
        this.paySumm = paySumm;
    }

    public void setPaymentGate(PaymentGate paymentGate) {
        this.paymentGate = paymentGate;
    }

    /**
     * The status constants are compile-time constants, so code that reads PAYABLE directly gets
     * the value inlined when compiled, while calls to these getters read it at run time; changing
     * a value therefore needs direct users recompiled.
     */
    public static int getPayable() {
        return PAYABLE;
    }

    public static int getPaid() {
        return PAID;
    }

    public static int getExpired() {
        return EXPIRED;
    }

    public static int getError() {
        return ERROR;
    }

    public static int getDeclined() {
        return DECLINED;
    }

    /**
     * Prints the dates through Date.toString, which uses the JVM's default time zone.
     */
    @Override
    public String toString() {
        return "PayHistoryItem{" +
                "payNumber=" + payNumber +
                ", payCreateDate=" + payCreateDate +
                ", paySumm=" + paySumm +
                ", payCommission=" + payCommission +
                ", payStatus=" + payStatus +
                ", payAgent=" + payAgent +
                ", payCompletedDate=" + payCompletedDate +
                ", paymentGate=" + paymentGate +
                ", accept='" + accept + '\'' +
                ", needAccept=" + needAccept +
                ", description='" + description + '\'' +
                ", address='" + address + '\'' +
                '}';
    }

    /**
     * Takes every field in declaration order with no checks; payStatus and payAgent are adjacent
     * int parameters, so swapping them compiles without warning.
     */
    public PayHistoryItem(long payNumber, Date payCreateDate, BigDecimal paySumm, BigDecimal payCommission,
                          int payStatus, int payAgent, Date payCompletedDate, PaymentGate paymentGate,
                          String accept, boolean needAccept, String description, String address) {
        this.payNumber = payNumber;
        this.payCreateDate = payCreateDate;
        this.paySumm = paySumm;
        this.payCommission = payCommission;
        this.payStatus = payStatus;
        this.payAgent = payAgent;
        this.payCompletedDate = payCompletedDate;
        this.paymentGate = paymentGate;
        this.accept = accept;
        this.needAccept = needAccept;
        this.description = description;
        this.address = address;
    }

    /**
     * Статус: ожидает оплаты
     */
    public static final transient int PAYABLE = 0;
    /**
     * Статус: оплачено
     */
    public static final transient int PAID = 10;
    /**
     * Статус: просрочен
     */
    public static final transient int EXPIRED = 20;
    /**
     * Статус: ошибка
     */
    public static final transient int ERROR = 30;

    /**
     * Статус: отменен(отвергнут)
     */
    public static final transient int DECLINED = 40;

}
