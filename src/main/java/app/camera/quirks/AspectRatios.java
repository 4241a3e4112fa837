/*
 * Holds one shared 16:9 Rational aspect-ratio constant.
 */
package app.camera.quirks;

import android.util.Rational;

public abstract class AspectRatios {
    public static final Rational ASPECT_16_9 = new Rational(16, 9);
}
