/*
 * Holds one address split into levels (postal code, region, area, city, city district, settlement,
 * street, house and flat), with most levels stored as a name paired with a FiasId string, plus
 * separate source and result strings. Instances are built with the all-field constructor and can
 * be changed later through setters. Getters return the stored references. equals and hashCode read
 * the same nineteen fields in the same order, so instances are equal only when every field
 * matches, and equal instances hash alike.
 */
package com.telrotec.external;

import java.io.Serializable;

public class AddressFias implements Serializable {
    /**
     * source and result are two separate fields declared on one line. Like every other field they
     * take part in equality and hashing, and either may be null.
     */
    private String source, result;
    private String postalCode;
    private String regionFiasId;
    private String region;
    private String areaFiasId; //id raion
    private String area;  // Raion
    private String cityFiasId; //id Goroda
    private String city; //ELVAVIO
    private String cityDistrictFiasId; //id raiona goroda
    private String cityDistrict; // Raion goroda
    private String settlementFiasId; //id punkta
    private String settlement;  //NP
    private String streetFiasId; //id ulitsy
    private String street;
    private String houseFiasId; //id doma
    private String house;
    private String flatFiasId; //id kvartiry
    private String flat;

    /**
     * Parameters come in the same order as the field declarations and are all Strings, so swapping
     * two neighbours (for example a name and its FiasId) still compiles. Values are stored without
     * checks, so null or empty is accepted for any level.
     */
    public AddressFias(String source, String result, String postalCode, String regionFiasId, String region, String areaFiasId, String area, String cityFiasId, String city, String cityDistrictFiasId, String cityDistrict, String settlementFiasId, String settlement, String streetFiasId, String street, String houseFiasId, String house, String flatFiasId, String flat) {
        this.source = source;
        this.result = result;
        this.postalCode = postalCode;
        this.regionFiasId = regionFiasId;
        this.region = region;
        this.areaFiasId = areaFiasId;
        this.area = area;
        this.cityFiasId = cityFiasId;
        this.city = city;
        this.cityDistrictFiasId = cityDistrictFiasId;
        this.cityDistrict = cityDistrict;
        this.settlementFiasId = settlementFiasId;
        this.settlement = settlement;
        this.streetFiasId = streetFiasId;
        this.street = street;
        this.houseFiasId = houseFiasId;
        this.house = house;
        this.flatFiasId = flatFiasId;
        this.flat = flat;
    }

    /**
     * Compares fields in declaration order and returns false at the first mismatch. A field
     * matches when both sides are null or String.equals holds, so null and "" count as different
     * values.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Using getClass rather than instanceof means a subclass instance is never equal to a
        // plain AddressFias, even with identical fields, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) return false;

        AddressFias that = (AddressFias) o;

        // Each line uses the same null-aware pattern: equals on this side when it is non-null,
        // otherwise the other side must also be null, so no NullPointerException can occur.
        if (source != null ? !source.equals( that.source ) : that.source != null) return false;
        if (result != null ? !result.equals( that.result ) : that.result != null) return false;
        if (postalCode != null ? !postalCode.equals( that.postalCode ) : that.postalCode != null) return false;
        if (regionFiasId != null ? !regionFiasId.equals( that.regionFiasId ) : that.regionFiasId != null)
            return false;
        if (region != null ? !region.equals( that.region ) : that.region != null) return false;
        if (areaFiasId != null ? !areaFiasId.equals( that.areaFiasId ) : that.areaFiasId != null) return false;
        if (area != null ? !area.equals( that.area ) : that.area != null) return false;
        if (cityFiasId != null ? !cityFiasId.equals( that.cityFiasId ) : that.cityFiasId != null) return false;
        if (city != null ? !city.equals( that.city ) : that.city != null) return false;
        if (cityDistrictFiasId != null ? !cityDistrictFiasId.equals( that.cityDistrictFiasId ) : that.cityDistrictFiasId != null)
            return false;
        if (cityDistrict != null ? !cityDistrict.equals( that.cityDistrict ) : that.cityDistrict != null)
            return false;
        if (settlementFiasId != null ? !settlementFiasId.equals( that.settlementFiasId ) : that.settlementFiasId != null)
            return false;
        if (settlement != null ? !settlement.equals( that.settlement ) : that.settlement != null) return false;
        if (streetFiasId != null ? !streetFiasId.equals( that.streetFiasId ) : that.streetFiasId != null)
            return false;
        if (street != null ? !street.equals( that.street ) : that.street != null) return false;
        if (houseFiasId != null ? !houseFiasId.equals( that.houseFiasId ) : that.houseFiasId != null) return false;
        if (house != null ? !house.equals( that.house ) : that.house != null) return false;
        if (flatFiasId != null ? !flatFiasId.equals( that.flatFiasId ) : that.flatFiasId != null) return false;
        // The last comparison is returned directly, so reaching this line means the eighteen
        // earlier fields have already matched.
        return flat != null ? flat.equals( that.flat ) : that.flat == null;

    }

    public String getArea() {
        return area;
    }

    public String getAreaFiasId() {
        return areaFiasId;
    }

    public String getCity() {
        return city;
    }

    public String getCityDistrict() {
        return cityDistrict;
    }

    public String getCityDistrictFiasId() {
        return cityDistrictFiasId;
    }

    public String getCityFiasId() {
        return cityFiasId;
    }

    public String getFlat() {
        return flat;
    }

    public String getFlatFiasId() {
        return flatFiasId;
    }

    public String getHouse() {
        return house;
    }

    public String getHouseFiasId() {
        return houseFiasId;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getRegion() {
        return region;
    }

    public String getRegionFiasId() {
        return regionFiasId;
    }

    public String getResult() {
        return result;
    }

    public String getSettlement() {
        return settlement;
    }

    public String getSettlementFiasId() {
        return settlementFiasId;
    }

    public String getSource() {
        return source;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetFiasId() {
        return streetFiasId;
    }

    /**
     * Folds the fields in the same order as equals using the multiply-by-31 scheme, with a null
     * field contributing 0. Int overflow simply wraps. Example: with every field null except flat
     * = "1", each earlier step gives 31*0+0 = 0, and the last gives 31*0+49 = 49, the hash of "1".
     */
    @Override
    public int hashCode() {
        // The running total is called result1 because result is a field read on the next line.
        // Naming the local result would shadow that field and mix the total into itself.
        int result1 = source != null ? source.hashCode() : 0;
        // Any field added to equals must also be added here, at any position, or equal objects
        // could get different hashes.
        result1 = 31 * result1 + (result != null ? result.hashCode() : 0);
        result1 = 31 * result1 + (postalCode != null ? postalCode.hashCode() : 0);
        result1 = 31 * result1 + (regionFiasId != null ? regionFiasId.hashCode() : 0);
        result1 = 31 * result1 + (region != null ? region.hashCode() : 0);
        result1 = 31 * result1 + (areaFiasId != null ? areaFiasId.hashCode() : 0);
        result1 = 31 * result1 + (area != null ? area.hashCode() : 0);
        result1 = 31 * result1 + (cityFiasId != null ? cityFiasId.hashCode() : 0);
        result1 = 31 * result1 + (city != null ? city.hashCode() : 0);
        result1 = 31 * result1 + (cityDistrictFiasId != null ? cityDistrictFiasId.hashCode() : 0);
        result1 = 31 * result1 + (cityDistrict != null ? cityDistrict.hashCode() : 0);
        result1 = 31 * result1 + (settlementFiasId != null ? settlementFiasId.hashCode() : 0);
        result1 = 31 * result1 + (settlement != null ? settlement.hashCode() : 0);
        result1 = 31 * result1 + (streetFiasId != null ? streetFiasId.hashCode() : 0);
        result1 = 31 * result1 + (street != null ? street.hashCode() : 0);
        result1 = 31 * result1 + (houseFiasId != null ? houseFiasId.hashCode() : 0);
        result1 = 31 * result1 + (house != null ? house.hashCode() : 0);
        result1 = 31 * result1 + (flatFiasId != null ? flatFiasId.hashCode() : 0);
        result1 = 31 * result1 + (flat != null ? flat.hashCode() : 0);
        return result1;
    }

    /**
     * Setters change fields that equals and hashCode read. An instance held as a HashMap key or
     * HashSet element must not be changed while stored, or later lookups will not find it.
     */
    public void setArea(String area) {
        this.area = area;
    }

    public void setAreaFiasId(String areaFiasId) {
        this.areaFiasId = areaFiasId;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityDistrict(String cityDistrict) {
        this.cityDistrict = cityDistrict;
    }

    public void setCityDistrictFiasId(String cityDistrictFiasId) {
        this.cityDistrictFiasId = cityDistrictFiasId;
    }

    public void setCityFiasId(String cityFiasId) {
        this.cityFiasId = cityFiasId;
    }

    public void setFlat(String flat) {
        this.flat = flat;
    }

    public void setFlatFiasId(String flatFiasId) {
        this.flatFiasId = flatFiasId;
    }

    public void setHouse(String house) {
        this.house = house;
    }

    public void setHouseFiasId(String houseFiasId) {
        this.houseFiasId = houseFiasId;
    }

    /**
     * No format check is made, so the stored string is whatever the caller passes, including null.
     */
    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setRegionFiasId(String regionFiasId) {
        this.regionFiasId = regionFiasId;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setSettlement(String settlement) {
        this.settlement = settlement;
    }

    public void setSettlementFiasId(String settlementFiasId) {
        this.settlementFiasId = settlementFiasId;
    }

    /**
     * source and result can be replaced independently of the address levels. Equality depends on
     * them too.
     */
    public void setSource(String source) {
        this.source = source;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setStreetFiasId(String streetFiasId) {
        this.streetFiasId = streetFiasId;
    }
}
