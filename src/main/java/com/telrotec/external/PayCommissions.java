/*
 * Maps an integer agent code to the PayCommission that applies for that agent, with lookup by code
 * through getPayCommission. The deprecated constants list the codes 0 to 3.
 */
package com.telrotec.external;

import java.io.Serializable;
import java.util.Map;

/**
 * Комиссии на платеж по агентам.
 */
public class PayCommissions implements Serializable {

    public PayCommissions(Map<Integer, PayCommission> commissions) {
        this.commissions = commissions;
    }

    /**
     * Комиссии на платеж в зависимости от агента, по коду агента.
     */
    private Map<Integer, PayCommission> commissions;

    public Map<Integer, PayCommission> getCommissions() {
        return commissions;
    }

    /**
     * Autoboxes i to an Integer key. Returns null for a code that has no entry, and throws
     * NullPointerException when the map itself was set to null.
     */
    public PayCommission getPayCommission(int i) {
        return commissions.get(i);
    }

    public void setCommissions(Map<Integer, PayCommission> commissions) {
        this.commissions = commissions;
    }

    @Override
    public String toString() {
        return "PayCommissions{" +
                "commissions=" + commissions +
                '}';
    }

    @Deprecated()
    public static final transient int AGENT_OWN = 0;
    @Deprecated()
    public static final transient int AGENT_AKB = 1;
    @Deprecated()
    public static final transient int AGENT_SBOL = 2;
    @Deprecated()
    public static final transient int AGENT_PSB = 3;


}
