/*
 * Builds two shared instances once, when the class is initialized; ProviderImpl reads field and
 * its a member.
 */
package app.form.builders;

import app.form.builders.p_2;
import app.form.builders.s_2;

public abstract class DefaultField {
    public static final il.m_2 field;
    public static final p_2 holder;

    static {
        field = new il.m_2(new il.r_2(s_2.c), null, 14);
        holder = new p_2();
    }
}
