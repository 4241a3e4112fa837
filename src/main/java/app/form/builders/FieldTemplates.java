/*
 * Two static templates built once at class load, an il.m_2 and an il.v_2, each over its own fresh
 * il.r_2.
 */
package app.form.builders;

import app.form.builders.u2_2;
import app.form.builders.v2_2;

public abstract class FieldTemplates {
    public static final il.m_2 single = new il.m_2(new il.r_2(v2_2.c), null, 14);
    public static final il.v_2 pair = new il.v_2(new il.r_2(u2_2.c), 1, 12, null, 56);
}
