/*
 * Lets ScanContent call the composable scanContent from Java by passing the Composer and a
 * changed-flags value of 0.
 */
package app.scanparts;

import androidx.compose.runtime.Composer;
import app.meter.MeterAnalyzer;

/** scanContent (ScanContentKt.kt) in the lowered call form. */
public final class ScanContentBridge {
    private ScanContentBridge() {}

    public static void scanContent(MeterAnalyzer result, Composer composer, int changed) {
        ScanContentKt.scanContent(result, composer, 0);
    }
}
