/*
 * Declares abstract typeface and weight hooks, and unitScale returns a new ScaleFactor of 1.0 on
 * both axes on each call.
 */
package app.util2;

import android.graphics.Typeface;

import app.geometry.ScaleFactor;

public abstract class TypefaceStyler {
    public abstract void applyTypeface(Typeface typeface, boolean flag);

    public abstract void applyWeight(int weight);

    public static ScaleFactor unitScale() {
        return new ScaleFactor(1.0f, 1.0f);
    }
}
