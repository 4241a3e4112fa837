/*
 * A settable, serializable record of one meter reading, its consumption and the date it was taken,
 * used as the element type of CounterIndications items.
 */
package com.telrotec.external;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class CounterIndicationsItem implements Serializable {
    private BigDecimal indication;
    /**
     * Stored as given; nothing here derives it from successive indications.
     */
    private BigDecimal consumption;
    private Date indicationDate;

    /**
     * There is no no-argument constructor, so every instance starts with all three values
     * supplied, any of which may be null.
     */
    public CounterIndicationsItem(BigDecimal indication, BigDecimal consumption, Date indicationDate) {
        this.indication = indication;
        this.consumption = consumption;
        this.indicationDate = indicationDate;
    }

    public BigDecimal getConsumption() {
        return consumption;
    }

    public BigDecimal getIndication() {
        return indication;
    }

    public Date getIndicationDate() {
        return indicationDate;
    }

    public void setConsumption(BigDecimal consumption) {
        this.consumption = consumption;
    }

    public void setIndication(BigDecimal indication) {
        this.indication = indication;
    }

    public void setIndicationDate(Date indicationDate) {
        this.indicationDate = indicationDate;
    }

    @Override
    public String toString() {
        return "CounterIndicationsItem{" +
                "indication=" + indication +
                ", consumption=" + consumption +
                ", indicationDate=" + indicationDate +
                '}';
    }
}
