/*
 * Captures a label, two flags, a modifier, a click callback and a bits value. On invoke it passes
 * them to ContentSurfaceKt.showLabeledText, using the first argument as the composer and ignoring
 * the second.
 */
package app.form.meter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.formui.ContentSurfaceKt;

public final class FormSectionContent implements Function2 {
    /**
     * Forwarded unchanged as the last argument of showLabeledText.
     */
    public final int bits;
    public final boolean enabled;
    public final boolean expanded;
    public final String label;
    public final Function0 onClick;
    public final h3.r_2 state;

    public FormSectionContent(String text, boolean enabled, h3.r_2 modifier, boolean expanded, Function0 function0, int i, int bits) {
        this.label = text;
        this.enabled = enabled;
        this.state = modifier;
        this.expanded = expanded;
        this.onClick = function0;
        this.bits = bits;
    }

    public final Object invoke(Object obj, Object obj2) {
        ContentSurfaceKt.showLabeledText(this.label, this.enabled, this.state, this.expanded, this.onClick, (u2.r_2) obj, u2.b_2.w(1), this.bits);
        return Unit.INSTANCE;
    }
}
