/*
 * Static holder that builds three s_2 instances from the FIRST, SECOND and THIRD slots at class
 * initialization, keeping only the first in provider.
 */
package app.ui3;

import app.compose.lambda.s_2;

public abstract class SharedHolder {
   public static final s_2 provider;

   static {
      ComposableSlot first = ComposableSlot.FIRST;
      provider = new s_2(first, false, -1129650913);
      ComposableSlot second = ComposableSlot.SECOND;
      new s_2(second, false, -2063790006);
      ComposableSlot third = ComposableSlot.THIRD;
      new s_2(third, false, -322200773);
   }
}
