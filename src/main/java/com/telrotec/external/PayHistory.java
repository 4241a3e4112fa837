/*
 * Wraps the list of PayHistoryItem entries of one subscriber and offers index access, size and
 * clearing on top of it.
 */
package com.telrotec.external;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Перечень платежей(история) абонента
 */
public class PayHistory  implements Serializable{

    /**
     * Список детальных данных по каждой транзакции, оплате.
     */
    private ArrayList<PayHistoryItem> payHistoryItems;

    public PayHistory(ArrayList<PayHistoryItem> payHistoryItems) {
        this.payHistoryItems = payHistoryItems;
    }

    /**
     * Empties the list in place, so the list passed to the constructor or setter is emptied too.
     */
    public void clearItems() {
        this.payHistoryItems.clear();
    }

    /**
     * Delegates to ArrayList.get, which throws IndexOutOfBoundsException for an index outside 0 to
     * itemsSize() - 1.
     */
    public PayHistoryItem getItem(final int index) {
        return payHistoryItems.get(index);
    }

    public ArrayList<PayHistoryItem> getPayHistoryItems() {
        return payHistoryItems;
    }

    public int itemsSize() {
        return this.payHistoryItems.size();
    }
    public void setPayHistoryItems(ArrayList<PayHistoryItem> payHistoryItems) {
        this.payHistoryItems = payHistoryItems;
    }

    @Override
    public String toString() {
        return "PayHistory{" +
                "payHistoryItems=" + payHistoryItems +
                '}';
    }
}
