/*
 * Replays a showSpacedText call with the captured text, modifier and spacing each time it is
 * invoked with a composer; the second invoke argument is not read.
 */
package app.form3;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import composition.ComposeFlags;
import composition.UiComposer;
import layout.ViewModifier;
import spacing.ItemSpacing;

public final class FieldRenderCallback implements Function2 {
    public final int variant;
    public final String $extra;
    public final ViewModifier $label;
    public final ItemSpacing $items;
    public final int $changed;

    public FieldRenderCallback(String str, ViewModifier modifier, ItemSpacing spacing, int changed, int variant) {
        this.variant = variant;
        this.$extra = str;
        this.$label = modifier;
        this.$items = spacing;
        this.$changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int variant = this.variant;
        UiComposer composer = (UiComposer) composerArg;
        // Both branches make the same call, so any variant value gives the same output. The flags
        // are $changed with bit 0 set, so a captured 4 becomes 5.
        switch (variant) {
            case 0:
                {
                    int flags = ComposeFlags.update($changed | 1);
                    FormFieldComposables.showSpacedText(this.$extra, this.$label, this.$items, composer, flags);
                    return Unit.INSTANCE;
                }
            default:
                {
                    int flags = ComposeFlags.update($changed | 1);
                    FormFieldComposables.showSpacedText(this.$extra, this.$label, this.$items, composer, flags);
                    return Unit.INSTANCE;
                }
        }
    }
}
