/*
 * Provider whose get returns the base class's unmodifiable map view itself, the same object on
 * each call.
 */
package app.providers;

import java.util.LinkedHashMap;

public final class SingleMapProvider extends MapProviderBase {
   public SingleMapProvider(LinkedHashMap map) {
      super(map);
   }

   @Override
   public final Object get() {
      return this.map;
   }
}
