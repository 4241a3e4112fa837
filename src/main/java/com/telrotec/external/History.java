/*
 * Collects HistoryItem entries under one tag, either one of the three constants below or any other
 * string. add stamps each new item with the current time and with the tag held at the moment of
 * the call, so changing historyTag later only affects items added afterwards.
 */
package com.telrotec.external;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;

public class History implements Serializable {
	public static final transient String MESSAGE_TAG = "message";
	public static final transient String INVOICE_TAG = "invoice";
	public static final transient String COUNTER_TAG = "counter";
	protected ArrayList<HistoryItem> items;
	protected String historyTag;

	public History(String historyTag) {
		this.historyTag = historyTag;
		items = new ArrayList<HistoryItem>();
	}

	public void add(String subject, String result) {
		items.add(new HistoryItem(Calendar.getInstance().getTime(), historyTag, subject, result));
	}

	public HistoryItem get(int index) {
		// Throws IndexOutOfBoundsException for any index outside 0 to size() - 1.
		return items.get(index);
	}

	public String getHistoryTag() {
		return historyTag;
	}

	public ArrayList<HistoryItem> getItems() {
		return items;
	}

	public void setHistoryTag(String historyTag) {
		this.historyTag = historyTag;
	}

	public void setItems(ArrayList<HistoryItem> items) {
		this.items = items;
	}

	public int size() {
		return items.size();
	}

	@Override
	public String toString() {
		return "History{" +
				"items=" + items +
				", historyTag='" + historyTag + '\'' +
				'}';
	}
}
