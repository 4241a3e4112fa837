/*
 * Holds one mobile payment service as a mutable bean: a map of BigDecimal amounts keyed by
 * integer, names, a guid, an order number, an ApxType value and a form message. It is filled
 * either through the all-fields constructor or through the no-argument constructor followed by
 * setters. equals and hashCode both cover all seven fields, so instances built from the same
 * values compare equal and hash alike. They can therefore serve as hash keys, as long as they are
 * not changed while stored.
 */
package com.telrotec.external;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Map;

/**
 * Class-container for mobile payment details.<br/>
 * Contains financial parameters and other service details.
 *
 */
public class MobileService implements Serializable {

    /**
     * Financial params
     */
    private Map<Integer, BigDecimal> finances;

    /**
     * Service name
     */
    private String name;

    /**
     * Service provider name
     */
    private String serviceProvider;

    /**
     * Service guid
     */
    private String guid;

    /**
     * Order number
     */
    private int orderNum;

    /**
     * Apx type
     */
    private ApxType apxType;

    /**
     * Form message
     */
    private String formMessage;

    /**
     * Leaves every reference field null and orderNum 0; equals, hashCode and toString all accept
     * null fields.
     */
    public MobileService() {
    }

    /**
     * Compares with getClass rather than instanceof, so an instance of a subclass is never equal
     * to a plain MobileService, even with identical fields.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MobileService that = (MobileService) o;

        if (orderNum != that.orderNum) return false;
        // Map.equals compares entries, and BigDecimal.equals counts scale, so a map holding 1.0
        // and one holding 1.00 under the same key are unequal.
        if (finances != null ? !finances.equals(that.finances) : that.finances != null) return false;
        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        if (serviceProvider != null ? !serviceProvider.equals(that.serviceProvider) : that.serviceProvider != null)
            return false;
        if (guid != null ? !guid.equals(that.guid) : that.guid != null) return false;
        if (apxType != null ? !apxType.equals(that.apxType) : that.apxType != null) return false;
        return formMessage != null ? formMessage.equals(that.formMessage) : that.formMessage == null;
    }

    /**
     * Returns the stored map itself, so changes made through it alter this object and its hash
     * code.
     */
    public Map<Integer, BigDecimal> getFinances() {
        return finances;
    }

    public String getName() {
        return name;
    }

    public String getServiceProvider() {
        return serviceProvider;
    }

    public String getGuid() {
        return guid;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public ApxType getApxType() {
        return apxType;
    }

    public String getFormMessage() {
        return formMessage;
    }

    /**
     * Folds the fields in the same order as equals checks them, using 0 for null. Example: with
     * only orderNum = 5 set, the result is 0 through guid, then 5, then 155 after apxType, then
     * 4805 after formMessage.
     */
    @Override
    public int hashCode() {
        int result = finances != null ? finances.hashCode() : 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (serviceProvider != null ? serviceProvider.hashCode() : 0);
        result = 31 * result + (guid != null ? guid.hashCode() : 0);
        result = 31 * result + orderNum;
        result = 31 * result + (apxType != null ? apxType.hashCode() : 0);
        result = 31 * result + (formMessage != null ? formMessage.hashCode() : 0);
        return result;
    }

    public void setApxType(ApxType apxType) {
        this.apxType = apxType;
    }

    public void setFinances(Map<Integer, BigDecimal> finances) {
        this.finances = finances;
    }

    public void setFormMessage(String formMessage) {
        this.formMessage = formMessage;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public void setServiceProvider(String serviceProvider) {
        this.serviceProvider = serviceProvider;
    }

    @Override
    public String toString() {
        return "MobileService{" +
                "finances=" + finances +
                ", name='" + name + '\'' +
                ", serviceProvider='" + serviceProvider + '\'' +
                ", guid='" + guid + '\'' +
                ", orderNum=" + orderNum +
                ", apxType=" + apxType +
                ", formMessage='" + formMessage + '\'' +
                '}';
    }

    /**
     * Stores each argument as given, with no null or range checks; the map is kept by reference,
     * not copied.
     */
    public MobileService(Map<Integer, BigDecimal> finances, String name,
                         String serviceProvider, String guid,
                         int orderNum, ApxType apxType, String formMessage) {
        this.finances = finances;
        this.name = name;
        this.serviceProvider = serviceProvider;
        this.guid = guid;
        this.orderNum = orderNum;
        this.apxType = apxType;
        this.formMessage = formMessage;
    }
}
