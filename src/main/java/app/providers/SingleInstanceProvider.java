/*
 * Caching wrapper that asks its delegate for a value once and returns that same object on every
 * later call. UNINITIALIZED marks an empty cache, so a delegate that returns null still gets
 * cached.
 */
package app.providers;

import zk.a_2;

public final class SingleInstanceProvider implements a_2 {
   public static final Object UNINITIALIZED = new Object();
   public volatile a_2 delegate;
   public volatile Object instance;

   /**
    * Returns the argument itself when it is already a SingleInstanceProvider, so wrapping twice
    * adds no layer; a null provider throws at getClass.
    */
   public static a_2 wrap(ValueProvider provider) {
      provider.getClass();
      if ((Object)provider instanceof SingleInstanceProvider) {
         return provider;
      } else {
         SingleInstanceProvider wrapper = new SingleInstanceProvider();
         wrapper.instance = UNINITIALIZED;
         wrapper.delegate = provider;
         return wrapper;
      }
   }

   @Override
   public final Object get() {
      // Fast path: once a value is cached, a volatile read returns it without locking.
      Object current = this.instance;
      Object uninitialized = UNINITIALIZED;
      if (current == uninitialized) {
         Object result;
         // double-checked locking: the delegate is asked only once
         synchronized(this) {
            result = this.instance;
            if (result == uninitialized) {
               result = this.delegate.get();
               // Re-reading instance catches a delegate whose get re-entered this reentrant lock
               // on the same thread and stored a value first; a differing value throws.
               Object previous = this.instance;
               if (previous != uninitialized && previous != result) {
                  StringBuilder message = new StringBuilder("Scoped provider was invoked recursively returning different results: ");
                  message.append(previous);
                  message.append(" & ");
                  message.append(result);
                  message.append(". This is likely due to a circular dependency.");
                  throw new IllegalStateException(message.toString());
               }

               this.instance = result;
               // After caching, the delegate is dropped so it can be collected; later calls never
               // reach it.
               this.delegate = null;
            }
         }

         return result;
      } else {
         return current;
      }
   }
}
