/*
 * Serializable value object pairing a list of guid strings with a list of CommissionRate entries.
 * Equality and hashing cover both lists, so two groups match only when the lists hold equal
 * elements in the same order, which relies on the List and CommissionRate equals methods.
 */
package com.telrotec.external;

import java.io.Serializable;
import java.util.List;

public class CommissionGroup implements Serializable {
    private List<String> guids;
    private List<CommissionRate> commissionRates;

    public CommissionGroup() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CommissionGroup that = (CommissionGroup) o;

        // Null-safe: two null lists count as equal, while a null list and a non-null list do not.
        if (guids != null ? !guids.equals(that.guids) : that.guids != null) return false;
        if (commissionRates != null ? !commissionRates.equals(that.commissionRates) : that.commissionRates != null)
            return false;

        return true;
    }

    public List<CommissionRate> getCommissionRates() {
        return commissionRates;
    }

    public List<String> getGuids() {
        return guids;
    }

    @Override
    public int hashCode() {
        int result = guids != null ? guids.hashCode() : 0;
        result = 31 * result + (commissionRates != null ? commissionRates.hashCode() : 0);
        return result;
    }

    public void setCommissionRates(List<CommissionRate> commissionRates) {
        this.commissionRates = commissionRates;
    }

    public void setGuids(List<String> guids) {
        this.guids = guids;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("CommissionGroup{");
        sb.append("guids=").append(guids);
        sb.append(", commissionRates=").append(commissionRates);
        sb.append('}');
        return sb.toString();
    }

    /**
     * Stores the given lists directly, so later changes to them show through this group.
     */
    public CommissionGroup(List<String> guids, List<CommissionRate> commissionRates) {
        this.guids = guids;
        this.commissionRates = commissionRates;
    }
}
