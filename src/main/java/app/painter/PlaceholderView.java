/*
 * Placeholder h_2 in which p() always throws UnsupportedOperationException and s() always returns
 * null.
 */
package app.painter;

import android.graphics.drawable.Drawable;
import android.view.View;

import q9.h_2;

public final class PlaceholderView implements h_2 {
    @Override
    public final View p() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Drawable s() {
        return null;
    }
}
