/*
 * Serializable holder that pairs a list of invoices with a completeResult flag. Equality uses the
 * flag and List.equals, which compares the invoices element by element, in order, through
 * Invoice.equals. So the same invoices in a different order make two results unequal.
 */
package com.telrotec.external;

import java.io.Serializable;
import java.util.List;

public class InvoiceSearchResult implements Serializable {
    private List<Invoice> invoices;
    private boolean completeResult;

    public InvoiceSearchResult() {
    }

    /**
     * The list is stored as the caller's reference, so later changes made through that reference
     * show up in this result and in its hash.
     */
    public InvoiceSearchResult(List<Invoice> invoices, boolean completeResult) {
        this.invoices = invoices;
        this.completeResult = completeResult;
    }

    @Override
    public String toString() {
        return "InvoiceSearchResult{" +
                "invoices=" + invoices +
                ", completeResult=" + completeResult +
                '}';
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if ((o == null) || (getClass() != o.getClass())) return false;

        InvoiceSearchResult that = (InvoiceSearchResult) o;

        if (completeResult != that.completeResult) return false;
        return !(invoices != null ? !invoices.equals(that.invoices) : that.invoices != null);

    }

    public List<Invoice> getInvoices() {
        return invoices;
    }

    /**
     * Agrees with equals: the list hash, which is built from each Invoice.hashCode, is multiplied
     * by 31 and a true flag adds 1.
     */
    public int hashCode() {
        int result;
        result = (invoices != null ? invoices.hashCode() : 0);
        result = 31 * result + (completeResult ? 1 : 0);
        return result;
    }

    public boolean isCompleteResult() {
        return completeResult;
    }

    public void setCompleteResult(boolean completeResult) {
        this.completeResult = completeResult;
    }

    public void setInvoices(List<Invoice> invoices) {
        this.invoices = invoices;
    }
}
