/*
 * Serializable holder that pairs a list of invoices with a hash string. Neither equals nor
 * hashCode is overridden, so two holders with the same contents are still different objects to
 * collections. The hash field has package access, so code in the same package can read or write it
 * without the accessors.
 */
package com.telrotec.external;

import java.io.Serializable;
import java.util.List;

public class InvoiceSearchResultHash implements Serializable {
    private List<Invoice> invoices;
    String hash;

    public InvoiceSearchResultHash() {
    }

    public InvoiceSearchResultHash(List<Invoice> invoices, String hash) {
        this.invoices = invoices;
        this.hash = hash;
    }

    public String getHash() {
        return hash;
    }

    public List<Invoice> getInvoices() {
        return invoices;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public void setInvoices(List<Invoice> invoices) {
        this.invoices = invoices;
    }

    @Override
    public String toString() {
        return "InvoiceSearchResultHash{" +
                "invoices=" + invoices +
                ", hash='" + hash + '\'' +
                '}';
    }
}
