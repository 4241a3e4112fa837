/*
 * Carries a list of AddressCity entries together with a hash string as a mutable serializable
 * pair.
 */
package com.telrotec.external;

import java.io.Serializable;
import java.util.List;

public class AddressCityListHash implements Serializable {
    /**
     * Stored and returned as given; the class never computes the hash or checks it against the
     * list.
     */
    List<AddressCity> list;
    String hash;

    public AddressCityListHash() {
    }

    public String getHash() {
        return hash;
    }

    public List<AddressCity> getList() {
        return list;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public void setList(List<AddressCity> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "AddressCityListHash{" +
                "list=" + list +
                ", hash='" + hash + '\'' +
                '}';
    }

    public AddressCityListHash(List<AddressCity> list, String hash) {
        this.list = list;
        this.hash = hash;
    }
}
