/*
 * Declares the int constant DEFAULT and sets it to 0 in a static initializer.
 */
package app.util2;

import app.holder.BaseHolder;

public abstract class ConstantsBase extends BaseHolder implements Holder {
   static {
      DEFAULT = 0;
   }

   public static final int DEFAULT;
}
