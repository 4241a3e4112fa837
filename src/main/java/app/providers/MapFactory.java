/*
 * Provider that, on each get, builds a fresh map by asking every stored a_2 provider for its
 * value, keeping the keys and their order from the base map. The result is a read-only view of a
 * new LinkedHashMap sized before the first put.
 */
package app.providers;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Map.Entry;

import zk.a_2;

public final class MapFactory extends MapProviderBase {
   public static final int EMPTY_INDEX;

   static {
      EMPTY_INDEX = 0;
      if (Collections.EMPTY_MAP == null) {
         throw new NullPointerException("instance cannot be null");
      }
   }

   public MapFactory(LinkedHashMap map) {
      super(map);
   }

   @Override
   public final Object get() {
      Map providers = this.map;
      int capacity = providers.size();
      // capacity that holds all entries without rehashing
      if (capacity < 3) {
         // Below 3 entries one extra slot is added, so 0 entries give capacity 1.
         capacity = capacity + 1;
      } else if (capacity < 1073741824) {
         // For 8 entries: 8 / 0.75 + 1 = 11.67, cast down to 11.
         capacity = (int)((float)capacity / 0.75F + 1.0F);
      } else {
         // From 1073741824 entries upward the capacity is capped at Integer.MAX_VALUE.
         capacity = Integer.MAX_VALUE;
      }

      LinkedHashMap result = new LinkedHashMap(capacity);
      Iterator iterator = providers.entrySet().iterator();

      while(iterator.hasNext()) {
         Entry entry = (Entry)iterator.next();
         Object value = ((a_2)entry.getValue()).get();
         result.put(entry.getKey(), value);
      }

      return Collections.unmodifiableMap(result);
   }
}
