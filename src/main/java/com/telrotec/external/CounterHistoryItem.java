/*
 * Holds one row of meter history: its date, a name, the reading, the consumption and a warning,
 * all but the date kept as strings. equals compares all five fields, treating null as equal only
 * to null, and hashCode folds the same five fields, so items with equal values are interchangeable
 * as set elements or map keys. Every field has a setter, so an item must not be changed while it
 * sits in a hashed collection, or lookups will miss it.
 */
package com.telrotec.external;

import java.io.Serializable;
import java.util.Date;

public class CounterHistoryItem implements Serializable {

    private Date dateItem;
    private String name;
    private String indication;
    private String consum;
    private String warning;

    public CounterHistoryItem() {
    }

    public CounterHistoryItem(Date dateItem, String name, String indication, String consum, String warning) {
        this.dateItem = dateItem;
        this.name = name;
        this.indication = indication;
        this.consum = consum;
        this.warning = warning;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (o == null || getClass() != o.getClass()) return false;

        CounterHistoryItem that = (CounterHistoryItem) o;

        // Each check is null-safe: a null field matches only a null field in the other item.
        if (dateItem != null ? !dateItem.equals(that.dateItem) : that.dateItem != null) return false;
        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        if (indication != null ? !indication.equals(that.indication) : that.indication != null) return false;
        if (consum != null ? !consum.equals(that.consum) : that.consum != null) return false;
        return warning != null ? warning.equals(that.warning) : that.warning == null;
    }

    public String getConsum() {
        return consum;
    }

    public Date getDateItem() {
        return dateItem;
    }

    public String getIndication() {
        return indication;
    }

    public String getName() {
        return name;
    }

    public String getWarning() {
        return warning;
    }

    @Override
    public int hashCode() {
        // Folds the fields equals uses with the multiplier 31, a null counting as 0, which keeps
        // hashCode consistent with equals.
        int result = dateItem != null ? dateItem.hashCode() : 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (indication != null ? indication.hashCode() : 0);
        result = 31 * result + (consum != null ? consum.hashCode() : 0);
        result = 31 * result + (warning != null ? warning.hashCode() : 0);
        return result;
    }

    public void setConsum(String consum) {
        this.consum = consum;
    }

    public void setDateItem(Date dateItem) {
        this.dateItem = dateItem;
    }

    public void setIndication(String indication) {
        this.indication = indication;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setWarning(String warning) {
        this.warning = warning;
    }

    @Override
    public String toString() {
        return "CounterHistoryItem{" +
                "dateItem=" + dateItem +
                ", name='" + name + '\'' +
                ", indication='" + indication + '\'' +
                ", consum='" + consum + '\'' +
                ", warning='" + warning + '\'' +
                '}';
    }
}
