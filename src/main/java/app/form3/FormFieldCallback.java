/*
 * Deferred call of ButtonComponents.PayIconButton. It keeps the enabled and loading flags, the
 * text, two packed long colors, an optional Color2 tint and the click handler, and passes them on
 * when invoked, along with the cast Composer. The stored $changed gets bit 1 and goes through
 * updateChangedFlags, while $default is passed as it came.
 */
package app.form3;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.graphics.Color2;
import app.runtime.ComposeUtils;
import app.runtime.Composer;

public final class FormFieldCallback implements Function2 {
    public final boolean $enabled;

    public final String $text;

    public final boolean $loading;

    public final long $backgroundColor;

    public final long $contentColor;

    /**
     * Object-typed, unlike the long colors above, so it can hold null.
     */
    public final Color2 $iconTint;

    public final Function0 $onClick;

    public final int $changed;

    public final int $default;

    public FormFieldCallback(boolean $enabled, String $text, boolean $loading, long $backgroundColor, long $contentColor, Color2 $iconTint, Function0 $onClick, int $changed, int $default) {
        this.$enabled = $enabled;
        this.$text = $text;
        this.$loading = $loading;
        this.$backgroundColor = $backgroundColor;
        this.$contentColor = $contentColor;
        this.$iconTint = $iconTint;
        this.$onClick = $onClick;
        this.$changed = $changed;
        this.$default = $default;
    }

    @Override  // kotlin.jvm.functions.Function2
    public Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Integer) p2).getClass();
        int flags = ComposeUtils.updateChangedFlags(this.$changed | 1);
        ButtonComponents.PayIconButton(this.$enabled, this.$text, this.$loading, this.$backgroundColor, this.$contentColor, this.$iconTint, this.$onClick, composer, flags, this.$default);
        return Unit.INSTANCE;
    }
}
