/*
 * Stores seven colour values as longs and gives them value semantics: equals and hashCode cover
 * every field, and toString lists each field by name. A deserializer fills all seven through the
 * bitmask constructor, which rejects input that lacks any of them. The six-argument constructor
 * fixes appNeutral to a constant. The getters return the fields boxed as Objects, and
 * AppColorsCompanion supplies GxAppColorsSerializer.
 */
package app.theme2;

import app.callback.StringBuilders;

import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.PluginExceptionsKt;

@Serializable
public final class GxAppColors {
    public static final AppColorsCompanion Companion = new AppColorsCompanion();
    public final long appSuccess;
    public final long appUrlLink;
    public final long appSuccessContainer;
    public final long appOnSuccessContainer;
    public final long appNeutral;
    public final long appNeutralContainer;
    public final long appOnNeutralContainer;

    // deserialization constructor; seen is the bitmask of the fields present
    public GxAppColors(int seen, long appSuccess, long appUrlLink, long appSuccessContainer, long appOnSuccessContainer, long appNeutral, long appNeutralContainer, long appOnNeutralContainer) {
        // 127 is seven one-bits, one per field; seen = 63 leaves one of them clear, so 63 & 127 =
        // 63, which is not 127, and the missing-field exception path runs.
        if (127 != (seen & 127)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 127, GxAppColorsSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.appSuccess = appSuccess;
        this.appUrlLink = appUrlLink;
        this.appSuccessContainer = appSuccessContainer;
        this.appOnSuccessContainer = appOnSuccessContainer;
        this.appNeutral = appNeutral;
        this.appNeutralContainer = appNeutralContainer;
        this.appOnNeutralContainer = appOnNeutralContainer;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GxAppColors)) {
            return false;
        }
        GxAppColors gxAppColors = (GxAppColors) obj;
        // Compares the seven raw long values with ==, so two instances are equal exactly when
        // every colour matches.
        return this.appSuccess == gxAppColors.appSuccess && this.appUrlLink == gxAppColors.appUrlLink && this.appSuccessContainer == gxAppColors.appSuccessContainer && this.appOnSuccessContainer == gxAppColors.appOnSuccessContainer && this.appNeutral == gxAppColors.appNeutral && this.appNeutralContainer == gxAppColors.appNeutralContainer && this.appOnNeutralContainer == gxAppColors.appOnNeutralContainer;
    }

    /**
     * Returns the long boxed as a Long. The other six getters do the same.
     */
    public final Object getAppNeutral() {
        return this.appNeutral;
    }

    public final Object getAppNeutralContainer() {
        return this.appNeutralContainer;
    }

    public final Object getAppOnNeutralContainer() {
        return this.appOnNeutralContainer;
    }

    public final Object getAppOnSuccessContainer() {
        return this.appOnSuccessContainer;
    }

    public final Object getAppSuccess() {
        return this.appSuccess;
    }

    public final Object getAppSuccessContainer() {
        return this.appSuccessContainer;
    }

    public final Object getAppUrlLink() {
        return this.appUrlLink;
    }

    @Override
    public final int hashCode() {
        // Folds the seven Long.hashCode values left to right with multiplier 31, over the same
        // fields equals checks, so equal objects hash alike; int overflow simply wraps.
        int result = Long.hashCode(this.appSuccess);
        result = result * 31 + Long.hashCode(this.appUrlLink);
        result = result * 31 + Long.hashCode(this.appSuccessContainer);
        result = result * 31 + Long.hashCode(this.appOnSuccessContainer);
        result = result * 31 + Long.hashCode(this.appNeutral);
        result = result * 31 + Long.hashCode(this.appNeutralContainer);
        return result * 31 + Long.hashCode(this.appOnNeutralContainer);
    }

    @Override
    public final String toString() {
        // The builder starts from the class prefix, the appSuccess value and the next label, and
        // each remaining field is then appended after its label in declaration order.
        StringBuilder sb = StringBuilders.newBuilder("GxAppColors(appSuccess=", this.appSuccess, ", appUrlLink=");
        sb.append(this.appUrlLink);
        sb.append(", appSuccessContainer=");
        sb.append(this.appSuccessContainer);
        sb.append(", appOnSuccessContainer=");
        sb.append(this.appOnSuccessContainer);
        sb.append(", appNeutral=");
        sb.append(this.appNeutral);
        sb.append(", appNeutralContainer=");
        sb.append(this.appNeutralContainer);
        sb.append(", appOnNeutralContainer=");
        sb.append(this.appOnNeutralContainer);
        sb.append(")");
        return sb.toString();
    }

    /**
     * There is no appNeutral parameter, so every instance built here shares the same appNeutral
     * constant; only the bitmask constructor sets it from an argument.
     */
    public GxAppColors(long appSuccess, long appUrlLink, long appSuccessContainer, long appOnSuccessContainer, long appNeutralContainer, long appOnNeutralContainer) {
        this.appSuccess = appSuccess;
        this.appUrlLink = appUrlLink;
        this.appSuccessContainer = appSuccessContainer;
        this.appOnSuccessContainer = appOnSuccessContainer;
        this.appNeutral = 4288716960L;
        this.appNeutralContainer = appNeutralContainer;
        this.appOnNeutralContainer = appOnNeutralContainer;
    }
}
