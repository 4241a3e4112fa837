/*
 * Serializable holder for an account's card number, detail cards, phone, badge, identification
 * type and votes, with value equality over all six fields. The fields are package-private, so code
 * in this package can read and write them directly without the accessors.
 */
package com.telrotec.external;

import java.io.Serializable;
import java.util.List;

public class Account implements Serializable {

    /**
     * Compared with String.equals in equals and hashed in hashCode like the other nullable fields.
     */
    String pan;
    List<DetailCard> detailCards;
    String phone;
    /**
     * Primitive, so it defaults to 0 and equals compares it with ==, unlike the nullable Integer
     * fields below.
     */
    int badge;
    Integer identificationType;
    Integer votes;

    /**
     * Requires the same runtime class. Each nullable field matches only when both are null or
     * equals agrees, and detailCards compares as a list, so card order matters.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Account account = (Account) o;

        if (badge != account.badge) {
            return false;
        }
        if (identificationType != null ? !identificationType.equals(account.identificationType) : account.identificationType != null) {
            return false;
        }
        if (pan != null ? !pan.equals(account.pan) : account.pan != null) {
            return false;
        }
        if (detailCards != null ? !detailCards.equals(account.detailCards) : account.detailCards != null) {
            return false;
        }
        if (phone != null ? !phone.equals(account.phone) : account.phone != null) {
            return false;
        }
        return votes != null ? votes.equals(account.votes) : account.votes == null;

    }

    public int getBadge() {
        return badge;
    }

    public List<DetailCard> getDetailCards() {
        return detailCards;
    }

    public Integer getIdentificationType() {
        return identificationType;
    }

    public String getPan() {
        return pan;
    }

    public String getPhone() {
        return phone;
    }

    public Integer getVotes() {
        return votes;
    }

    /**
     * Mixes the same six fields as equals with multiplier 31; an unset nullable field contributes
     * 0.
     */
    @Override
    public int hashCode() {
        int result = pan != null ? pan.hashCode() : 0;
        result = 31 * result + (detailCards != null ? detailCards.hashCode() : 0);
        result = 31 * result + (phone != null ? phone.hashCode() : 0);
        result = 31 * result + badge;
        result = 31 * result + (identificationType != null ? identificationType.hashCode() : 0);
        result = 31 * result + (votes != null ? votes.hashCode() : 0);
        return result;
    }

    public void setBadge(int badge) {
        this.badge = badge;
    }

    public void setDetailCards(List<DetailCard> detailCards) {
        this.detailCards = detailCards;
    }

    public void setIdentificationType(Integer identificationType) {
        this.identificationType = identificationType;
    }

    public void setPan(String pan) {
        this.pan = pan;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setVotes(Integer votes) {
        this.votes = votes;
    }

    /**
     * Prints pan and phone as their raw field values along with the other fields.
     */
    @Override
    public String toString() {
        return "Account{" +
                "pan='" + pan + '\'' +
                ", detailCards=" + detailCards +
                ", phone='" + phone + '\'' +
                ", badge=" + badge +
                ", identificationType=" + identificationType +
                ", votes=" + votes +
                '}';
    }

    /**
     * Stores the detailCards list as passed, not a copy.
     */
    public Account(String pan, List<DetailCard> detailCards, String phone, int badge, Integer identificationType, Integer votes) {
        this.pan = pan;
        this.detailCards = detailCards;
        this.phone = phone;
        this.badge = badge;
        this.identificationType = identificationType;
        this.votes = votes;
    }

    /**
     * Leaves the references null and badge 0 until the setters fill them in.
     */
    public Account() {
    }
}
