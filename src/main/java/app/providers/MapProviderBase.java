/*
 * Base for map providers; keeps an unmodifiable view of the given map, which subclasses read
 * through the map field.
 */
package app.providers;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class MapProviderBase implements ValueProvider {
   public final Map map;

   public MapProviderBase(LinkedHashMap map) {
      this.map = Collections.unmodifiableMap(map);
   }
}
