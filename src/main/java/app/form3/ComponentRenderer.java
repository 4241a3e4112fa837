/*
 * Deferred call of AnimatedNumber.DigitColumn with a stored pair of digits, text style, direction,
 * progress, drum style and optional color. invoke casts its first argument to Composer and
 * requires the second to be an Integer. It then repeats the call with $changed OR 1 run through
 * updateChangedFlags.
 */
package app.form3;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.runtime.ComposeUtils;
import app.runtime.Composer;
import app.text.TextStyle;

public final class ComponentRenderer implements Function2 {
    /**
     * Set from the constructor's last argument; both branches of invoke make the same DigitColumn
     * call, so its value does not change what is drawn.
     */
    public final int variant;

    public final int $currentDigit;

    public final int $nextDigit;

    public final TextStyle $textStyle;

    public final AnimationDirection $direction;

    /**
     * Passed on unchanged, with no clamping here.
     */
    public final float $progress;

    public final DrumStyle $drumStyle;

    /**
     * Boxed, so it can hold null, and it is handed on as is.
     */
    public final Integer $color;

    public final int $changed;

    public ComponentRenderer(int $currentDigit, int $nextDigit, TextStyle $textStyle, AnimationDirection $direction, float $progress, DrumStyle $drumStyle, Integer $color, int $changed, int variant) {
        this.variant = variant;
        this.$currentDigit = $currentDigit;
        this.$nextDigit = $nextDigit;
        this.$textStyle = $textStyle;
        this.$direction = $direction;
        this.$progress = $progress;
        this.$drumStyle = $drumStyle;
        this.$color = $color;
        this.$changed = $changed;
    }

    @Override  // kotlin.jvm.functions.Function2
    public Object invoke(Object p1, Object p2) {
        switch(this.variant) {
            case 0: {
                Composer composer = (Composer) p1;
                ((Integer) p2).getClass();
                int flags = ComposeUtils.updateChangedFlags(this.$changed | 1);
                AnimatedNumber.DigitColumn(this.$currentDigit, this.$nextDigit, this.$textStyle, this.$direction, this.$progress, this.$drumStyle, this.$color, composer, flags);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) p1;
                ((Integer) p2).getClass();
                int flags = ComposeUtils.updateChangedFlags(this.$changed | 1);
                AnimatedNumber.DigitColumn(this.$currentDigit, this.$nextDigit, this.$textStyle, this.$direction, this.$progress, this.$drumStyle, this.$color, composer, flags);
                return Unit.INSTANCE;
            }
        }
    }
}
