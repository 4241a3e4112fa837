/*
 * Deferred call of AnimatedNumber.AnimatedNumberText. It stores a double value with integer,
 * fraction and minimum digit counts, a packed text color, an animation direction, a font size, a
 * counter theme and a modifier. invoke casts the Composer and insists on an Integer second
 * argument. It then repeats the call with $changed OR 1 through updateChangedFlags, plus $default
 * unchanged.
 */
package app.form3;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.runtime.ComposeUtils;
import app.runtime.Composer;
import app.ui.Modifier;

public final class SliderRenderer implements Function2 {
    public final double $value;

    /**
     * The three digit counts are passed through as given; no range check happens here.
     */
    public final int $integerDigits;

    public final int $fractionDigits;

    public final int $minDigits;

    public final long $textColor;

    public final AnimationDirection $direction;

    public final float $fontSize;

    public final AnalogCounterTheme $theme;

    public final Modifier $modifier;

    public final int $changed;

    public final int $default;

    public SliderRenderer(double $value, int $integerDigits, int $fractionDigits, int $minDigits, long $textColor, AnimationDirection $direction, float $fontSize, AnalogCounterTheme $theme, Modifier $modifier, int $changed, int $default) {
        this.$value = $value;
        this.$integerDigits = $integerDigits;
        this.$fractionDigits = $fractionDigits;
        this.$minDigits = $minDigits;
        this.$textColor = $textColor;
        this.$direction = $direction;
        this.$fontSize = $fontSize;
        this.$theme = $theme;
        this.$modifier = $modifier;
        this.$changed = $changed;
        this.$default = $default;
    }

    @Override  // kotlin.jvm.functions.Function2
    public Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Integer) p2).getClass();
        int flags = ComposeUtils.updateChangedFlags(this.$changed | 1);
        AnimatedNumber.AnimatedNumberText(this.$value, this.$integerDigits, this.$fractionDigits, this.$minDigits, this.$textColor, this.$direction, this.$fontSize, this.$theme, this.$modifier, composer, flags, this.$default);
        return Unit.INSTANCE;
    }
}
