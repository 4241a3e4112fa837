/*
 * Two-argument callback that draws content with the composer passed first and an Integer passed
 * second. Variants 0 to 3 all call ButtonComponents.LoadingIndicator with success, text, the
 * string extra and enabled. Variant 4, set only by the constructor taking an o3.s_2, calls
 * ImageContent.renderImage with text and enabled. It adds that value's a field only when success
 * is true and the value is non-null. Each branch passes bits of the Integer to composer.N and
 * calls composer.Q instead when N returns false.
 */
package app.form3;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.button.ImageContent;

public final class TextLambda implements Function2 {

    /**
     * The string constructor's extra fits only the branches for 0 to 3. Every other value takes
     * the default branch, which casts extra to o3.s_2.
     */
    public final int variant;

    public final boolean success;

    public final String text;

    /**
     * A String for variants 0 to 3 and an o3.s_2, possibly null, for variant 4. Each branch casts
     * it to the type it expects.
     */
    public final Object extra;

    public final boolean enabled;

    public TextLambda(int variant, String text, String extra, boolean success, boolean enabled) {
        this.variant = variant;
        this.success = success;
        this.text = text;
        this.extra = extra;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0: {
                String extra = (String) this.extra;
                u2.r_2 composer = (u2.r_2) obj;
                int intValue = (Integer) obj2;
                // Passes the low bit of the Integer and whether its two low bits differ from 2.
                // For example, 1 gives 1 and true, and 2 gives 0 and false.
                if (composer.N(intValue & 1, (intValue & 3) != 2)) {
                    ButtonComponents.LoadingIndicator(this.success, this.text, extra, this.enabled, composer);
                } else {
                    composer.Q();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                String extra2 = (String) this.extra;
                u2.r_2 composer2 = (u2.r_2) obj;
                int intValue2 = (Integer) obj2;
                if (composer2.N(intValue2 & 1, (intValue2 & 3) != 2)) {
                    ButtonComponents.LoadingIndicator(this.success, this.text, extra2, this.enabled, composer2);
                } else {
                    composer2.Q();
                }
                return Unit.INSTANCE;
            }
            case 2: {
                String extra3 = (String) this.extra;
                u2.r_2 composer3 = (u2.r_2) obj;
                int intValue3 = (Integer) obj2;
                if (composer3.N(intValue3 & 1, (intValue3 & 3) != 2)) {
                    ButtonComponents.LoadingIndicator(this.success, this.text, extra3, this.enabled, composer3);
                } else {
                    composer3.Q();
                }
                return Unit.INSTANCE;
            }
            case 3: {
                String extra4 = (String) this.extra;
                u2.r_2 composer4 = (u2.r_2) obj;
                int intValue4 = (Integer) obj2;
                if (composer4.N(intValue4 & 1, (intValue4 & 3) != 2)) {
                    ButtonComponents.LoadingIndicator(this.success, this.text, extra4, this.enabled, composer4);
                } else {
                    composer4.Q();
                }
                return Unit.INSTANCE;
            }
            default: {
                o3.s_2 color = (o3.s_2) this.extra;
                u2.r_2 composer5 = (u2.r_2) obj;
                int intValue5 = (Integer) obj2;
                if (composer5.N(intValue5 & 1, (intValue5 & 3) != 2)) {
                    String text = this.text;
                    boolean enabled = this.enabled;
                    // The color is applied only on success
                    if (color != null && this.success) {
                        composer5.W(-1483106341);
                        ImageContent.renderImage(text, null, null, color.a, 0.0f, 0, enabled, null, composer5, 0, 182);
                        composer5.q(false);
                    } else {
                        composer5.W(-1483103858);
                        ImageContent.renderImage(text, null, null, 0L, 0.0f, 0, enabled, null, composer5, 0, 190);
                        composer5.q(false);
                    }
                } else {
                    composer5.Q();
                }
                return Unit.INSTANCE;
            }
        }
    }

    public TextLambda(o3.s_2 color, boolean success, String text, boolean enabled) {
        this.variant = 4;
        this.extra = color;
        this.success = success;
        this.text = text;
        this.enabled = enabled;
    }
}
