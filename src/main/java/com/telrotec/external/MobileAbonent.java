/*
 * Serializable pair of an account string and an Address. equals and hashCode are based on both
 * fields and handle nulls, with null matching only null. Because the setters change both fields,
 * an instance used as a key in a hash-based collection must not be modified while it is stored
 * there. Equality of the address depends on Address.equals.
 */
package com.telrotec.external;

import java.io.Serializable;

public class MobileAbonent implements Serializable {
    private String account;
    private Address address;

    public MobileAbonent() {
    }

    public MobileAbonent(String account, Address address) {
        this.account = account;
        this.address = address;
    }

    @Override
    public String toString() {
        return "MobileAbonent{" +
                "account='" + account + '\'' +
                ", address=" + address +
                '}';
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if ((o == null) || (getClass() != o.getClass())) return false;

        MobileAbonent that = (MobileAbonent) o;

        if (account != null ? !account.equals(that.account) : that.account != null) return false;
        return !(address != null ? !address.equals(that.address) : that.address != null);

    }

    public String getAccount() {
        return account;
    }

    public Address getAddress() {
        return address;
    }

    /**
     * Agrees with equals: the account hash, or 0 when account is null, is multiplied by 31 and
     * then the address hash, or 0 when address is null, is added.
     */
    public int hashCode() {
        int result;
        result = (account != null ? account.hashCode() : 0);
        result = 31 * result + (address != null ? address.hashCode() : 0);
        return result;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAddress(Address address) {
        this.address = address;
    }
}
