/*
 * Function that returns its argument unchanged, including null.
 */
package futures;

import t.ValueFunction;

public final class IdentityFunction implements ValueFunction {

   @Override
   public final Object apply(Object obj) {
      return obj;
   }
}
