/*
 * Holds one shared PlaceholderView instance for reuse.
 */
package app.painter;

public abstract class PlaceholderViews {
    public static final PlaceholderView PLACEHOLDER_VIEW = new PlaceholderView();
}
