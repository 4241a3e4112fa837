/*
 * Deprecated serializable wrapper around a two-level map: a String key leads to a map from Integer
 * to BigDecimal. equals delegates to Map.equals, so the map implementation and iteration order do
 * not matter, but BigDecimal values with a different scale, such as 1.0 and 1.00, are not equal.
 * The field has package access and stores the caller's map.
 */
package com.telrotec.external;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Map;

@Deprecated
public class MapGuidFinances implements Serializable {
    Map<String, Map<Integer, BigDecimal>> map;

    public MapGuidFinances() {
    }

    public MapGuidFinances(Map<String, Map<Integer, BigDecimal>> map) {
        this.map = map;
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if ((o == null) || (getClass() != o.getClass())) return false;

        MapGuidFinances that = (MapGuidFinances) o;

        return !(map != null ? !map.equals(that.map) : that.map != null);

    }

    public Map<String, Map<Integer, BigDecimal>> getMap() {
        return map;
    }

    /**
     * A null map hashes to 0, the same as an empty map, even though equals treats null and empty
     * as different. That is allowed, because equal hashes do not require equal objects.
     */
    public int hashCode() {
        return (map != null ? map.hashCode() : 0);
    }

    public void setMap(Map<String, Map<Integer, BigDecimal>> map) {
        this.map = map;
    }

    @Override
    public String toString() {
        return "MapGuidFinances{" +
                "map=" + map +
                '}';
    }
}
