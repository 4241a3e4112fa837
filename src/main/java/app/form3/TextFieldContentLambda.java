/*
 * Keeps the arguments for FormFieldComposables.renderFieldContent and replays them with the
 * composer passed to invoke. These are nine strings, a weight, the enabled flag, a modifier and
 * two flag values.
 */
package app.form3;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TextFieldContentLambda implements Function2 {

    public final String title;

    public final String subtitle;

    public final String caption;

    public final String value;

    public final String hint;

    public final String suffix;

    public final float weight;

    public final String badge;

    public final String note;

    public final String footer;

    public final boolean enabled;

    public final h3.r_2 modifier;

    /**
     * Second flag word, given to u2.b_2.w as stored.
     */
    public final int changed1;

    /**
     * Passed straight to renderFieldContent as its last argument, without going through u2.b_2.w.
     */
    public final int defaults;

    public TextFieldContentLambda(String title, String subtitle, String caption, String value, String hint, String suffix, float weight, String badge, String note, String footer, boolean enabled, h3.r_2 modifier, int changed, int changed1, int defaults) {
        this.title = title;
        this.subtitle = subtitle;
        this.caption = caption;
        this.value = value;
        this.hint = hint;
        this.suffix = suffix;
        this.weight = weight;
        this.badge = badge;
        this.note = note;
        this.footer = footer;
        this.enabled = enabled;
        this.modifier = modifier;
        this.changed1 = changed1;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        u2.r_2 composer = (u2.r_2) obj;
        ((Integer) obj2).intValue();
        // The first flag word is the constant 1, so the changed argument given to the constructor
        // plays no part in the call. Only changed1 is carried over from construction.
        int updateChangedFlags = u2.b_2.w(1);
        int updateChangedFlags2 = u2.b_2.w(this.changed1);
        FormFieldComposables.renderFieldContent(this.title, this.subtitle, this.caption, this.value, this.hint, this.suffix, this.weight, this.badge, this.note, this.footer, this.enabled, this.modifier, composer, updateChangedFlags, updateChangedFlags2, this.defaults);
        return Unit.INSTANCE;
    }
}
