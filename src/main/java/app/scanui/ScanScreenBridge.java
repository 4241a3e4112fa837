/*
 * Casts the untyped content to a parameterless composable lambda's call form, which takes a
 * Composer and a changed Int, and calls scanFrame with changed flags 0.
 */
package app.scanui;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** scanFrame (ScanScreen.kt) in the lowered call form. */
public final class ScanScreenBridge {
    private ScanScreenBridge() {}

    @SuppressWarnings("unchecked")
    public static void frame(Object content, Composer composer) {
        ScanScreenKt.scanFrame((Function2<Composer, Integer, Unit>) content, composer, 0);
    }
}
