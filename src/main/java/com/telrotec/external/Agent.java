/*
 * Carries the data describing one agent: display names, a numeric id and type, a maximum sum, a
 * description, an optional image id, and mobile-application, merchant and deep-link strings. It is
 * filled either through the no-argument constructor and setters or in one call through two full
 * constructors that differ only in whether deepLink is given. toString renders every field, and
 * because no equals or hashCode is defined, two instances compare by identity.
 */
package com.telrotec.external;

import java.io.Serializable;
import java.math.BigDecimal;

public class Agent implements Serializable {
    private String name;
    private String shortName;
    /**
     * agentId and agentType are primitives and read 0 until set. imageId is an Integer that stays
     * null, so an unset image is distinguishable from image id 0.
     */
    private int agentId;
    /**
     * Null until set. No scale, sign or range is enforced.
     */
    private BigDecimal maxSumm;
    private String desc;
    private Integer imageId;
    private int agentType;
    private String mobileApplicationId;
    private String merchantIdentifier;
    private String deepLink;

    /**
     * Leaves every reference field null and both ints 0, for use with the setters.
     */
    public Agent() {
    }

    public int getAgentId() {
        return agentId;
    }

    public int getAgentType() {
        return agentType;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public String getDesc() {
        return desc;
    }

    public Integer getImageId() {
        return imageId;
    }

    public BigDecimal getMaxSumm() {
        return maxSumm;
    }

    public String getMerchantIdentifier() {
        return merchantIdentifier;
    }

    public String getMobileApplicationId() {
        return mobileApplicationId;
    }

    public String getName() {
        return name;
    }

    public String getShortName() {
        return shortName;
    }

    public void setAgentId(int agentId) {
        this.agentId = agentId;
    }

    public void setAgentType(int agentType) {
        this.agentType = agentType;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setImageId(Integer imageId) {
        this.imageId = imageId;
    }

    public void setMaxSumm(BigDecimal maxSumm) {
        this.maxSumm = maxSumm;
    }

    public void setMerchantIdentifier(String merchantIdentifier) {
        this.merchantIdentifier = merchantIdentifier;
    }

    public void setMobileApplicationId(String mobileApplicationId) {
        this.mobileApplicationId = mobileApplicationId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and numbers are not. A null name prints as
        // name='null', and maxSumm prints through BigDecimal.toString, so a value created from
        // "1E+3" appears as 1E+3.
        return "Agent{" +
                "name='" + name + '\'' +
                ", shortName='" + shortName + '\'' +
                ", agentId=" + agentId +
                ", maxSumm=" + maxSumm +
                ", desc='" + desc + '\'' +
                ", imageId=" + imageId +
                ", agentType=" + agentType +
                ", mobileApplicationId='" + mobileApplicationId + '\'' +
                ", merchantIdentifier='" + merchantIdentifier + '\'' +
                ", deepLink='" + deepLink + '\'' +
                '}';
    }

    public Agent(String name, String shortName, int agentId, BigDecimal maxSumm, String desc, Integer imageId, int agentType, String mobileApplicationId, String merchantIdentifier) {
        this.name = name;
        this.shortName = shortName;
        this.agentId = agentId;
        this.maxSumm = maxSumm;
        this.desc = desc;
        this.imageId = imageId;
        this.agentType = agentType;
        this.mobileApplicationId = mobileApplicationId;
        this.merchantIdentifier = merchantIdentifier;
        // deepLink already defaults to null. This assignment only makes explicit that the
        // nine-argument form leaves no deep link.
        this.deepLink = null;
    }

    /**
     * Same as the nine-argument constructor but also stores deepLink. Nothing is validated, so any
     * argument may be null.
     */
    public Agent(String name, String shortName, int agentId, BigDecimal maxSumm, String desc, Integer imageId, int agentType, String mobileApplicationId, String merchantIdentifier, String deepLink) {
        this.name = name;
        this.shortName = shortName;
        this.agentId = agentId;
        this.maxSumm = maxSumm;
        this.desc = desc;
        this.imageId = imageId;
        this.agentType = agentType;
        this.mobileApplicationId = mobileApplicationId;
        this.merchantIdentifier = merchantIdentifier;
        this.deepLink = deepLink;
    }
}
