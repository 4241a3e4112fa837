package widgets;

import androidx.compose.runtime.Composer;

/**
 * The placeholder a form screen shows while its session is not ready (GlyphIcons' icon-font
 * contents): the waiting screen (app.ui6.WaitContent), under the lowered call form.
 */
public final class ContentBlock {
    public static final ContentBlock instance = new ContentBlock();

    private ContentBlock() {}

    public void render(Object first, Object second, Composer composer, int changed, int defaults) {
        app.ui6.WaitContentKt.WaitContent(composer, changed & 1);
    }
}
