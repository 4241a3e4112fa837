/*
 * Computes commissions for abonent services and spreads them back over those services in whole
 * cents. calcCommission(list, form) groups services by account and main service number and looks
 * up each group's MainService in the map built by the constructor. It then runs
 * calcMainServiceCommission for each group. For each commission scheme of that main service, the
 * commission is computed once on the group's total positive sum, added to the per-scheme totals in
 * commissions, and split among the services in proportion to their sums. Results collect in
 * payFinancesHelpers, which, like commissions, keeps growing across calls on the same instance.
 */
package com.telrotec.external;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommissionCalculator implements Serializable {
    /**
     * One entry per service that took part in a split, appended by every calcCommission call and
     * never cleared here.
     */
    private ArrayList<PayFinancesHelper> payFinancesHelpers = new ArrayList<PayFinancesHelper>();
    /**
     * Running commission total per apxScheme key, summed over all groups processed so far.
     */
    private HashMap<Integer, BigDecimal> commissions = new HashMap<Integer, BigDecimal>();

    private MainServices mainServices;
    private Map<Long, MainService> mainServiceMap;

    /**
     * Indexes main services by getNum(); a later entry with the same number replaces an earlier
     * one.
     */
    public CommissionCalculator(MainServices mainServices) {
        this.mainServices = mainServices;
        mainServiceMap = new HashMap<Long, MainService>();
        for (MainService ms : mainServices.getMainServices()) {
            mainServiceMap.put(ms.getNum(), ms);
        }
    }

    /**
     * Returns one helper per qualifying service, each holding a PayFinance per scheme; a null
     * mainService gives an empty list, since the filter below then skips every service.
     */
    private List<PayFinancesHelper> calcMainServiceCommission(MainService mainService, List<AbonentService> abonentServices, int form) {
        ArrayList<PayFinancesHelper> payFinancesHelpers = new ArrayList<PayFinancesHelper>();
        BigDecimal summ = new BigDecimal("0.00");
        ArrayList<AbonentService> stepasList = new ArrayList<AbonentService>();
        // Keeps only services of this main service whose sum for the given form is positive, and
        // totals those sums.
        for (AbonentService asList : abonentServices) {
            if (asList.getMainServiceNum() == null) continue;
            if (mainService == null || mainService.getNum() != asList.getMainServiceNum().longValue()) continue;
            if (asList.getFinances() == null) continue;
            if (asList.getFinances().getFinance(form) == null) continue;
            if (asList.getFinances().getFinance(form).getSumm() == null) continue;
            if (asList.getFinances().getFinance(form).getSumm().compareTo(new BigDecimal("0.00")) < 1)
                continue; // когда сумма отрицательная или 0   -> получаем комиссию только при положительной сумнме
            summ = summ.add(asList.getFinances().getFinance(form).getSumm());
            stepasList.add(asList);
        }
        //массив мапов - айди схемы и куда ей отдать бабки
        HashMap<Integer /*apxScheme*/, BigDecimal> compensations = new HashMap<Integer, BigDecimal>();
        HashMap<Integer /*apxScheme*/, BigDecimal> compensationsPositive = new HashMap<Integer, BigDecimal>();
        // The commission is charged once on the group total, not per service, so min and max
        // limits apply to the whole group.
        if (mainService != null && !stepasList.isEmpty() && mainService.getPayCommissions() != null && mainService.getPayCommissions().getCommissions() != null) {
            for (Map.Entry<Integer /*apxScheme*/, PayCommission> e : mainService.getPayCommissions().getCommissions().entrySet()) {
                if (e.getValue() != null) {
                    PayCommission commission = e.getValue();
                    Integer apxScheme = e.getKey();
                    BigDecimal currComission = new BigDecimal("0.00");
                    if (commission.getCommissionRates() != null)
                        for (CommissionRate cr : commission.getCommissionRates()) {
                            currComission = currComission.add(calcCommission(summ, cr));
                        }
                    compensations.put(apxScheme, currComission);
                    // Sum of the per-service shares after rounding down to cents, so the lost
                    // cents can be handed out afterwards.
                    compensationsPositive.put(apxScheme, new BigDecimal("0.00"));
                    // Adds to the running total kept in the shared field.
                    if (commissions.get(apxScheme) == null) {
                        commissions.put(apxScheme, currComission);
                    } else {
                        commissions.put(apxScheme, commissions.get(apxScheme).add(currComission));
                    }
                }
            }
        }
        for (AbonentService asList : stepasList) {
            PayFinancesHelper p1 = new PayFinancesHelper(asList);
            // распределение комиссии пропорционально сумме услуги
            for (Map.Entry<Integer /*apx schema*/, BigDecimal> entry : compensations.entrySet()) {
                if (entry.getValue() == null) continue;
                BigDecimal cEntry = entry.getValue();
                Integer apx = entry.getKey();
                if (asList == null) continue;
                if (asList.getFinances() == null) continue;
                if (asList.getFinances().getFinance(form) == null) continue;
                if (asList.getFinances().getFinance(form).getSumm() == null) continue;
                BigDecimal aSumm = asList.getFinances().getFinance(form).getSumm();
                BigDecimal comDecimal = BigDecimal.ZERO;
                if (summ.compareTo(BigDecimal.ZERO) == 0) {
                    comDecimal = new BigDecimal("0.00");
                } else {
                    // Share = service sum × scheme commission ÷ group sum; DECIMAL64 bounds the
                    // precision, so a non-terminating quotient such as 1/3 does not throw.
                    comDecimal = aSumm.multiply(cEntry).divide(summ, MathContext.DECIMAL64);
                }
                PaymentForm paymentForm = null;
                if (asList.getApxType() != null) {
                    paymentForm = asList.getApxType().getPaymentForm();
                }
                p1.payFinanceAgent.put(apx, new PayFinance(aSumm, comDecimal, asList.getFinances().getFinance(form).getGuid(), paymentForm, asList.getGuid()));
                compensationsPositive.put(apx, compensationsPositive.get(apx).add(comDecimal.setScale(2, BigDecimal.ROUND_DOWN)));
            }
            payFinancesHelpers.add(p1);
        }
        for (Map.Entry<Integer, BigDecimal> e : compensationsPositive.entrySet()) {
            if (e.getValue() == null) continue;
            BigDecimal cEntry = e.getValue();
            Integer apx = e.getKey();
            if (compensations.get(apx) == null) continue;
            // Cents still missing after rounding every share down; e.g. 1.00 split over three
            // equal sums gives 0.333… each, 0.33 after rounding, 0.99 in total, so i = 1.
            int i = compensations.get(apx).subtract(cEntry).multiply(new BigDecimal("100")).toBigInteger().intValue();
            // Orders helpers by the fraction of a cent each share lost, largest first, so the
            // extra cents go where rounding cut most; this also reorders the returned list.
            Collections.sort(payFinancesHelpers, new ComparatorPayFinancesHelper(apx));
            for (PayFinancesHelper x : payFinancesHelpers) {
                if (x == null) continue;
                if (x.payFinanceAgent == null || x.payFinanceAgent.get(apx) == null) continue;
                BigDecimal aSumm;
                BigDecimal aSumm1 = x.payFinanceAgent.get(apx).getCommission();
                // The first i helpers get one cent more and the rest are only rounded down, so the
                // shares add back up to the scheme's commission; in the example above the first
                // gets 0.34.
                if (i > 0) {
                    aSumm = aSumm1.setScale(2, BigDecimal.ROUND_DOWN).add(new BigDecimal("0.01"));
                    i--;
                } else {
                    aSumm = aSumm1.setScale(2, BigDecimal.ROUND_DOWN);
                }
                x.payFinanceAgent.get(apx).setCommission(aSumm);
            }
        }
        return payFinancesHelpers;
    }

    /**
     * Buckets services by GroupAS so that one account's services under one main service share a
     * single calculation; services without an account each form their own group, because GroupAS
     * never equals another such key.
     */
    public void calcCommission(ArrayList<AbonentService> stepasList, int form) {
        Map<GroupAS, List<AbonentService>> gr = new HashMap<GroupAS, List<AbonentService>>();
        for (AbonentService stepa : stepasList) {
            GroupAS groupAS = new GroupAS(stepa);
            List<AbonentService> gg = gr.get(groupAS);
            if (gg == null) {
                gg = new ArrayList<AbonentService>();
                gr.put(groupAS, gg);
            }
            gg.add(stepa);
        }
        for (Map.Entry<GroupAS, List<AbonentService>> grE : gr.entrySet()) {
            // A main service number missing from the map gives null, and such a group adds
            // nothing.
            MainService mainService = mainServiceMap.get(grE.getKey().mainServiceNum);
            List<PayFinancesHelper> payFinancesHelperHelped = calcMainServiceCommission(mainService, grE.getValue(), form);
            payFinancesHelpers.addAll(payFinancesHelperHelped);
        }
    }

    /**
     * Returns the live map, not a copy.
     */
    public HashMap<Integer, BigDecimal> getCommissions() {
        return commissions;
    }

    public ArrayList<PayFinancesHelper> getPayFinancesHelpers() {
        return payFinancesHelpers;
    }

    public void setCommissions(HashMap<Integer, BigDecimal> commissions) {
        this.commissions = commissions;
    }

    /**
     * Multiplies the sum by commissionPercent as given and rounds half up to cents, then raises
     * the result to the minimum and caps it at the maximum, in that order; e.g. sum 150.00,
     * percent 0.02 and min 5.00 give 3.00, raised to 5.00. A null rate or percent yields 0.00.
     */
    private static BigDecimal calcCommission(BigDecimal summ, CommissionRate commissionRate) {
        BigDecimal retVal = new BigDecimal("0.00");
        if (commissionRate == null || commissionRate.getCommissionPercent() == null) {
            return retVal;
        }
        retVal = summ.multiply(commissionRate.getCommissionPercent()).setScale(2, BigDecimal.ROUND_HALF_UP);
        if (commissionRate.getCommissionMin() != null && retVal.compareTo(commissionRate.getCommissionMin()) < 0) {
            retVal = commissionRate.getCommissionMin();
        }
        if (commissionRate.getCommissionMax() != null && retVal.compareTo(commissionRate.getCommissionMax()) > 0) {
            retVal = commissionRate.getCommissionMax();
        }
        return retVal;
    }

    /**
     * Looks up the scheme's rate in payCommission, which must not be null, and delegates, so a
     * null lookup result gives 0.00.
     */
    public static BigDecimal calcCommission(BigDecimal summ, PayCommissions payCommission, int apxScheme) {
        return calcCommission(summ, payCommission.getPayCommission(apxScheme));
    }

    /**
     * Pairs one abonent service with its PayFinance per apxScheme, holding its sum, its share of
     * the commission, the finance guid, the payment form and the service guid.
     */
    public class PayFinancesHelper implements Serializable {
        HashMap<Integer /*apxScheme*/, PayFinance> payFinanceAgent = new HashMap<Integer, PayFinance>();
        AbonentService abonentService;

        PayFinancesHelper(AbonentService abonentService) {
            this.abonentService = abonentService;
        }

        public AbonentService getAbonentService() {
            return abonentService;
        }

        public HashMap<Integer, PayFinance> getPayFinanceAgent() {
            return payFinanceAgent;
        }

        public void setAbonentService(AbonentService abonentService) {
            this.abonentService = abonentService;
        }

        public void setPayFinanceAgent(HashMap<Integer, PayFinance> payFinanceAgent) {
            this.payFinanceAgent = payFinanceAgent;
        }
    }

    /**
     * Grouping key made of the abonent's account and the main service number.
     */
    private class GroupAS {
        String account;
        Long mainServiceNum;

        public GroupAS(AbonentService as) {
            if (as.getAbonent() != null) {
                account = as.getAbonent().getAccount();
            } else {
                account = null;
            }
            mainServiceNum = as.getMainServiceNum();
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            GroupAS groupAS = (GroupAS) o;

            // группы без лицевого счёта не объединяются
            if (account == null || groupAS.account == null || !account.equals(groupAS.account)) return false;
            // Main service numbers match when both are null or both are equal.
            if (mainServiceNum != null ? !mainServiceNum.equals(groupAS.mainServiceNum) : groupAS.mainServiceNum != null)
                return false;

            return true;
        }

        @Override
        public int hashCode() {
            // Keys that are equal always have equal account and number, so this hash agrees with
            // equals.
            int result = account != null ? account.hashCode() : 0;
            result = 31 * result + (mainServiceNum != null ? mainServiceNum.hashCode() : 0);
            return result;
        }
    }

    /**
     * Sorts helpers by how much of a cent each share for the given scheme lost to rounding down,
     * largest first; every helper compared must hold an entry for that scheme.
     */
    public class ComparatorPayFinancesHelper implements Comparator<PayFinancesHelper> {
        int commissionSchemaType;

        public ComparatorPayFinancesHelper(int commissionSchemaType) {
            this.commissionSchemaType = commissionSchemaType;
        }

        @Override
        public int compare(PayFinancesHelper o1, PayFinancesHelper o2) {
            BigDecimal tmpBch1 = o1.payFinanceAgent.get(commissionSchemaType).getCommission();
            BigDecimal tmpBch2 = o2.payFinanceAgent.get(commissionSchemaType).getCommission();

            // Sub-cent remainder, e.g. 0.3372 − 0.33 = 0.0072.
            BigDecimal tmp1Bch1 = tmpBch1.subtract(tmpBch1.setScale(2, BigDecimal.ROUND_DOWN));
            BigDecimal tmp1Bch2 = tmpBch2.subtract(tmpBch2.setScale(2, BigDecimal.ROUND_DOWN));
            // Arguments are swapped so the sort runs in descending order.
            return tmp1Bch2.compareTo(tmp1Bch1);
        }
    }
}
