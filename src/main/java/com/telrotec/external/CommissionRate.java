/*
 * Serializable, cloneable set of values for one commission: a rate multiplier with an optional
 * floor and ceiling. CommissionCalculator multiplies the sum by commissionPercent as given, then
 * applies commissionMin and afterwards commissionMax.
 */
package com.telrotec.external;

import java.io.Serializable;
import java.math.BigDecimal;

public class CommissionRate implements Serializable, Cloneable {
    /**
     * A null value makes CommissionCalculator return 0.00 for this rate.
     */
    private BigDecimal commissionPercent;
    private BigDecimal commissionMax;
    /**
     * Applied before commissionMax, so when min exceeds max the result ends at max.
     */
    private BigDecimal commissionMin;

    /**
     * Argument order is percent, then max, then min.
     */
    public CommissionRate(BigDecimal commissionPercent, BigDecimal commissionMax, BigDecimal commissionMin) {
        this.commissionPercent = commissionPercent;
        this.commissionMax = commissionMax;
        this.commissionMin = commissionMin;
    }

    /**
     * Shallow copy from Object.clone; the copy shares references to the same immutable BigDecimal
     * values.
     */
    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Uses BigDecimal.equals, which also compares scale, so a rate of 0.02 and one of 0.020 are
     * not equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CommissionRate that = (CommissionRate) o;

        if (commissionPercent != null ? !commissionPercent.equals(that.commissionPercent) : that.commissionPercent != null)
            return false;
        if (commissionMax != null ? !commissionMax.equals(that.commissionMax) : that.commissionMax != null)
            return false;
        if (commissionMin != null ? !commissionMin.equals(that.commissionMin) : that.commissionMin != null)
            return false;

        return true;
    }

    public BigDecimal getCommissionMax() {
        return commissionMax;
    }

    public BigDecimal getCommissionMin() {
        return commissionMin;
    }

    public BigDecimal getCommissionPercent() {
        return commissionPercent;
    }

    /**
     * Built from BigDecimal.hashCode, which also depends on scale, in line with equals.
     */
    @Override
    public int hashCode() {
        int result = commissionPercent != null ? commissionPercent.hashCode() : 0;
        result = 31 * result + (commissionMax != null ? commissionMax.hashCode() : 0);
        result = 31 * result + (commissionMin != null ? commissionMin.hashCode() : 0);
        return result;
    }

    public void setCommissionMax(BigDecimal commissionMax) {
        this.commissionMax = commissionMax;
    }

    public void setCommissionMin(BigDecimal commissionMin) {
        this.commissionMin = commissionMin;
    }

    public void setCommissionPercent(BigDecimal commissionPercent) {
        this.commissionPercent = commissionPercent;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("CommissionRate{");
        sb.append("commissionPercent=").append(commissionPercent);
        sb.append(", commissionMax=").append(commissionMax);
        sb.append(", commissionMin=").append(commissionMin);
        sb.append('}');
        return sb.toString();
    }
}
