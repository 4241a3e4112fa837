/*
 * A value built by r0_2(0) on first read and then cached, plus one eagerly built g0_2.
 */
package app.form.builders;

import app.form.builders.g0_2;
import app.form.builders.r0_2;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class LazyRegistry {
    public static final Lazy lazyValue = LazyKt.lazy(new r0_2(0));
    public static final g0_2 holder = new g0_2();
}
