/*
 * Serializable record of one sum to pay: the guid of a mobile service, an Integer period, a
 * BigDecimal amount and a PaymentForm. equals and hashCode use all four fields and handle nulls.
 * The fields have package access, so code in the same package can change them without the setters.
 */
package com.telrotec.external;

import java.io.Serializable;
import java.math.BigDecimal;

public class MobilePayFinance implements Serializable {
    String mobilieServiceGuid;
    /**
     * period is a boxed Integer, so it can be null. In equals, Integer.equals compares values, so
     * two separately boxed 2024 periods are equal.
     */
    Integer period;
    BigDecimal summ;
    PaymentForm paymentForm;

    public MobilePayFinance() {
    }

    public MobilePayFinance(String mobilieServiceGuid, Integer period, BigDecimal summ, PaymentForm paymentForm) {
        this.mobilieServiceGuid = mobilieServiceGuid;
        this.period = period;
        this.summ = summ;
        this.paymentForm = paymentForm;
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if ((o == null) || (getClass() != o.getClass())) return false;

        MobilePayFinance that = (MobilePayFinance) o;

        if (mobilieServiceGuid != null ? !mobilieServiceGuid.equals(that.mobilieServiceGuid) : that.mobilieServiceGuid != null)
            return false;
        if (period != null ? !period.equals(that.period) : that.period != null) return false;
        // BigDecimal.equals also compares scale, so sums of 5.0 and 5.00 make two records unequal
        // and usually give them different hashes. Code that needs numeric equality would have to
        // use compareTo instead.
        if (summ != null ? !summ.equals(that.summ) : that.summ != null) return false;
        return !(paymentForm != null ? !paymentForm.equals(that.paymentForm) : that.paymentForm != null);

    }

    public String getMobilieServiceGuid() {
        return mobilieServiceGuid;
    }

    public PaymentForm getPaymentForm() {
        return paymentForm;
    }

    public Integer getPeriod() {
        return period;
    }

    public BigDecimal getSumm() {
        return summ;
    }

    /**
     * Agrees with equals: each field's hash, or 0 when the field is null, is folded in with a
     * multiplier of 31, in the same order in which equals checks the fields.
     */
    public int hashCode() {
        int result;
        result = (mobilieServiceGuid != null ? mobilieServiceGuid.hashCode() : 0);
        result = 31 * result + (period != null ? period.hashCode() : 0);
        result = 31 * result + (summ != null ? summ.hashCode() : 0);
        result = 31 * result + (paymentForm != null ? paymentForm.hashCode() : 0);
        return result;
    }

    public void setMobilieServiceGuid(String mobilieServiceGuid) {
        this.mobilieServiceGuid = mobilieServiceGuid;
    }

    public void setPaymentForm(PaymentForm paymentForm) {
        this.paymentForm = paymentForm;
    }

    public void setPeriod(Integer period) {
        this.period = period;
    }

    public void setSumm(BigDecimal summ) {
        this.summ = summ;
    }

    @Override
    public String toString() {
        return "MobilePayFinance{" +
                "mobilieServiceGuid='" + mobilieServiceGuid + '\'' +
                ", period=" + period +
                ", summ=" + summ +
                ", paymentForm=" + paymentForm +
                '}';
    }
}
