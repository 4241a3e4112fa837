package app.util2;

import app.invoke.Invoker;

import app.text2.CommonUtils;

/**
 * A singleton Invoker whose static initializer feeds KeyType.class through a long nested chain of
 * helper calls, and whose accept method rejects every value by throwing. The innermost value is an
 * IndexValue of 1. Each of the fourteen local keys wraps the chain once, with counts from 2 up to
 * 15 in order. KeyType.class is then applied once more on the outside before the final call.
 */
public final class FourteenClassSet implements Invoker {
   public static final FourteenClassSet INSTANCE = new FourteenClassSet();

   static {
      Class<KeyType> key1 = KeyType.class;
      Class<KeyType> key2 = KeyType.class;
      Class<KeyType> key3 = KeyType.class;
      Class<KeyType> key4 = KeyType.class;
      Class<KeyType> key5 = KeyType.class;
      Class<KeyType> key6 = KeyType.class;
      Class<KeyType> key7 = KeyType.class;
      Class<KeyType> key8 = KeyType.class;
      Class<KeyType> key9 = KeyType.class;
      Class<KeyType> key10 = KeyType.class;
      Class<KeyType> key11 = KeyType.class;
      Class<KeyType> key12 = KeyType.class;
      Class<KeyType> key13 = KeyType.class;
      Class<KeyType> key14 = KeyType.class;
      // All fourteen locals name KeyType.class, so each link gets the same class. Only the count
      // differs from link to link: key1 pairs with 2 and key14 with 15. Adding a link means adding
      // one more key and the next count, which keeps the sequence unbroken.
      kotlin.reflect.jvm.internal.impl.builtins.a_2.y(kotlin.reflect.jvm.internal.impl.builtins.a_2.l(KeyType.class,
            kotlin.reflect.jvm.internal.impl.builtins.a_2.u(kotlin.reflect.jvm.internal.impl.builtins.a_2.l(key14,
            kotlin.reflect.jvm.internal.impl.builtins.a_2.u(kotlin.reflect.jvm.internal.impl.builtins.a_2.l(key13,
            kotlin.reflect.jvm.internal.impl.builtins.a_2.u(kotlin.reflect.jvm.internal.impl.builtins.a_2.l(key12,
            kotlin.reflect.jvm.internal.impl.builtins.a_2.u(kotlin.reflect.jvm.internal.impl.builtins.a_2.l(key11,
            kotlin.reflect.jvm.internal.impl.builtins.a_2.u(kotlin.reflect.jvm.internal.impl.builtins.a_2.l(key10,
            kotlin.reflect.jvm.internal.impl.builtins.a_2.u(kotlin.reflect.jvm.internal.impl.builtins.a_2.l(key9,
            kotlin.reflect.jvm.internal.impl.builtins.a_2.u(kotlin.reflect.jvm.internal.impl.builtins.a_2.l(key8,
            kotlin.reflect.jvm.internal.impl.builtins.a_2.u(kotlin.reflect.jvm.internal.impl.builtins.a_2.l(key7,
            kotlin.reflect.jvm.internal.impl.builtins.a_2.u(kotlin.reflect.jvm.internal.impl.builtins.a_2.l(key6,
            kotlin.reflect.jvm.internal.impl.builtins.a_2.u(kotlin.reflect.jvm.internal.impl.builtins.a_2.l(key5,
            kotlin.reflect.jvm.internal.impl.builtins.a_2.u(kotlin.reflect.jvm.internal.impl.builtins.a_2.l(key4,
            kotlin.reflect.jvm.internal.impl.builtins.a_2.u(kotlin.reflect.jvm.internal.impl.builtins.a_2.l(key3,
            kotlin.reflect.jvm.internal.impl.builtins.a_2.u(kotlin.reflect.jvm.internal.impl.builtins.a_2.l(key2,
            kotlin.reflect.jvm.internal.impl.builtins.a_2.u(kotlin.reflect.jvm.internal.impl.builtins.a_2.l(key1,
            new IndexValue(1)), 2)), 3)), 4)), 5)), 6)), 7)), 8)), 9)), 10)), 11)), 12)), 13)), 14)), 15)));
   }

   @Override
   public final void accept(Object value, Object context) {
      // accept never returns normally; it throws what CommonUtils.newClassCastException builds
      // from the value and ignores context.
      throw CommonUtils.newClassCastException(value);
   }
}
