/*
 * Extends CommissionRate with a list of further CommissionRate entries and an agent flag. The
 * three BigDecimal amounts go straight to the superclass constructor. toString prints this class's
 * two fields first and then appends the superclass's own text.
 */
package com.telrotec.external;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Class-container for payment commission details.
 *
 */
public class PayCommission extends CommissionRate implements Serializable {

    /**
     * Commission rate list
     */
    private ArrayList<CommissionRate> commissionRates;

    /**
     * Sign that means is partner or not
     */
    private boolean isAgent;

    public PayCommission(BigDecimal minComission, BigDecimal percentComission,
                         BigDecimal commPayerPercent, ArrayList<CommissionRate> commissionRates, boolean isAgent) {
        super(minComission, percentComission, commPayerPercent);
        // Keeps the caller's list by reference, so later changes to that list show through
        // getCommissionRates.
        this.commissionRates = commissionRates;
        this.isAgent = isAgent;
    }

    public ArrayList<CommissionRate> getCommissionRates() {
        return commissionRates;
    }

    /**
     * Named getIsAgent rather than isAgent, so bean tools see the property as isAgent.
     */
    public boolean getIsAgent() {
        return isAgent;
    }

    public void setCommissionRates(ArrayList<CommissionRate> commissionRates) {
        this.commissionRates = commissionRates;
    }

    public void setIsAgent(boolean agent) {
        isAgent = agent;
    }

    @Override
    public String toString() {
        return "PayCommission{" +
                "commissionRates=" + commissionRates +
                ", isAgent=" + isAgent +
                "} " + super.toString();
    }
}
