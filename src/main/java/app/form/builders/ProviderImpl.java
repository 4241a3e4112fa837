/*
 * Serves the shared DefaultField.field. On every call, a and b build fresh wrappers around its a
 * member, and b pairs a one-element list with an empty one.
 */
package app.form.builders;

import kotlin.collections.CollectionsKt;

public final class ProviderImpl implements il.k_2 {

    @Override
    public il.a_2 getField() {
        return DefaultField.field;
    }

    @Override
    public jl.c_2 a() {
        return new jl.a_2(new androidx.room.k_2(DefaultField.field.a, 1));
    }

    @Override
    public kl.s_2 b() {
        return new kl.s_2(CollectionsKt.listOf(new kl.u_2(DefaultField.field.a)), CollectionsKt.emptyList());
    }
}
