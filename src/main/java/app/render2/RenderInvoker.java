/*
 * Captures the arguments of StyledTextHelper.StyledText and calls it again with them whenever it
 * is invoked with a Composer. The second invoke argument must be an Integer; it is unboxed and
 * then ignored, so a null or non-Integer value fails before the call.
 */
package app.render2;

import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.util2.StyledTextHelper;

import r4.m0_2;

public final class RenderInvoker implements Function2 {
    public final String tag;
    public final m0_2 provider;
    public final Modifier style;
    public final long duration;
    public final long deadline;
    public final long budget;
    public final int retries;
    public final long interval;
    public final int limit;
    public final boolean enabled;
    public final int width;
    public final int height;
    public final int padding;

    /**
     * The ignored argument is not stored; padding is kept and passed last, after the changed
     * value.
     */
    public RenderInvoker(String tag, m0_2 provider, Modifier style, long duration, long deadline, long budget, int retries, long interval, int limit, boolean enabled, int width, int height, int ignored, int padding) {
        this.tag = tag;
        this.provider = provider;
        this.style = style;
        this.duration = duration;
        this.deadline = deadline;
        this.budget = budget;
        this.retries = retries;
        this.interval = interval;
        this.limit = limit;
        this.enabled = enabled;
        this.width = width;
        this.height = height;
        this.padding = padding;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) first;
        ((Integer) second).intValue();
        // The changed value comes from u2.b_2.w(1), a constant, so no constructor argument affects
        // it.
        int changed = u2.b_2.w(1);
        StyledTextHelper.StyledText(tag, provider, style, duration, deadline, budget, retries, interval, limit, enabled, width, height, composer, changed, padding);
        return Unit.INSTANCE;
    }

}
