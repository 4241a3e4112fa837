/*
 * Pairs a total that already includes commission with the commission amount alone, and gives value
 * equality over both fields.
 */
package com.telrotec.external;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * <p/>
 * Container for summ with commission and "clear" commission.
 */
public class PaySumm implements Serializable {

    private BigDecimal summWithCommission;
    private BigDecimal commission;

    public PaySumm() {
    }

    /**
     * BigDecimal.equals counts scale, so amounts 10.0 and 10.00 make two otherwise matching
     * PaySumm objects unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PaySumm paySumm = (PaySumm) o;

        if (summWithCommission != null ? !summWithCommission.equals(paySumm.summWithCommission) : paySumm.summWithCommission != null)
            return false;
        return commission != null ? commission.equals(paySumm.commission) : paySumm.commission == null;
    }

    public BigDecimal getCommission() {
        return commission;
    }

    public BigDecimal getSummWithCommission() {
        return summWithCommission;
    }

    /**
     * Matches equals field for field; BigDecimal.hashCode also depends on scale, which keeps the
     * two consistent. With both fields null the result is 0.
     */
    @Override
    public int hashCode() {
        int result = summWithCommission != null ? summWithCommission.hashCode() : 0;
        result = 31 * result + (commission != null ? commission.hashCode() : 0);
        return result;
    }

    public void setCommission(BigDecimal commission) {
        this.commission = commission;
    }

    /**
     * The parameter name differs from the property, but the value lands in summWithCommission.
     */
    public void setSummWithCommission(BigDecimal payerSumm) {
        this.summWithCommission = payerSumm;
    }

    @Override
    public String toString() {
        return "PaySumm{" +
                "summWithCommission=" + summWithCommission +
                ", commission=" + commission +
                '}';
    }

    public PaySumm(BigDecimal summWithCommission, BigDecimal commission) {
        this.summWithCommission = summWithCommission;
        this.commission = commission;
    }
}
