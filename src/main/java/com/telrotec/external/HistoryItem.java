/*
 * One history entry holding when it happened, its tag, a subject and a result, as created by
 * History.add. Every field is set in the constructor and exposed through getters and setters
 * without copying, so the Date returned by getDateItem is the stored object, and changing it
 * changes the entry.
 */
package com.telrotec.external;

import java.io.Serializable;
import java.util.Date;

public class HistoryItem implements Serializable {
	protected Date dateItem;
	protected String tagItem;
	protected String subject;
	protected String result;

	public HistoryItem(Date dateItem, String tagItem, String subject, String result) {
		this.dateItem = dateItem;
		this.tagItem = tagItem;
		this.subject = subject;
		this.result = result;
	}

	public Date getDateItem() {
		return dateItem;
	}

	public String getResult() {
		return result;
	}

	public String getSubject() {
		return subject;
	}

	public String getTagItem() {
		return tagItem;
	}

	public void setDateItem(Date dateItem) {
		this.dateItem = dateItem;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setTagItem(String tagItem) {
		this.tagItem = tagItem;
	}

	@Override
	public String toString() {
		return "HistoryItem{" +
				"dateItem=" + dateItem +
				", tagItem='" + tagItem + '\'' +
				", subject='" + subject + '\'' +
				", result='" + result + '\'' +
				'}';
	}
}
