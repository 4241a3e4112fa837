/*
 * Groups the reading items recorded for one counter id within a history window bounded by begin
 * and end dates. It is a plain serializable holder: the constructor takes every field and the
 * getters return the stored references. Nothing here checks that items fall inside the window or
 * that begin comes before end.
 */
package com.telrotec.external;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

public class CounterIndications implements Serializable {
    /**
     * Boxed Long, so the id may be null.
     */
    private Long counterId;
    private Date historyPeriodBegin;
    private Date historyPeriodEnd;
    /**
     * Declared as ArrayList rather than List, so callers must pass that concrete type; the list is
     * stored and returned by reference.
     */
    private ArrayList<CounterIndicationsItem> items;


    public CounterIndications(Long counterId, Date historyPeriodBegin, Date historyPeriodEnd, ArrayList<CounterIndicationsItem> items) {
        this.counterId = counterId;
        this.historyPeriodBegin = historyPeriodBegin;
        this.historyPeriodEnd = historyPeriodEnd;
        this.items = items;
    }

    public Long getCounterId() {
        return counterId;
    }

    public Date getHistoryPeriodBegin() {
        return historyPeriodBegin;
    }

    public Date getHistoryPeriodEnd() {
        return historyPeriodEnd;
    }

    public ArrayList<CounterIndicationsItem> getItems() {
        return items;
    }

    public void setCounterId(Long counterId) {
        this.counterId = counterId;
    }

    public void setHistoryPeriodBegin(Date historyPeriodBegin) {
        this.historyPeriodBegin = historyPeriodBegin;
    }

    public void setHistoryPeriodEnd(Date historyPeriodEnd) {
        this.historyPeriodEnd = historyPeriodEnd;
    }

    public void setItems(ArrayList<CounterIndicationsItem> items) {
        this.items = items;
    }

    @Override
    public String toString() {
        return "CounterIndications{" +
                "counterId=" + counterId +
                ", historyPeriodBegin=" + historyPeriodBegin +
                ", historyPeriodEnd=" + historyPeriodEnd +
                ", items=" + items +
                '}';
    }
}
