/*
 * Serves as the restart block for PercentIndicator.draw. It holds every argument of one draw call
 * plus the call's flag word and defaults mask, and each invoke repeats draw with those same values
 * on the composer it is given.
 */
package app.compose;

import app.modifier.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.graphics.Brush2;
import app.graphics.ComposeShape;

import app.drawing.LayoutSpec;

import app.runtime.Composer;
import app.runtime.ComposeUtils;

public final class ContentLambdaBinder implements Function2 {
    public final int $$changed;
    public final int $$changed1;
    public final Modifier $fraction;
    public final Brush2 $brush;
    public final Brush2 $end;
    public final float $radius;
    public final LayoutSpec $shape;
    public final ComposeShape $start;
    public final float $width;

    public ContentLambdaBinder(Modifier modifier, ComposeShape composeShape, float f, Brush2 brush2, Brush2 brush22, LayoutSpec layoutSpec, float f2, int i2, int i4) {
        this.$fraction = modifier;
        this.$start = composeShape;
        this.$width = f;
        this.$brush = brush2;
        this.$end = brush22;
        this.$shape = layoutSpec;
        this.$radius = f2;
        this.$$changed = i2;
        this.$$changed1 = i4;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Number) obj2).intValue();
        // Setting bit 0 forces the repeated draw to execute. $$changed1 is passed back as draw's
        // defaults mask, so parameters that were defaulted are filled in again.
        PercentIndicator.draw(this.$fraction, this.$start, this.$width, this.$brush, this.$end, this.$shape, this.$radius, (Composer) obj, ComposeUtils.updateChangedFlags(this.$$changed | 1), this.$$changed1);
        return Unit.INSTANCE;
    }
}
