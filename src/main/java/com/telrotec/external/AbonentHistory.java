/*
 * Wraps a list of AbonentHistoryItem entries in a serializable holder; the list is stored and
 * returned by reference with no copy, so changes made through getItems show up in this holder.
 */
package com.telrotec.external;

import java.io.Serializable;
import java.util.ArrayList;

public class AbonentHistory implements Serializable {
    private ArrayList<AbonentHistoryItem> items;

    public AbonentHistory(ArrayList<AbonentHistoryItem> items) {
        this.items = items;
    }

    public ArrayList<AbonentHistoryItem> getItems() {
        return items;
    }

    public void setItems(ArrayList<AbonentHistoryItem> items) {
        this.items = items;
    }

    @Override
    public String toString() {
        return "AbonentHistory{" +
                "items=" + items +
                '}';
    }
}
