package com.telrotec.external;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Форма ввода для оплаты по квитанции
 */
public class PaymentForm implements Serializable, Cloneable {

    /**
     * Констатна для сумма платежа
     */
    public final static transient String AMOUNT1 = "amount";

    /**
     * Констатна для дата, начиная с которой был получен счет
     */
    public final static transient String DATE_B = "dateB";

    /**
     * Констатна для дата, по которой получен счет
     */
    public final static transient String DATE_E = "dateE";

    /**
     * Константа для дополнительных полей
     */
    public final static transient String EXTENTS1 = "extents";

    /**
     * Дополнитльные поля для запроса квитанции
     */
    private Map<String, String> extents = new HashMap<>();

    /**
     * Сумма
     */
    private BigDecimal amount;

    /**
     * Дата, начиная с которой был получен счет
     */
    private Date dateB;

    /**
     * Дата, по которой получен счет
     */
    private Date dateE;

    /**
     * Creates an instance of the class
     */
    public PaymentForm() {
    }

    /**
     * Creates an instance of the class
     *
     * @param extents Дополнительные поля
     * @param amount  Сумма
     * @param dateB     Дата, начиная с которой был получен счет
     * @param dateE     Дата, по которой был получен счет
     */
    public PaymentForm(final Map<String, String> extents,
                       final BigDecimal amount,
                       final Date dateB,
                       final Date dateE) {
        // Keeps the caller's map itself, not a copy, so later changes to that map show up in this
        // form. Passing null replaces the default empty map, and getExtents then returns null.
        this.extents = extents;
        this.amount = amount;
        this.dateB = dateB;
        this.dateE = dateE;
    }

    /**
     * @inheritDoc
     */
    @Override
    public Object clone()
            throws CloneNotSupportedException {
        // Object.clone copies field references only, so the clone shares the extents map and both
        // Date objects with this form.
        return super.clone();
    }

    /**
     * @inheritDoc
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PaymentForm that = (PaymentForm) o;

        if (extents != null ? !extents.equals(that.extents) : that.extents != null) return false;
        // Amounts are compared with compareTo, so scale is ignored: 10.0 and 10.00 are equal here,
        // though BigDecimal.equals would call them different.
        if (amount != null){
            if (that.amount == null || this.amount.compareTo(that.amount) != 0){
                return false;
            }
        }else if (that.amount != null){
            return false;
        }
        if (dateB != null ? !dateB.equals(that.dateB) : that.dateB != null) return false;
        return !(dateE != null ? !dateE.equals(that.dateE) : that.dateE != null);

    }

    /**
     * Accessor method
     *
     * @return Сумма
     */
    public BigDecimal getAmount() {
        return amount;
    }

    /**
     * Accessor method
     *
     * @return дата, начиная с которой был получен счет
     */
    public Date getDateB() {
        // Returns the stored Date itself, so calling setTime on it changes this form.
        return dateB;
    }

    /**
     * Accessor method
     *
     * @return Дата, по которой был получен счет
     */
    public Date getDateE() {
        return dateE;
    }

    /**
     * Accessor method
     *
     * @return Дополнительные поля
     */
    public Map<String, String> getExtents() {
        // Returns the live map. Editing it changes equals and hashCode, so a form held as a map
        // key or set element must not be edited this way.
        return extents;
    }

    /**
     * @inheritDoc
     */
    @Override
    public int hashCode() {
        // Must use the same fields as equals. A field added to one and not the other breaks
        // hash-based collections.
        int result = extents != null ? extents.hashCode() : 0;
        // сумма сравнивается без учета масштаба, поэтому хеш тоже
        result = 31 * result + (amount != null ? amount.stripTrailingZeros().hashCode() : 0);
        result = 31 * result + (dateB != null ? dateB.hashCode() : 0);
        result = 31 * result + (dateE != null ? dateE.hashCode() : 0);
        return result;
    }

    /**
     * Accessor method
     *
     * @param amount Сумма
     */
    public void setAmount(BigDecimal amount) {
        this.amount = amount;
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
     * @param dateE дата, по которой был получен счет
     */
    public void setDateE(Date dateE) {
        this.dateE = dateE;
    }

    /**
     * Accessor method
     *
     * @param extents Дополнительные поля
     */
    public void setExtents(Map<String, String> extents) {
        this.extents = extents;
    }

    /**
     * @inheritDoc
     */
    @Override
    public String toString() {
        return "PaymentForm{" +
                "extents=" + extents +
                ", amount=" + amount +
                ", dateB=" + dateB +
                ", dateE=" + dateE +
                '}';
    }
}
