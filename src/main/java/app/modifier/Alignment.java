/*
 * Exposes Compose's Alignment constants as static fields under other names; each is read once from
 * the Companion's getters when the class loads.
 */
package app.modifier;

/** Alignment.Companion's members under the names some lowered layouts use. */
public final class Alignment {
    /**
     * Only static fields are used, so the class is never instantiated.
     */
    private Alignment() {}

    public static final androidx.compose.ui.Alignment topStart = androidx.compose.ui.Alignment.Companion.getTopStart();
    public static final androidx.compose.ui.Alignment center = androidx.compose.ui.Alignment.Companion.getCenter();
    /**
     * The Horizontal fields fit a Column's horizontal alignment and the Vertical fields a Row's.
     */
    public static final androidx.compose.ui.Alignment.Horizontal start = androidx.compose.ui.Alignment.Companion.getStart();
    public static final androidx.compose.ui.Alignment.Horizontal CenterHorizontally = androidx.compose.ui.Alignment.Companion.getCenterHorizontally();
    public static final androidx.compose.ui.Alignment.Vertical CenterVertically = androidx.compose.ui.Alignment.Companion.getCenterVertically();
    public static final androidx.compose.ui.Alignment.Vertical Top = androidx.compose.ui.Alignment.Companion.getTop();
}
