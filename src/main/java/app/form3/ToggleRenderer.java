/*
 * Replays ButtonComponents.IconButton with the stored enabled flag, text, loading flag and click
 * handler. The second invoke argument is unboxed with intValue, which throws if it is null or not
 * an Integer. $changed with bit 1 set goes through updateChangedFlags.
 */
package app.form3;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.runtime.ComposeUtils;
import app.runtime.Composer;

public final class ToggleRenderer implements Function2 {
    public final boolean $enabled;

    public final String $text;

    public final boolean $loading;

    public final Function0 $onClick;

    public final int $changed;

    public ToggleRenderer(boolean $enabled, String $text, boolean $loading, Function0 $onClick, int $changed) {
        this.$enabled = $enabled;
        this.$text = $text;
        this.$loading = $loading;
        this.$onClick = $onClick;
        this.$changed = $changed;
    }

    @Override  // kotlin.jvm.functions.Function2
    public Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Integer) p2).intValue();
        int flags = ComposeUtils.updateChangedFlags(this.$changed | 1);
        ButtonComponents.IconButton(this.$enabled, this.$text, this.$loading, this.$onClick, composer, flags);
        return Unit.INSTANCE;
    }
}
