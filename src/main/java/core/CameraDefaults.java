/*
 * Holds the AppTheme built by ComposeUtils.localOf from FormComposables.DEFAULT as a shared static
 * default.
 */
package core;

import compose.AppTheme;
import compose.ComposeUtils;

public abstract class CameraDefaults {
    public static final AppTheme defaultOptions = ComposeUtils.localOf(FormComposables.DEFAULT);
}
