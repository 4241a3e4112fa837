/*
 * A singleton Invoker whose static initializer passes KeyType.class twice through helper calls
 * around an IndexValue of 1 with the count 2.
 */
package app.util2;

import app.invoke.Invoker;

import app.text2.CommonUtils;

public final class EmptyClassSet implements Invoker {
   public static final EmptyClassSet INSTANCE = new EmptyClassSet();

   static {
      Class<KeyType> key1 = KeyType.class;
      kotlin.reflect.jvm.internal.impl.builtins.a_2.y(kotlin.reflect.jvm.internal.impl.builtins.a_2.l(KeyType.class,
            kotlin.reflect.jvm.internal.impl.builtins.a_2.u(kotlin.reflect.jvm.internal.impl.builtins.a_2.l(key1,
            new IndexValue(1)), 2)));
   }

   @Override
   public final void accept(Object value, Object context) {
      // Every call throws what CommonUtils.newClassCastException builds from the value.
      throw CommonUtils.newClassCastException(value);
   }
}
