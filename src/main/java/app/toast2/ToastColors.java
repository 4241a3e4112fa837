/*
 * Immutable set of five color longs for one toast style; the constructor takes them in the order
 * container, content, border, icon, accent, which differs from the field order.
 */
package app.toast2;

public final class ToastColors {
    public final long borderColor;
    public final long containerColor;
    public final long contentColor;
    public final long accentColor;
    public final long iconColor;

    public ToastColors(long containerColor, long contentColor, long borderColor, long iconColor, long accentColor) {
        this.containerColor = containerColor;
        this.contentColor = contentColor;
        this.borderColor = borderColor;
        this.iconColor = iconColor;
        this.accentColor = accentColor;
    }
}
