/*
 * Holds two values built by LazyValueFactory with arguments 27 and 28. Each is computed on first
 * access through Kotlin's synchronized lazy and cached after that; one e0 is built eagerly
 * alongside them.
 */
package app.form.builders;

import app.session.LazyValueFactory;

import app.form.builders.e0;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class LazyConstants {
    public static final Lazy firstLazy = LazyKt.lazy(new LazyValueFactory(27));
    public static final Lazy secondLazy = LazyKt.lazy(new LazyValueFactory(28));
    public static final e0 defaultInstance = new e0();
}
