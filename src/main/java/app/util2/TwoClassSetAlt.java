/*
 * A singleton Invoker with the same static chain as TwoClassSet: KeyType.class applied around an
 * IndexValue of 1 with the counts 2 and 3, plus one outer application.
 */
package app.util2;

import app.invoke.Invoker;

import app.text2.CommonUtils;

public final class TwoClassSetAlt implements Invoker {
   public static final TwoClassSetAlt INSTANCE = new TwoClassSetAlt();

   static {
      Class<KeyType> key1 = KeyType.class;
      Class<KeyType> key2 = KeyType.class;
      // Both locals name KeyType.class, so the two links differ only in their count.
      kotlin.reflect.jvm.internal.impl.builtins.a_2.y(kotlin.reflect.jvm.internal.impl.builtins.a_2.l(KeyType.class,
            kotlin.reflect.jvm.internal.impl.builtins.a_2.u(kotlin.reflect.jvm.internal.impl.builtins.a_2.l(key2,
            kotlin.reflect.jvm.internal.impl.builtins.a_2.u(kotlin.reflect.jvm.internal.impl.builtins.a_2.l(key1,
            new IndexValue(1)), 2)), 3)));
   }

   @Override
   public final void accept(Object value, Object context) {
      // Every call throws what CommonUtils.newClassCastException builds from the value.
      throw CommonUtils.newClassCastException(value);
   }
}
