/*
 * Groups several PayFinance entries with one overall remaining commission and the code of the
 * receiving agent. Values are stored by reference and printed by toString.
 */
package com.telrotec.external;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Финансовые данные платежей, оставшаяся комиссия и принимающий агент.
 */
public class PayFinances implements Serializable {

    /**
     * Keeps the list by reference; nothing here checks that payAgent is one of the listed codes 0
     * to 3.
     */
    public PayFinances(ArrayList<PayFinance> payFinances, BigDecimal overCommission, int payAgent) {
        this.payFinances = payFinances;
        this.overCommission = overCommission;
        this.payAgent = payAgent;
    }

    /**
     * Leaves payAgent at 0, which the field comment lists as OWN, and leaves both references null.
     */
    public PayFinances() {
    }

    /**
     * Финансовые данные платежа
     */
    private ArrayList<PayFinance> payFinances;

    /**
     * Оставшаяся комисссия
     */
    private BigDecimal overCommission;

    /**
     * Принимающий агент
     * OWN = 0;
     * AKB = 1;
     * SBOL = 2;
     * PSB = 3;
     */
    private int payAgent;

    public BigDecimal getOverCommission() {
        return overCommission;
    }

    /**
     * Returns the plain int code; the listed codes match the deprecated constants in
     * PayCommissions.
     */
    public int getPayAgent() {
        return payAgent;
    }

    public ArrayList<PayFinance> getPayFinances() {
        return payFinances;
    }

    public void setOverCommission(BigDecimal overCommission) {
        this.overCommission = overCommission;
    }

    public void setPayAgent(int payAgent) {
        this.payAgent = payAgent;
    }

    public void setPayFinances(ArrayList<PayFinance> payFinances) {
        this.payFinances = payFinances;
    }

    @Override
    public String toString() {
        return "PayFinances{" +
                "payFinances=" + payFinances +
                ", overCommission=" + overCommission +
                ", payAgent=" + payAgent +
                '}';
    }
}
