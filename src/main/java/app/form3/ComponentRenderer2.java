/*
 * Captures the arguments of one showExpandableSection call so the call can be replayed later as a
 * two-argument function that takes a composer.
 */
package app.form3;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import blocks.RenderLambda;
import composition.ComposeFlags;
import composition.UiComposer;
import layout.ViewModifier;

public final class ComponentRenderer2 implements Function2 {
    public final boolean $extra;
    public final String $state;
    public final boolean $width;
    public final ViewModifier $visible;
    public final float $items;
    public final float $padding;
    public final RenderLambda $label;
    public final int $changed;

    public ComponentRenderer2(boolean z, String str, boolean z2, ViewModifier modifier, float f, float f2, RenderLambda content, int changed) {
        this.$extra = z;
        this.$state = str;
        this.$width = z2;
        this.$visible = modifier;
        this.$items = f;
        this.$padding = f2;
        this.$label = content;
        this.$changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        UiComposer composer = (UiComposer) composerArg;
        // The second invoke argument is ignored. The flags are the captured $changed with bit 0
        // forced on, so a captured 6 becomes 7 before ComposeFlags.update.
        int flags = ComposeFlags.update($changed | 1);
        FormFieldComposables.showExpandableSection(this.$extra, this.$state, this.$width, this.$visible, this.$items, this.$padding, this.$label, composer, flags);
        return Unit.INSTANCE;
    }
}
