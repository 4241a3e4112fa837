/*
 * Holds one float, heightDp, which its only constructor sets to 380.
 */
package app.toast;

public final class SheetHeightConfig {
    public final float heightDp;

    public SheetHeightConfig() {
        super();
        this.heightDp = 380;
    }
}
