/*
 * Bundles the outcome of an abonent search: a list of AbonentService matches, a list of
 * MainService entries and a completeResult flag. All three are passed to the constructor and
 * exposed through getters and setters. The lists are held and returned by reference with no
 * copying, and nothing here checks them for null or ties the flag to their contents.
 */
package com.telrotec.external;

import java.io.Serializable;
import java.util.ArrayList;

public class AbonentSearchResult implements Serializable {
    private ArrayList<AbonentService> abonentServices;
    private ArrayList<MainService> mainServices;
    private boolean completeResult;

    public AbonentSearchResult(ArrayList<AbonentService> abonentServices, ArrayList<MainService> mainServices, boolean completeResult) {
        this.abonentServices = abonentServices;
        this.mainServices = mainServices;
        this.completeResult = completeResult;
    }

    public ArrayList<AbonentService> getAbonentServices() {
        return abonentServices;
    }

    public ArrayList<MainService> getMainServices() {
        return mainServices;
    }

    public boolean isCompleteResult() {
        return completeResult;
    }

    public void setAbonentServices(ArrayList<AbonentService> abonentServices) {
        this.abonentServices = abonentServices;
    }

    public void setCompleteResult(boolean completeResult) {
        this.completeResult = completeResult;
    }

    public void setMainServices(ArrayList<MainService> mainServices) {
        this.mainServices = mainServices;
    }

    /**
     * A null list prints as "null"; otherwise each element prints through its own toString.
     */
    @Override
    public String toString() {
        return "AbonentSearchResult{" +
                "abonentServices=" + abonentServices +
                ", mainServices=" + mainServices +
                ", completeResult=" + completeResult +
                '}';
    }
}
