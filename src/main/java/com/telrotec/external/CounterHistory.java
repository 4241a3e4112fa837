/*
 * Wraps a list of history rows behind index and size accessors, with the list reference stored as
 * given.
 */
package com.telrotec.external;

import java.io.Serializable;
import java.util.List;

/*
    список значений потребления ресурса
 */
public class CounterHistory implements Serializable {

    private List<CounterHistoryItem> items;

    public CounterHistory() {
        // items starts null, so get and size throw NullPointerException until setItems or the list
        // constructor supplies a list.
        this.items = null;
    }

    public CounterHistoryItem get(int i) {
        return items.get(i);
    }

    public List<CounterHistoryItem> getItems() {
        return items;
    }

    public void setItems(List<CounterHistoryItem> items) {
        this.items = items;
    }

    public int size() {
        return items.size();
    }

    public CounterHistory(List<CounterHistoryItem> items) {
        this.items = items;
    }

    @Override
    public String toString() {
        return "CounterHistory{" +
                "items=" + items +
                '}';
    }
}
