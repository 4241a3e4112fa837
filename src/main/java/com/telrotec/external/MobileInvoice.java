/*
 * Serializable invoice holding a guid, a list of MobileService entries, the MobileAbonent being
 * billed, a display name, an expiry Date and a list of Integer agent ids. equals and hashCode
 * cover all six fields and handle nulls. Both lists are compared element by element in order, so
 * reordering the services or the agents changes equality and the hash. Every reference, including
 * the mutable Date and the lists, is stored exactly as passed in, so changes the caller makes
 * later are visible through this invoice.
 */
package com.telrotec.external;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class MobileInvoice implements Serializable {
    private String guid;
    private List<MobileService> services;
    private MobileAbonent abonent;
    private String invoiceName;
    /**
     * Date.equals compares millisecond timestamps, so two expiry dates on the same day but at
     * different times make the invoices unequal.
     */
    private Date expireDate;
    /**
     * A null list and an empty list are different values here: null matches only null in equals,
     * and the two hash differently.
     */
    private List<Integer> allowedAgents;

    public MobileInvoice() {
    }

    @Override
    public String toString() {
        return "MobileInvoice{" +
                "guid='" + guid + '\'' +
                ", services=" + services +
                ", abonent=" + abonent +
                ", invoiceName='" + invoiceName + '\'' +
                ", expireDate=" + expireDate +
                ", allowedAgents=" + allowedAgents +
                '}';
    }

    /**
     * No field is checked or copied, and null is accepted for each one. The no-argument
     * constructor leaves every field null.
     */
    public MobileInvoice(String guid, List<MobileService> services, MobileAbonent abonent, String invoiceName, Date expireDate, List<Integer> allowedAgents) {
        this.guid = guid;
        this.services = services;
        this.abonent = abonent;
        this.invoiceName = invoiceName;
        this.expireDate = expireDate;
        this.allowedAgents = allowedAgents;
    }

    /**
     * The fields are checked in the order they are declared, and the first mismatch returns false.
     * Nested equality depends on MobileService.equals and MobileAbonent.equals.
     */
    public boolean equals(Object o) {
        if (this == o) return true;
        if ((o == null) || (getClass() != o.getClass())) return false;

        MobileInvoice that = (MobileInvoice) o;

        if (guid != null ? !guid.equals(that.guid) : that.guid != null) return false;
        if (services != null ? !services.equals(that.services) : that.services != null) return false;
        if (abonent != null ? !abonent.equals(that.abonent) : that.abonent != null) return false;
        if (invoiceName != null ? !invoiceName.equals(that.invoiceName) : that.invoiceName != null) return false;
        if (expireDate != null ? !expireDate.equals(that.expireDate) : that.expireDate != null) return false;
        return !(allowedAgents != null ? !allowedAgents.equals(that.allowedAgents) : that.allowedAgents != null);

    }

    public MobileAbonent getAbonent() {
        return abonent;
    }

    public List<Integer> getAllowedAgents() {
        return allowedAgents;
    }

    public Date getExpireDate() {
        return expireDate;
    }

    public String getGuid() {
        return guid;
    }

    public String getInvoiceName() {
        return invoiceName;
    }

    public List<MobileService> getServices() {
        return services;
    }

    /**
     * Follows the same field order as equals, folding each hash in with a multiplier of 31 and
     * counting a null field as 0. A field added to equals has to be added here as well.
     */
    public int hashCode() {
        int result;
        result = (guid != null ? guid.hashCode() : 0);
        result = 31 * result + (services != null ? services.hashCode() : 0);
        result = 31 * result + (abonent != null ? abonent.hashCode() : 0);
        result = 31 * result + (invoiceName != null ? invoiceName.hashCode() : 0);
        result = 31 * result + (expireDate != null ? expireDate.hashCode() : 0);
        result = 31 * result + (allowedAgents != null ? allowedAgents.hashCode() : 0);
        return result;
    }

    public void setAbonent(MobileAbonent abonent) {
        this.abonent = abonent;
    }

    public void setAllowedAgents(List<Integer> allowedAgents) {
        this.allowedAgents = allowedAgents;
    }

    public void setExpireDate(Date expireDate) {
        this.expireDate = expireDate;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setInvoiceName(String invoiceName) {
        this.invoiceName = invoiceName;
    }

    public void setServices(List<MobileService> services) {
        this.services = services;
    }
}
