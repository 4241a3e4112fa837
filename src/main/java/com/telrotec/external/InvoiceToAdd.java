/*
 * Serializable record of an item offered for adding. It holds a name, an account, a list of
 * description lines, an address, a list of guids, an int binded and an optional unbind warning.
 * The two constructors differ only in the warning, which the shorter one sets to null. There is no
 * equals or hashCode, so instances compare by identity. Both lists are kept as the caller's
 * references.
 */
package com.telrotec.external;

import java.io.Serializable;
import java.util.List;

public class InvoiceToAdd implements Serializable {
    private String name;
    private String account;
    private List<String> desc;
    private String address;
    private List<String> guids;
    private int binded;
    private String unbindWarning;

    public InvoiceToAdd() {
    }

    /**
     * Setting unbindWarning to null here gives the same state as the seven-argument constructor
     * called with null. It is written out for clarity, since a field would default to null anyway.
     */
    public InvoiceToAdd(String name, String account, List<String> desc, String address, List<String> guids, int binded) {
        this.name = name;
        this.account = account;
        this.desc = desc;
        this.address = address;
        this.guids = guids;
        this.binded = binded;
        this.unbindWarning = null;
    }

    /**
     * A null warning or name prints inside quotes, for example unbindWarning='null', so the output
     * cannot tell a null apart from the literal text null.
     */
    @Override
    public String toString() {
        return "InvoiceToAdd{" +
                "name='" + name + '\'' +
                ", account='" + account + '\'' +
                ", desc=" + desc +
                ", address='" + address + '\'' +
                ", guids=" + guids +
                ", binded=" + binded +
                ", unbindWarning='" + unbindWarning + '\'' +
                '}';
    }

    /**
     * Same as the six-argument constructor, except that the warning comes from the caller instead
     * of being null.
     */
    public InvoiceToAdd(String name, String account, List<String> desc, String address, List<String> guids, int binded, String unbindWarning) {
        this.name = name;
        this.account = account;
        this.desc = desc;
        this.address = address;
        this.guids = guids;
        this.binded = binded;
        this.unbindWarning = unbindWarning;
    }

    public String getAccount() {
        return account;
    }

    public String getAddress() {
        return address;
    }

    public int getBinded() {
        return binded;
    }

    public List<String> getDesc() {
        return desc;
    }

    public List<String> getGuids() {
        return guids;
    }

    public String getName() {
        return name;
    }

    public String getUnbindWarning() {
        return unbindWarning;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBinded(int binded) {
        this.binded = binded;
    }

    public void setDesc(List<String> desc) {
        this.desc = desc;
    }

    public void setGuids(List<String> guids) {
        this.guids = guids;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUnbindWarning(String unbindWarning) {
        this.unbindWarning = unbindWarning;
    }
}
