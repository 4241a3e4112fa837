/*
 * Immutable value describing the look of a drum. It holds corner radius, padding, elevation and
 * border width, a border color, a gloss band given as a height fraction and an alpha, and top and
 * bottom base colors. toString, equals and hashCode treat it as a value type. They handle the
 * dimension fields through DpHelper and the long color fields through Color2 formatting or plain
 * long equality. toString and hashCode also fold in a constant enabled flag of true that has no
 * backing field.
 */
package app.form3;

import kotlin.ULong;

import app.callback.StringBuilders;
import app.graphics.Color2;
import app.hash.HashSupport;
import app.strings.StringConcat;
import app.unit.DpHelper;

public final class DrumStyle {
    public final float cornerRadius;
    public final float padding;
    public final float elevation;
    /**
     * Packed color stored as a long; it is formatted by Color2.format and compared with ==.
     */
    public final long borderColor;
    public final float borderWidth;
    public final float topGlossHeightFraction;
    public final float topGlossAlpha;
    public final long baseTop;
    public final long baseBottom;

    public DrumStyle(
            float cornerRadius,
            float padding,
            float elevation,
            long borderColor,
            float borderWidth,
            float topGlossHeightFraction,
            float topGlossAlpha,
            long baseTop,
            long baseBottom
    ) {
        this.cornerRadius = cornerRadius;
        this.padding = padding;
        this.elevation = elevation;
        this.borderColor = borderColor;
        this.borderWidth = borderWidth;
        this.topGlossHeightFraction = topGlossHeightFraction;
        this.topGlossAlpha = topGlossAlpha;
        this.baseTop = baseTop;
        this.baseBottom = baseBottom;
    }

    @Override
    public String toString() {
        String cornerRadiusText = DpHelper.format(this.cornerRadius);
        String paddingText = DpHelper.format(this.padding);
        String elevationText = DpHelper.format(this.elevation);
        String borderColorText = Color2.format(this.borderColor);
        String borderWidthText = DpHelper.format(this.borderWidth);
        String baseTopText = Color2.format(this.baseTop);
        String baseBottomText = Color2.format(this.baseBottom);
        // The text opens with the literal enabled=true, then lists the fields in declaration
        // order.
        StringBuilder builder = StringConcat.builderOf("DrumStyle(enabled=true, cornerRadius=", cornerRadiusText, ", padding=", paddingText, ", elevation=");
        builder.append(elevationText).append(", borderColor=").append(borderColorText).append(", borderWidth=");
        // The fraction and alpha floats are appended raw, without DpHelper formatting.
        return StringBuilders.appendAndBuild(builder.append(borderWidthText).append(", topGlossHeightFraction=").append(this.topGlossHeightFraction).append(", topGlossAlpha=")
                .append(this.topGlossAlpha).append(", baseTop=").append(baseTopText).append(", baseBottom="), baseBottomText, ")");
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof DrumStyle) {
                DrumStyle style = (DrumStyle) other;
                // The dimension fields are checked with DpHelper.isEqual; any mismatch falls
                // through to return false.
                if (DpHelper.isEqual(this.cornerRadius, style.cornerRadius) && DpHelper.isEqual(this.padding, style.padding) && DpHelper.isEqual(this.elevation, style.elevation)) {
                    long otherBorderColor = style.borderColor;
                    int stable = Color2.stable;
                    // The two plain floats use Float.compare, so NaN equals NaN but 0.0f and -0.0f
                    // differ.
                    if (this.borderColor == otherBorderColor && DpHelper.isEqual(this.borderWidth, style.borderWidth) && Float.compare(this.topGlossHeightFraction, style.topGlossHeightFraction) == 0
                            && Float.compare(this.topGlossAlpha, style.topGlossAlpha) == 0 && this.baseTop == style.baseTop && this.baseBottom == style.baseBottom) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Seeds the hash with the constant flag: Boolean.hashCode(true) is 1231, so result starts
        // at 1231 * 31 = 38161.
        int result = Boolean.hashCode(true) * 31;
        // Each float field passes through ComposeOutlines.c together with the running result and
        // 31, in the same order that equals checks them.
        result = r8.ComposeOutlines.c(this.cornerRadius, result, 31);
        result = r8.ComposeOutlines.c(this.padding, result, 31);
        result = r8.ComposeOutlines.c(this.elevation, result, 31);
        int stable = Color2.stable;
        result = HashSupport.combine(this.borderColor, result, 31);
        result = r8.ComposeOutlines.c(this.borderWidth, result, 31);
        result = r8.ComposeOutlines.c(this.topGlossHeightFraction, result, 31);
        result = r8.ComposeOutlines.c(this.topGlossAlpha, result, 31);
        result = HashSupport.combine(this.baseTop, result, 31);
        // The last color's hash is added without a further multiply.
        return Long.hashCode(this.baseBottom) + result;
    }
}
