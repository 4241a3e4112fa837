/*
 * Mutable serializable record of one debt entry: the abonent it belongs to, the amount owed, a
 * guid, a card string, optional payment form details and a boolean flag. Equality and hashing
 * cover all six fields and treat null fields as matching only other nulls, so two invoices are
 * equal only when every field agrees. The five-argument constructor leaves paymentFormInfo null
 * until setPaymentFormInfo is called. Copies made through clone are shallow and share the same
 * Abonent, PaymentFormInfo and BigDecimal references.
 */
package com.telrotec.external;

import java.io.Serializable;
import java.math.BigDecimal;

public class Invoice implements Serializable, Cloneable {
    private Abonent abonent;
    private BigDecimal debt;
    private String guid;
    private String card;
    private PaymentFormInfo paymentFormInfo;
    private boolean financesOnDemand;

    public Invoice() {

    }

    /**
     * paymentFormInfo is not a parameter here and stays null, so an invoice built this way equals
     * only invoices whose paymentFormInfo is also null.
     */
    public Invoice(Abonent abonent, BigDecimal debt, String guid, String card, boolean financesOnDemand) {
        this.abonent = abonent;
        this.debt = debt;
        this.guid = guid;
        this.card = card;
        this.financesOnDemand = financesOnDemand;
    }

    @Override
    public String toString() {
        return "Invoice{" +
                "abonent=" + abonent +
                ", debt=" + debt +
                ", guid='" + guid + '\'' +
                ", card='" + card + '\'' +
                ", paymentFormInfo=" + paymentFormInfo +
                ", financesOnDemand=" + financesOnDemand +
                '}';
    }

    /**
     * The getClass comparison means a subclass instance never equals a plain Invoice. Debt goes
     * through BigDecimal.equals, which also compares scale, so debts of 10.0 and 10.00 make the
     * invoices unequal.
     */
    public boolean equals(Object o) {
        if (this == o) return true;
        if ((o == null) || (getClass() != o.getClass())) return false;

        Invoice invoice = (Invoice) o;

        if (financesOnDemand != invoice.financesOnDemand) return false;
        if (abonent != null ? !abonent.equals(invoice.abonent) : invoice.abonent != null) return false;
        if (debt != null ? !debt.equals(invoice.debt) : invoice.debt != null) return false;
        if (guid != null ? !guid.equals(invoice.guid) : invoice.guid != null) return false;
        if (card != null ? !card.equals(invoice.card) : invoice.card != null) return false;
        return !(paymentFormInfo != null ? !paymentFormInfo.equals(invoice.paymentFormInfo) : invoice.paymentFormInfo != null);

    }

    public Abonent getAbonent() {
        return abonent;
    }

    public String getCard() {
        return card;
    }

    public BigDecimal getDebt() {
        return debt;
    }

    public String getGuid() {
        return guid;
    }

    public PaymentFormInfo getPaymentFormInfo() {
        return paymentFormInfo;
    }

    /**
     * This must stay in step with equals, so a field added to one has to be added to the other.
     * Each non-null field is folded in with a multiplier of 31, null fields count as 0 and a true
     * flag adds 1. Any setter call changes the hash, so an invoice held in a hash-based collection
     * must not be mutated.
     */
    public int hashCode() {
        int result;
        result = (abonent != null ? abonent.hashCode() : 0);
        result = 31 * result + (debt != null ? debt.hashCode() : 0);
        result = 31 * result + (guid != null ? guid.hashCode() : 0);
        result = 31 * result + (card != null ? card.hashCode() : 0);
        result = 31 * result + (paymentFormInfo != null ? paymentFormInfo.hashCode() : 0);
        result = 31 * result + (financesOnDemand ? 1 : 0);
        return result;
    }

    public boolean isFinancesOnDemand() {
        return financesOnDemand;
    }

    public void setAbonent(Abonent abonent) {
        this.abonent = abonent;
    }

    public void setCard(String card) {
        this.card = card;
    }

    public void setDebt(BigDecimal debt) {
        this.debt = debt;
    }

    public void setFinancesOnDemand(boolean financesOnDemand) {
        this.financesOnDemand = financesOnDemand;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setPaymentFormInfo(PaymentFormInfo paymentFormInfo) {
        this.paymentFormInfo = paymentFormInfo;
    }

    /**
     * Object.clone copies the field values only, so the clone and the original share the same
     * abonent, debt and paymentFormInfo objects.
     */
    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
