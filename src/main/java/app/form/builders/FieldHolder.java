/*
 * Each instance creates its own il.r_2 store, built from a1_2.c.
 */
package app.form.builders;

import app.form.builders.a1_2;

public final class FieldHolder {
    public final il.r_2 store = new il.r_2(a1_2.c);
}
