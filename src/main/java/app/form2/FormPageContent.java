/*
 * Holds the full argument list for one of two FormUi field composables and replays it when invoked
 * with a composer. The first constructor sets kind 0 and stores a String text for
 * FormUi.renderTextField. The second sets kind 1 and stores a w4.z_2 for
 * FormUi.renderCheckboxField. invoke casts text back according to kind and forwards all other
 * fields in matching positions, rebuilding the two changed masks through u2.b_2.w and passing mask
 * as stored.
 */
package app.form2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class FormPageContent
implements Function2 {
    public final boolean compact;
    public final Function2 footer;
    public final w4.i0_2 shape;
    public final boolean enabled;
    public final r4.m0_2 style;
    public final x1.l insets;
    public final Function2 action;
    public final h2.i1_2 colors;
    public final int index;
    /**
     * Typed Object because it holds a String for kind 0 and a w4.z_2 for kind 1; the cast in
     * invoke fails if that pairing is broken.
     */
    public final Object text;
    public final int changedFlags;
    public final int changedFlags2;
    public final int mask;
    public final h3.r_2 value;
    public final Function1 builder;
    public final int count;
    public final h2.h1_2 typography;
    public final Function2 body;
    public final boolean visible;
    public final Function2 header;
    public final int level;
    /**
     * Set only by the constructors, to 0 or 1; invoke sends 0 to renderTextField and every other
     * value to renderCheckboxField.
     */
    public final int kind;

    public FormPageContent(String text, Function1 function1, h3.r_2 modifier, boolean enabled, boolean visible, r4.m0_2 textStyle, Function2 header, Function2 footer, Function2 body, Function2 action, w4.i0_2 shape, h2.i1_2 colors, h2.h1_2 typography, boolean compact, int count, int index, x1.l insets, int level, int changedFlags, int changedFlags2, int mask) {
        this.kind = 0;
        this.text = text;
        this.builder = function1;
        this.value = modifier;
        this.enabled = enabled;
        this.visible = visible;
        this.style = textStyle;
        this.header = header;
        this.footer = footer;
        this.body = body;
        this.action = action;
        this.shape = shape;
        this.colors = colors;
        this.typography = typography;
        this.compact = compact;
        this.count = count;
        this.index = index;
        this.insets = insets;
        this.level = level;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
        this.mask = mask;
    }

    /**
     * Kind-1 constructor: it stores the same fields as the first, but visible comes after action
     * instead of after enabled, matching the parameter order of the renderCheckboxField call in
     * invoke.
     */
    public FormPageContent(w4.z_2 textValue, Function1 function1, h3.r_2 modifier, boolean enabled, r4.m0_2 textStyle, Function2 header, Function2 footer, Function2 body, Function2 action, boolean visible, w4.i0_2 shape, h2.i1_2 colors, h2.h1_2 typography, boolean compact, int count, int index, x1.l insets, int level, int changedFlags, int changedFlags2, int mask) {
        this.kind = 1;
        this.text = textValue;
        this.builder = function1;
        this.value = modifier;
        this.enabled = enabled;
        this.style = textStyle;
        this.header = header;
        this.footer = footer;
        this.body = body;
        this.action = action;
        this.visible = visible;
        this.shape = shape;
        this.colors = colors;
        this.typography = typography;
        this.compact = compact;
        this.count = count;
        this.index = index;
        this.insets = insets;
        this.level = level;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
        this.mask = mask;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0: {
                String string = (String)this.text;
                u2.r_2 composer = (u2.r_2)composerArg;
                ((Number)changedArg).intValue();
                // Only the first mask gets bit 0 set before u2.b_2.w, while the second goes in
                // without it and mask is passed raw: a stored changedFlags of 0 is passed as w(1),
                // but a changedFlags2 of 0 is passed as w(0).
                int updatedFlags = u2.b_2.w(this.changedFlags | 1);
                int updatedFlags2 = u2.b_2.w(this.changedFlags2);
                FormUi.renderTextField(string, this.builder, this.value, this.enabled, this.visible, this.style, this.header, this.footer, this.body, this.action, this.shape, this.colors, this.typography, this.compact, this.count, this.index, this.insets, this.level, composer, updatedFlags, updatedFlags2, this.mask);
                return Unit.INSTANCE;
            }
            default: {
                w4.z_2 textValue = (w4.z_2)this.text;
                u2.r_2 composer = (u2.r_2)composerArg;
                ((Number)changedArg).intValue();
                int updatedFlags = u2.b_2.w(this.changedFlags | 1);
                int updatedFlags2 = u2.b_2.w(this.changedFlags2);
                // The arguments match the kind-0 call except for where visible sits, which follows
                // the kind-1 constructor.
                FormUi.renderCheckboxField(textValue, this.builder, this.value, this.enabled, this.style, this.header, this.footer, this.body, this.action, this.visible, this.shape, this.colors, this.typography, this.compact, this.count, this.index, this.insets, this.level, composer, updatedFlags, updatedFlags2, this.mask);
                return Unit.INSTANCE;
            }
        }
    }
}
