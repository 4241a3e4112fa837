/*
 * Creates three static il.v_2 values at class load, each over its own il.r_2 store but all sharing
 * one FieldHolder. The first passes 18 where the other two pass 59.
 */
package app.form.builders;

import app.form.builders.c1_2;
import app.form.builders.y0_2;
import app.form.builders.z0_2;

public abstract class DefaultSettings {
    public static final il.v_2 first;
    public static final il.v_2 second;
    public static final il.v_2 third;

    static {
        FieldHolder holder = new FieldHolder();
        il.r_2 firstStore = new il.r_2(c1_2.c);
        first = new il.v_2(firstStore, 0, 18, holder, 8);
        il.r_2 secondStore = new il.r_2(y0_2.c);
        second = new il.v_2(secondStore, 0, 59, holder, 8);
        il.r_2 thirdStore = new il.r_2(z0_2.c);
        third = new il.v_2(thirdStore, 0, 59, holder, 8);
    }
}
