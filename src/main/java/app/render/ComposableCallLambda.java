/*
 * Replays one of two composable calls with arguments captured at construction. The constructor
 * that takes a pr.a_2 sets kind 0, and the one that takes a FormState sets kind 1. invoke casts
 * the generic primary, secondary and tertiary fields back to the types that constructor stored,
 * then calls fi.r_2.d or FormFieldViewsKt.FormFieldView. The Integer argument is unboxed but
 * ignored.
 */
package app.render;

import form.FormState;

import formfields.FormFieldViewsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import ru.sellenex.api.form.GxFormField;

/** Restart lambda shared by a markdown block (kind 0) and a form field (kind 1). */
public final class ComposableCallLambda implements Function2 {
    public final int kind;
    /**
     * Holds a pr.a_2 for kind 0 or a FormState for kind 1; secondary and tertiary follow the same
     * split, so the casts in invoke hold only while kind matches the constructor that filled them.
     */
    public final Object primary;
    public final String text;
    public final Object secondary;
    public final Object tertiary;
    /**
     * value and flags swap roles by kind: kind 0 passes value as a plain argument and builds its
     * changed flags from flags, while kind 1 builds changed flags from value and passes flags
     * unmodified as FormFieldView's final argument.
     */
    public final int value;
    public final int flags;

    public ComposableCallLambda(FormState primary, String text, GxFormField secondary, androidx.compose.ui.Modifier tertiary, int value, int flags) {
        kind = 1;
        this.primary = primary;
        this.text = text;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.value = value;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        switch (this.kind) {
            case 0:
                {
                    pr.a_2 node = (pr.a_2) this.primary;
                    ei.d_2 components = (ei.d_2) this.secondary;
                    hi.h_2 padding = (hi.h_2) this.tertiary;
                    androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) o1;
                    ((Integer) o2).intValue();
                    int changed = u2.b_2.w(flags | 1);
                    fi.r_2.d(node, text, value, components, padding, composer, changed);
                    return Unit.INSTANCE;
                }
            default:
                {
                    FormState state = (FormState) this.primary;
                    GxFormField field = (GxFormField) this.secondary;
                    androidx.compose.ui.Modifier modifier = (androidx.compose.ui.Modifier) this.tertiary;
                    androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) o1;
                    ((Integer) o2).intValue();
                    // Here value, not flags, supplies the low-bit-forced changed flags.
                    int changed = u2.b_2.w(value | 1);
                    FormFieldViewsKt.FormFieldView(state, text, field, modifier, composer, changed, flags);
                    return Unit.INSTANCE;
                }
        }
    }

    public ComposableCallLambda(pr.a_2 primary, String text, int value, ei.d_2 secondary, hi.h_2 tertiary, int flags) {
        kind = 0;
        this.primary = primary;
        this.text = text;
        this.value = value;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.flags = flags;
    }
}
