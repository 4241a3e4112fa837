/*
 * Replays a showThemedText call with the captured text, modifier and long value each time it is
 * invoked with a composer; the second invoke argument is not read.
 */
package app.form3;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import composition.ComposeFlags;
import composition.UiComposer;
import layout.ViewModifier;

public final class FormActionCallback implements Function2 {
    public final int variant;
    public final String $visible;
    public final ViewModifier $label;
    public final long $timeoutMillis;

    /**
     * The changed argument is accepted but not stored, so it has no effect on later rendering.
     */
    public FormActionCallback(String str, ViewModifier modifier, long timeoutMillis, int changed, int variant) {
        this.variant = variant;
        this.$visible = str;
        this.$label = modifier;
        this.$timeoutMillis = timeoutMillis;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Both branches are identical and pass flags built from the constant 1 rather than from
        // any captured mask, so the variant does not change the result.
        switch (this.variant) {
            case 0:
                {
                    UiComposer composer = (UiComposer) composerArg;
                    final int changed = 1;
                    int flags = ComposeFlags.update(changed);
                    FormFieldComposables.showThemedText(this.$visible, this.$label, this.$timeoutMillis, composer, flags);
                    return Unit.INSTANCE;
                }
            default:
                {
                    UiComposer composer = (UiComposer) composerArg;
                    final int changed = 1;
                    int flags = ComposeFlags.update(changed);
                    FormFieldComposables.showThemedText(this.$visible, this.$label, this.$timeoutMillis, composer, flags);
                    return Unit.INSTANCE;
                }
        }
    }
}
