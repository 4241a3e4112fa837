/*
 * Holds one abonent's account, fio, Address, Billing and noAddress flag as a mutable, serializable
 * value object. equals and hashCode use all five fields, while compareTo uses only address,
 * account and billing. clone gives a shallow copy, and the setters replace fields without any
 * checks.
 */
package com.telrotec.external;

import java.io.Serializable;

public class Abonent implements Serializable, Cloneable, Comparable {
    private String account;
    private String fio;
    private Address address;
    private Billing billing;
    /**
     * This flag is not derived from address and is never checked against it.
     */
    private boolean noAddress;

    /**
     * Sets fio to an empty string rather than null, so equals treats this instance as different
     * from one whose fio is null.
     */
    public Abonent(String account, Address address, Billing billing, boolean noAddress) {
        this.account = account;
        this.fio = "";
        this.address = address;
        this.billing = billing;
        this.noAddress = noAddress;
    }

    public Abonent(String account, String fio, Address address, Billing billing, boolean noAddress) {
        this.account = account;
        this.fio = fio;
        this.address = address;
        this.billing = billing;
        this.noAddress = noAddress;
    }

    /**
     * Object.clone works here because the class implements Cloneable; the copy is shallow, so the
     * original and the copy share the same address and billing objects.
     */
    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * A null argument makes this instance greater, and an argument that is not an Abonent fails
     * the cast. A null address or billing on this side sorts first, but only account also guards
     * against null on the other side. Accounts compare as strings, so "9" against "10" gives a
     * positive result.
     */
    @Override
    public int compareTo(Object o) {
        if (o == null) {
            return 1;
        }
        Abonent another = (Abonent) o;
        int result = ((address == null && another.address == null) ? 0
                : (address == null ? -1 : address.compareTo(another.address)));
        if (result == 0)
            result = ((account == null && another.account == null) ? 0
                    : (account == null ? -1 : (another.account == null ? 1 : account.compareTo(another.account))));
        if (result == 0)
            result = ((billing == null && another.billing == null) ? 0
                    : (billing == null ? -1 : billing.compareTo(another.billing)));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        // Comparing with getClass keeps subclass instances unequal to plain Abonent instances.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Abonent abonent = (Abonent) o;

        if (noAddress != abonent.noAddress) return false;
        if (account != null ? !account.equals(abonent.account) : abonent.account != null) return false;
        if (fio != null ? !fio.equals(abonent.fio) : abonent.fio != null) return false;
        if (address != null ? !address.equals(abonent.address) : abonent.address != null) return false;
        return !(billing != null ? !billing.equals(abonent.billing) : abonent.billing != null);

    }

    public String getAccount() {
        return account;
    }

    public Address getAddress() {
        return address;
    }

    public Billing getBilling() {
        return billing;
    }

    public String getFio() {
        return fio;
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, so equal objects get the same hash, and a null field
        // adds 0; for example, all references null with noAddress true gives 1.
        int result = account != null ? account.hashCode() : 0;
        result = 31 * result + (fio != null ? fio.hashCode() : 0);
        result = 31 * result + (address != null ? address.hashCode() : 0);
        result = 31 * result + (billing != null ? billing.hashCode() : 0);
        result = 31 * result + (noAddress ? 1 : 0);
        return result;
    }

    public boolean isNoAddress() {
        return noAddress;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public void setBilling(Billing billing) {
        this.billing = billing;
    }

    public void setFio(String fio) {
        this.fio = fio;
    }

    public void setNoAddress(boolean noAddress) {
        this.noAddress = noAddress;
    }

    @Override
    public String toString() {
        return "Abonent{" +
                "account='" + account + '\'' +
                ", fio='" + fio + '\'' +
                ", address=" + address +
                ", billing=" + billing +
                ", noAddress=" + noAddress +
                '}';
    }
}
