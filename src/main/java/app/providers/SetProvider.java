/*
 * Provider that, on each get, builds a new read-only set from two sources: firstList holds a_2
 * providers giving one element each, and secondList holds a_2 providers giving whole collections.
 * Every collection provider is called first, and their results are stored and their sizes summed
 * with the single count, so the HashSet is sized before any element goes in. Then the single
 * providers are called and their elements added, then each stored collection's elements.
 */
package app.providers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import zk.a_2;

public final class SetProvider implements ValueProvider {
   public static final int EMPTY_INDEX;
   public final List firstList;
   public final List secondList;

   static {
      EMPTY_INDEX = 0;
      if (Collections.EMPTY_SET == null) {
         throw new NullPointerException("instance cannot be null");
      }
   }

   public SetProvider(List firstList, List secondList) {
      this.firstList = firstList;
      this.secondList = secondList;
   }

   @Override
   public final Object get() {
      List single = this.firstList;
      int size = single.size();
      List multiple = this.secondList;
      ArrayList collections = new ArrayList(multiple.size());
      int multipleCount = multiple.size();

      for(int i = 0; i < multipleCount; ++i) {
         Collection collection = (Collection)((a_2)multiple.get(i)).get();
         // The sum is an upper bound; equal elements collapse, so the set can end smaller.
         size += collection.size();
         collections.add(collection);
      }

      int capacity;
      // capacity that holds all elements without rehashing
      if (size < 3) {
         capacity = size + 1;
      } else if (size < 1073741824) {
         // Example: 2 singles plus collections of 3 and 4 give size 9, and 9 / 0.75 + 1 = 13.
         capacity = (int)((float)size / 0.75F + 1.0F);
      } else {
         capacity = Integer.MAX_VALUE;
      }

      HashSet result = new HashSet(capacity);
      int singleCount = single.size();

      for(int i = 0; i < singleCount; ++i) {
         Object element = ((a_2)single.get(i)).get();
         // elements must not be null
         element.getClass();
         result.add(element);
      }

      int collectionCount = collections.size();

      for(int i = 0; i < collectionCount; ++i) {
         Collection collection = (Collection)collections.get(i);
         Iterator iterator = collection.iterator();

         while(iterator.hasNext()) {
            Object element = iterator.next();
            // The same null check applies inside collections; a null element there also throws
            // NullPointerException.
            element.getClass();
            result.add(element);
         }
      }

      return Collections.unmodifiableSet(result);
   }
}
