package layouts;

import androidx.compose.runtime.Composer;

/** A screen's frame: its content filling the screen, in the lowered call form. */
public final class ScreenLayout {
    public void render(Object content, Composer composer, int changed) {
        ScreenLayoutViewsKt.screenFrame(content, composer, 0);
    }
}
