package app.theme2;

import app.callback.StringBuilders;

import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.PluginExceptionsKt;

/**
 * Holds seven long color values. equals and hashCode compare all seven, in declaration order.
 */
@Serializable
public final class GxAppColors implements AppColorScheme {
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
        // Mask 127 sets the low seven bits, one per field, and all must be present. For example, a
        // seen value of 63 lacks bit 6 and throws; bits above 127 are ignored.
        if (127 != (seen & 127)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 127, GxAppColorsSerializer.INSTANCE.getDescriptor());
            // The call above always throws; this line only ends the branch for flow analysis.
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
        return this.appSuccess == gxAppColors.appSuccess && this.appUrlLink == gxAppColors.appUrlLink && this.appSuccessContainer == gxAppColors.appSuccessContainer && this.appOnSuccessContainer == gxAppColors.appOnSuccessContainer && this.appNeutral == gxAppColors.appNeutral && this.appNeutralContainer == gxAppColors.appNeutralContainer && this.appOnNeutralContainer == gxAppColors.appOnNeutralContainer;
    }

    /**
     * Returns the long boxed as a Long to fit the Object-typed interface. The other six getters do
     * the same.
     */
    @Override // app.theme2.AppColorScheme
    public final Object getAppNeutral() {
        return this.appNeutral;
    }

    @Override // app.theme2.AppColorScheme
    public final Object getAppNeutralContainer() {
        return this.appNeutralContainer;
    }

    @Override // app.theme2.AppColorScheme
    public final Object getAppOnNeutralContainer() {
        return this.appOnNeutralContainer;
    }

    @Override // app.theme2.AppColorScheme
    public final Object getAppOnSuccessContainer() {
        return this.appOnSuccessContainer;
    }

    @Override // app.theme2.AppColorScheme
    public final Object getAppSuccess() {
        return this.appSuccess;
    }

    @Override // app.theme2.AppColorScheme
    public final Object getAppSuccessContainer() {
        return this.appSuccessContainer;
    }

    @Override // app.theme2.AppColorScheme
    public final Object getAppUrlLink() {
        return this.appUrlLink;
    }

    @Override
    public final int hashCode() {
        // Each nested a_2.g call takes the running value, the next field and 31, in the same field
        // order as equals. appOnNeutralContainer is added last without a multiplier.
        return Long.hashCode(this.appOnNeutralContainer) + org.bouncycastle.jcajce.provider.asymmetric.dh.a_2.g(this.appNeutralContainer, org.bouncycastle.jcajce.provider.asymmetric.dh.a_2.g(this.appNeutral, org.bouncycastle.jcajce.provider.asymmetric.dh.a_2.g(this.appOnSuccessContainer, org.bouncycastle.jcajce.provider.asymmetric.dh.a_2.g(this.appSuccessContainer, org.bouncycastle.jcajce.provider.asymmetric.dh.a_2.g(this.appUrlLink, Long.hashCode(this.appSuccess) * 31, 31), 31), 31), 31), 31);
    }

    @Override
    public final String toString() {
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
     * There is no appNeutral parameter: appNeutral is always set to the fixed value below, and the
     * other six fields come from the arguments in order.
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
