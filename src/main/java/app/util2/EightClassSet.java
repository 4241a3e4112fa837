/*
 * A singleton Invoker whose static initializer feeds KeyType.class through a nested chain of
 * helper calls, and whose accept method never completes normally. The chain starts from an
 * IndexValue of 1. It wraps that value once per local key, using the counts 2 through 9. It then
 * applies KeyType.class once more on the outside before the final call.
 */
package app.util2;

import app.invoke.Invoker;

import app.text2.CommonUtils;

public final class EightClassSet implements Invoker {
   public static final EightClassSet INSTANCE = new EightClassSet();

   static {
      Class<KeyType> key1 = KeyType.class;
      Class<KeyType> key2 = KeyType.class;
      Class<KeyType> key3 = KeyType.class;
      Class<KeyType> key4 = KeyType.class;
      Class<KeyType> key5 = KeyType.class;
      Class<KeyType> key6 = KeyType.class;
      Class<KeyType> key7 = KeyType.class;
      Class<KeyType> key8 = KeyType.class;
      // All eight locals name KeyType.class, so every link in the chain gets the same class, and
      // the count rises by one per link.
      kotlin.reflect.jvm.internal.impl.builtins.a_2.y(kotlin.reflect.jvm.internal.impl.builtins.a_2.l(KeyType.class,
            kotlin.reflect.jvm.internal.impl.builtins.a_2.u(kotlin.reflect.jvm.internal.impl.builtins.a_2.l(key8,
            kotlin.reflect.jvm.internal.impl.builtins.a_2.u(kotlin.reflect.jvm.internal.impl.builtins.a_2.l(key7,
            kotlin.reflect.jvm.internal.impl.builtins.a_2.u(kotlin.reflect.jvm.internal.impl.builtins.a_2.l(key6,
            kotlin.reflect.jvm.internal.impl.builtins.a_2.u(kotlin.reflect.jvm.internal.impl.builtins.a_2.l(key5,
            kotlin.reflect.jvm.internal.impl.builtins.a_2.u(kotlin.reflect.jvm.internal.impl.builtins.a_2.l(key4,
            kotlin.reflect.jvm.internal.impl.builtins.a_2.u(kotlin.reflect.jvm.internal.impl.builtins.a_2.l(key3,
            kotlin.reflect.jvm.internal.impl.builtins.a_2.u(kotlin.reflect.jvm.internal.impl.builtins.a_2.l(key2,
            kotlin.reflect.jvm.internal.impl.builtins.a_2.u(kotlin.reflect.jvm.internal.impl.builtins.a_2.l(key1,
            new IndexValue(1)), 2)), 3)), 4)), 5)), 6)), 7)), 8)), 9)));
   }

   @Override
   public final void accept(Object value, Object context) {
      // Every call throws the object that CommonUtils.newClassCastException builds from the value;
      // context is ignored.
      throw CommonUtils.newClassCastException(value);
   }
}
