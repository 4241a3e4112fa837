/*
 * Abstract holder with only static members, so it is never instantiated; its job is to create its
 * CompositionLocal keys exactly once, when the class is first initialized. Code that provides or
 * reads one of these locals must use these same field objects, since Compose matches locals by
 * instance.
 */
package app.ui3;

import androidx.room.o0_2;

import androidx.compose.runtime.ProvidableCompositionLocal;
import u2.b_2;
import androidx.compose.runtime.ProvidableCompositionLocal;

/**
 * Each field wraps an o0_2 built with the number in its name, 13 to 25; some are static locals (staticCompositionLocalOf)
 * directly, others through b_2.g.
 */
public abstract class Migrations {
   /**
    * Every field is final and assigned once in the static block below.
    */
   public static final ProvidableCompositionLocal migration16;
   public static final ProvidableCompositionLocal migration17;
   public static final ProvidableCompositionLocal migration18;
   public static final ProvidableCompositionLocal migration19;
   public static final ProvidableCompositionLocal migration13;
   public static final ProvidableCompositionLocal migration14;
   public static final ProvidableCompositionLocal migration15;
   public static final ProvidableCompositionLocal migration20;
   public static final ProvidableCompositionLocal migration21;
   public static final ProvidableCompositionLocal migration22;
   public static final ProvidableCompositionLocal migration23;
   public static final ProvidableCompositionLocal migration24;
   public static final ProvidableCompositionLocal migration25;

   static {
      // The fields are assigned in the order 13, 20 to 25, then 14 to 19, which differs from their
      // declaration order.
      o0_2 factory13 = new o0_2(13);
      // staticCompositionLocalOf takes the factory as the default used when no value is provided;
      // changing a provided value recomposes the whole subtree under the provider, not only
      // readers.
      migration13 = androidx.compose.runtime.CompositionLocalKt.staticCompositionLocalOf(factory13);
      o0_2 factory20 = new o0_2(20);
      migration20 = androidx.compose.runtime.CompositionLocalKt.staticCompositionLocalOf(factory20);
      o0_2 factory21 = new o0_2(21);
      migration21 = androidx.compose.runtime.CompositionLocalKt.staticCompositionLocalOf(factory21);
      o0_2 factory22 = new o0_2(22);
      // Keys for 22, 23, 25 and 16 to 19 go through b_2.g with the same kind of argument; the
      // other six use staticCompositionLocalOf.
      migration22 = b_2.g(factory22);
      o0_2 factory23 = new o0_2(23);
      migration23 = b_2.g(factory23);
      o0_2 factory24 = new o0_2(24);
      migration24 = androidx.compose.runtime.CompositionLocalKt.staticCompositionLocalOf(factory24);
      o0_2 factory25 = new o0_2(25);
      migration25 = b_2.g(factory25);
      o0_2 factory14 = new o0_2(14);
      migration14 = androidx.compose.runtime.CompositionLocalKt.staticCompositionLocalOf(factory14);
      o0_2 factory15 = new o0_2(15);
      migration15 = androidx.compose.runtime.CompositionLocalKt.staticCompositionLocalOf(factory15);
      o0_2 factory16 = new o0_2(16);
      migration16 = b_2.g(factory16);
      o0_2 factory17 = new o0_2(17);
      migration17 = b_2.g(factory17);
      o0_2 factory18 = new o0_2(18);
      migration18 = b_2.g(factory18);
      o0_2 factory19 = new o0_2(19);
      migration19 = b_2.g(factory19);
   }
}
