/*
 * Captures the arguments of StyledTextHelper.AnnotatedText, including a Map of extras and a
 * Function1 callback, and calls it again with the given Composer on each invocation. The Integer
 * second argument is unboxed and dropped, so a null or non-Integer value there fails before the
 * call. Three int words control the call: flags and mask each pass through u2.b_2.w, and extra
 * goes through unchanged as the last argument.
 */
package app.render2;

import androidx.compose.ui.Modifier;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.util2.StyledTextHelper;

import r4.f_2;
import r4.m0_2;

public final class RenderInvokerWithMap implements Function2 {
    public final f_2 source;
    public final m0_2 target;
    public final Modifier config;
    public final long timeout;
    public final long deadline;
    public final long budget;
    public final int retries;
    public final long interval;
    public final int limit;
    public final boolean enabled;
    public final int width;
    public final int height;
    public final Map extras;
    public final Function1 callback;
    public final int flags;
    public final int mask;
    public final int extra;

    public RenderInvokerWithMap(f_2
                                        source, m0_2
                                        target, Modifier
                                        config, long timeout, long deadline, long budget, int retries, long interval, int limit, boolean enabled, int width, int height, Map extras, Function1
                                        callback, int flags, int mask, int extra) {
        this.source = source;
        this.target = target;
        this.config = config;
        this.timeout = timeout;
        this.deadline = deadline;
        this.budget = budget;
        this.retries = retries;
        this.interval = interval;
        this.limit = limit;
        this.enabled = enabled;
        this.width = width;
        this.height = height;
        this.extras = extras;
        this.callback = callback;
        this.flags = flags;
        this.mask = mask;
        this.extra = extra;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) first;
        ((Integer) second).intValue();
        // Only flags has bit 0 forced on, so flags 6 enters u2.b_2.w as 7, while mask is used as
        // stored.
        int changed = u2.b_2.w(this.flags | 1);
        int changedMask = u2.b_2.w(this.mask);
        StyledTextHelper.AnnotatedText(source, target, config, timeout, deadline, budget, retries, interval, limit, enabled, width, height, extras, callback, composer, changed, changedMask, this.extra);
        return Unit.INSTANCE;
    }

}
