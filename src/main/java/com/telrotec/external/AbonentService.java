/*
 * Holds one abonent's service record as mutable state: finances, counters, provider, form type and
 * display fields, set through the constructor or setters. Payment forms are derived on demand.
 * getDefaultPaymentForm and getPaymentForm look up a finance entry by an int key and copy its sum
 * into a form obtained from the ApxType. setPaymentForm and setFinancesPaymentForm push a form
 * back into the ApxType, and setPaymentForm also writes its amount into the finance entry.
 * compareTo sorts services without an abonent first and then by orderNum, while equals and
 * hashCode cover every field.
 */
package com.telrotec.external;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Содержит информацию о абоненте и его задолженности по услуге
 *
 */
public class AbonentService implements Cloneable, Serializable, Comparable {

    /**
     * Finance entries are looked up by int key through getFinance; the payment-form methods read
     * and write the sum of the entry for a given key.
     */
    private Finances finances;
    private Abonent abonent;
    /**
     * Declared as ArrayList rather than List, so the constructor and setter accept only that type;
     * it is stored as passed in.
     */
    private ArrayList<Counter> counters;
    private ServiceProvider serviceProvider;
    private String guid;
    private Long mainServiceNum;
    /**
     * Secondary sort key in compareTo, used only when the abonent comparison gives 0.
     */
    private int orderNum;
    /**
     * This flag and financesOnDemandFail are only stored here and counted in equals and hashCode;
     * no logic in this class reads them.
     */
    private boolean financesOnDemand;
    private boolean financesOnDemandFail;
    /**
     * When null, isForm and isFormRequire return false and both payment-form getters return null;
     * setPaymentForm and setFinancesPaymentForm need it to be set.
     */
    private ApxType apxType;
    private String formMessage;
    private BigDecimal saldo;
    private String message;
    private Long sampleServiceId;
    private List<Integer> allowedAgents;
    private int abonentServiceType;
    private BigDecimal unprovenPayment;
    private String serviceName;
    /**
     * Read by three accessors, getHasCommission, hasCommission and isHasCommission, which all
     * return this same value.
     */
    private boolean hasCommission;

    /**
     * Stores every argument as given, with no copying or null checks, so lists passed in stay
     * shared with the caller.
     */
    public AbonentService(Finances finances, Abonent abonent, ArrayList<Counter> counters, ServiceProvider serviceProvider, String guid, Long mainServiceNum, int orderNum, boolean financesOnDemand, boolean financesOnDemandFail, ApxType apxType, String formMessage, BigDecimal saldo, String message, Long sampleServiceId, List<Integer> allowedAgents, int abonentServiceType, BigDecimal unprovenPayment, String serviceName, boolean hasCommission) {
        this.finances = finances;
        this.abonent = abonent;
        this.counters = counters;
        this.serviceProvider = serviceProvider;
        this.guid = guid;
        this.mainServiceNum = mainServiceNum;
        this.orderNum = orderNum;
        this.financesOnDemand = financesOnDemand;
        this.financesOnDemandFail = financesOnDemandFail;
        this.apxType = apxType;
        this.formMessage = formMessage;
        this.saldo = saldo;
        this.message = message;
        this.sampleServiceId = sampleServiceId;
        this.allowedAgents = allowedAgents;
        this.abonentServiceType = abonentServiceType;
        this.unprovenPayment = unprovenPayment;
        this.serviceName = serviceName;
        this.hasCommission = hasCommission;
    }

   /**
    * Uses Object.clone, so the copy is shallow: finances, counters, apxType and the other
    * references are shared with the original, and a form set on one copy's ApxType is seen by the
    * other.
    */
   @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Raw Comparable: any non-null argument is cast to AbonentService, so another type throws
     * ClassCastException. A null argument returns 1, placing this after null.
     */
    @Override
    public int compareTo(Object o) {
        if(o == null)
            return 1;
        AbonentService abonentService = (AbonentService)o;

        int result = 0;

        //первым показываем услугу без абонента
        if(abonent == null && abonentService.abonent == null)
            result = 0;
        else if(abonent == null)
            result = -1;
        else
            result = abonent.compareTo(abonentService.abonent);

        // Ties on the abonent, including two absent abonents, fall back to orderNum; for example,
        // orderNum 2 against 5 gives -1. Services differing only in other fields compare as 0 even
        // though equals returns false for them.
        if(result == 0)
            result = ((Integer)orderNum).compareTo(abonentService.orderNum);

        return result;
    }

    /**
     * Requires the exact same runtime class. It compares the primitives first, then each reference
     * field, where null matches only null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        AbonentService that = (AbonentService) o;

        if (orderNum != that.orderNum) {
            return false;
        }
        if (financesOnDemand != that.financesOnDemand) {
            return false;
        }
        if (financesOnDemandFail != that.financesOnDemandFail) {
            return false;
        }
        if (abonentServiceType != that.abonentServiceType) {
            return false;
        }
        if (hasCommission != that.hasCommission) {
            return false;
        }
        if (finances != null ? !finances.equals(that.finances) : that.finances != null) {
            return false;
        }
        if (abonent != null ? !abonent.equals(that.abonent) : that.abonent != null) {
            return false;
        }
        if (counters != null ? !counters.equals(that.counters) : that.counters != null) {
            return false;
        }
        if (serviceProvider != null ? !serviceProvider.equals(that.serviceProvider) : that.serviceProvider != null) {
            return false;
        }
        if (guid != null ? !guid.equals(that.guid) : that.guid != null) {
            return false;
        }
        if (mainServiceNum != null ? !mainServiceNum.equals(that.mainServiceNum) : that.mainServiceNum != null) {
            return false;
        }
        if (apxType != null ? !apxType.equals(that.apxType) : that.apxType != null) {
            return false;
        }
        if (formMessage != null ? !formMessage.equals(that.formMessage) : that.formMessage != null) {
            return false;
        }
        // BigDecimal.equals also compares scale, so a saldo of 1.0 does not equal 1.00; the same
        // holds for unprovenPayment.
        if (saldo != null ? !saldo.equals(that.saldo) : that.saldo != null) {
            return false;
        }
        if (message != null ? !message.equals(that.message) : that.message != null) {
            return false;
        }
        if (sampleServiceId != null ? !sampleServiceId.equals(that.sampleServiceId) : that.sampleServiceId != null) {
            return false;
        }
        if (allowedAgents != null ? !allowedAgents.equals(that.allowedAgents) : that.allowedAgents != null) {
            return false;
        }
        if (unprovenPayment != null ? !unprovenPayment.equals(that.unprovenPayment) : that.unprovenPayment != null) {
            return false;
        }
        return serviceName != null ? serviceName.equals(that.serviceName) : that.serviceName == null;

    }

    public Abonent getAbonent() {
        return abonent;
    }

    public int getAbonentServiceType() {
        return abonentServiceType;
    }

    public List<Integer> getAllowedAgents() {
        return allowedAgents;
    }

    public ApxType getApxType() {
        return apxType;
    }

    public ArrayList<Counter> getCounters() {
        return counters;
    }

    /**
     * Returns null unless an ApxType is set and finances holds an entry for key 300000. Otherwise
     * it builds the form through initDefaultPaymentForm and sets its amount to that entry's sum.
     * getFinance(300000) is called twice, once to test and once to read.
     */
    public PaymentForm getDefaultPaymentForm() {
        if(this.getApxType() != null && finances != null && finances.getFinance(300000) != null) {
            PaymentForm paymentForm = this.getApxType().initDefaultPaymentForm();
            paymentForm.setAmount(this.finances.getFinance(300000).getSumm());
            return paymentForm;
        } else {
            return null;
        }
    }

    public Finances getFinances() {
        return finances;
    }

    public String getFormMessage() {
        return formMessage;
    }

    public String getGuid() {
        return guid;
    }

    public boolean getHasCommission() {
        return hasCommission;
    }



    public Long getMainServiceNum() {
        return mainServiceNum;
    }

    public String getMessage() {
        return message;
    }

    public int getOrderNum() {
        return orderNum;
    }

    /**
     * The parameter is an int key into finances and shadows the apxType field. The form returned
     * by the field's getPaymentForm has its amount overwritten with that entry's sum before it is
     * returned.
     */
    public PaymentForm getPaymentForm(int apxType) {
        if(this.getApxType() != null && finances != null && finances.getFinance(apxType) != null) {//используем конкретную форму по типу
            PaymentForm paymentForm = this.getApxType().getPaymentForm();
            paymentForm.setAmount(this.finances.getFinance(apxType).getSumm());//приводим сумму платежа в соответствие с апх форм
            return paymentForm;
        } else {//не используем форму которой нет в поставщике
            return null;
        }

    }

    public BigDecimal getSaldo() {
        return saldo;
    }

    public Long getSampleServiceId() {
        return sampleServiceId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public ServiceProvider getServiceProvider() {
        return serviceProvider;
    }

    public BigDecimal getUnprovenPayment() {
        return unprovenPayment;
    }

    public boolean hasCommission() {
        return hasCommission;
    }

    /**
     * Combines the same nineteen fields as equals with multiplier 31, booleans as 1 or 0, so equal
     * services hash equally. Changing any field through a setter changes the hash of an instance
     * already placed in a hash-based collection.
     */
    @Override
    public int hashCode() {
        int result = finances != null ? finances.hashCode() : 0;
        result = 31 * result + (abonent != null ? abonent.hashCode() : 0);
        result = 31 * result + (counters != null ? counters.hashCode() : 0);
        result = 31 * result + (serviceProvider != null ? serviceProvider.hashCode() : 0);
        result = 31 * result + (guid != null ? guid.hashCode() : 0);
        result = 31 * result + (mainServiceNum != null ? mainServiceNum.hashCode() : 0);
        result = 31 * result + orderNum;
        result = 31 * result + (financesOnDemand ? 1 : 0);
        result = 31 * result + (financesOnDemandFail ? 1 : 0);
        result = 31 * result + (apxType != null ? apxType.hashCode() : 0);
        result = 31 * result + (formMessage != null ? formMessage.hashCode() : 0);
        result = 31 * result + (saldo != null ? saldo.hashCode() : 0);
        result = 31 * result + (message != null ? message.hashCode() : 0);
        result = 31 * result + (sampleServiceId != null ? sampleServiceId.hashCode() : 0);
        result = 31 * result + (allowedAgents != null ? allowedAgents.hashCode() : 0);
        result = 31 * result + abonentServiceType;
        result = 31 * result + (unprovenPayment != null ? unprovenPayment.hashCode() : 0);
        result = 31 * result + (serviceName != null ? serviceName.hashCode() : 0);
        result = 31 * result + (hasCommission ? 1 : 0);
        return result;
    }

    public boolean isFinancesOnDemand() {
        return financesOnDemand;
    }

    public boolean isFinancesOnDemandFail() {
        return financesOnDemandFail;
    }

    /**
     * True for any set ApxType, whereas isFormRequire also asks the ApxType whether the form is
     * required.
     */
    public boolean isForm() {
        return this.apxType != null;
    }

    public boolean isFormRequire() {
        return apxType == null ? false : apxType.isFormRequire();
    }

    public boolean isHasCommission() {
        return hasCommission;
    }

    public void setAbonent(Abonent abonent) {
        this.abonent = abonent;
    }

    public void setAbonentServiceType(int abonentServiceType) {
        this.abonentServiceType = abonentServiceType;
    }

    public void setAllowedAgents(List<Integer> allowedAgents) {
        this.allowedAgents = allowedAgents;
    }

    public void setApxType(ApxType apxType) {
        this.apxType = apxType;
    }

    public void setCounters(ArrayList<Counter> counters) {
        this.counters = counters;
    }

    public void setFinances(Finances finances) {
        this.finances = finances;
    }

    public void setFinancesOnDemand(boolean financesOnDemand) {
        this.financesOnDemand = financesOnDemand;
    }

    public void setFinancesOnDemandFail(boolean financesOnDemandFail) {
        this.financesOnDemandFail = financesOnDemandFail;
    }

    /**
     * Replaces finances first, then hands the incoming form to the current ApxType. With no
     * ApxType set, the second step throws NullPointerException after finances has already changed.
     */
    public void setFinancesPaymentForm(FinancesPaymentForm financesPaymentForm) {
        this.setFinances(financesPaymentForm.getFinances());
        this.getApxType().setPaymentForm(financesPaymentForm.getPaymentForm());//устанавливаем пришедшую форму оплаты
    }

    public void setFormMessage(String formMessage) {
        this.formMessage = formMessage;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setHasCommission(boolean hasCommission) {
        this.hasCommission = hasCommission;
    }

    public void setMainServiceNum(Long mainServiceNum) {
        this.mainServiceNum = mainServiceNum;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    /**
     * Keeps the finance entry and the form in step: the entry for the key takes the form's amount,
     * then the form is stored on the ApxType. Finances, an entry for the key and an ApxType must
     * all exist, otherwise NullPointerException is thrown. If only the ApxType is missing, the
     * entry's sum has already been changed.
     */
    public void setPaymentForm(int apxType, PaymentForm paymentForm) {
        this.getFinances().getFinance(apxType).setSumm(paymentForm.getAmount());
        this.getApxType().setPaymentForm(paymentForm);
    }

    public void setSaldo(BigDecimal saldo) {
        this.saldo = saldo;
    }

    public void setSampleServiceId(Long sampleServiceId) {
        this.sampleServiceId = sampleServiceId;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setServiceProvider(ServiceProvider serviceProvider) {
        this.serviceProvider = serviceProvider;
    }

    public void setUnprovenPayment(BigDecimal unprovenPayment) {
        this.unprovenPayment = unprovenPayment;
    }

    /**
     * Prints every field, quoting the string ones; nested objects appear through their own
     * toString.
     */
    @Override
    public String toString() {
        return "AbonentService{" +
                "finances=" + finances +
                ", abonent=" + abonent +
                ", counters=" + counters +
                ", serviceProvider=" + serviceProvider +
                ", guid='" + guid + '\'' +
                ", mainServiceNum=" + mainServiceNum +
                ", orderNum=" + orderNum +
                ", financesOnDemand=" + financesOnDemand +
                ", financesOnDemandFail=" + financesOnDemandFail +
                ", apxType=" + apxType +
                ", formMessage='" + formMessage + '\'' +
                ", saldo=" + saldo +
                ", message='" + message + '\'' +
                ", sampleServiceId=" + sampleServiceId +
                ", allowedAgents=" + allowedAgents +
                ", abonentServiceType=" + abonentServiceType +
                ", unprovenPayment=" + unprovenPayment +
                ", serviceName='" + serviceName + '\'' +
                ", hasCommission=" + hasCommission +
                '}';
    }
}
