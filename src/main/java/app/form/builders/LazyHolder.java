/*
 * A value built by LazyValueFactory(29) on first read and reused afterwards, plus one eagerly
 * built f0_2.
 */
package app.form.builders;

import app.session.LazyValueFactory;

import app.form.builders.f0_2;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class LazyHolder {
    public static final Lazy lazyValue = LazyKt.lazy(new LazyValueFactory(29));
    public static final f0_2 holder = new f0_2();
}
