/*
 * Pairs a chosen provider company and main service with a guid string as a mutable serializable
 * holder. It defines no equals or hashCode, so two instances are equal only when they are the same
 * object.
 */
package com.telrotec.external;

import java.io.Serializable;

public class AddService implements Serializable {
    private Company company;//выбранный поставщик
    private MainService mainService;//выбранная услуга
    /**
     * Kept as given; nothing in this class checks or generates it.
     */
    private String guid;

    public AddService(Company company, MainService mainService, String guid) {
        this.company = company;
        this.mainService = mainService;
        this.guid = guid;
    }

    public Company getCompany() {
        return company;
    }

    public String getGuid() {
        return guid;
    }

    public MainService getMainService() {
        return mainService;
    }

    public void setCompany(Company company) {
        this.company = company;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setMainService(MainService mainService) {
        this.mainService = mainService;
    }

    @Override
    public String toString() {
        return "AddService{" +
                "company=" + company +
                ", mainService=" + mainService +
                ", guid='" + guid + '\'' +
                '}';
    }
}
