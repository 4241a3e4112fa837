/*
 * Packages a call to one ToastComponents composable, with its toast entry and flags, as a
 * Function2 that a composer can run later; $variant, fixed at construction, decides which member
 * runs, and the second invoke argument is never read.
 */
package app.toast;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class OverlayActionWrapper implements Function2 {
    // selects which ToastComponents member is recomposed
    public final int $variant;
    public final ToastComponents $renderer;
    public final Toast2 $entry;
    public final int $flags;

    public OverlayActionWrapper(final ToastComponents renderer, final Toast2 entry, final int n, final int variant) {
        super();
        this.$variant = variant;
        this.$renderer = renderer;
        this.$entry = entry;
        this.$flags = n;
    }

    @Override
    public final Object invoke(final Object composer, final Object o) {
        // Variant 0 calls ToastIcon and 1 calls ToastText; every other value, 2 included, reaches
        // the default branch and ToastItem.
        switch (this.$variant) {
            default: {
                final ToastComponents $renderer = this.$renderer;
                // Each branch sets bit 0x1 on the stored flags before u2.b_2.w, so stored flags 6
                // are passed as 7 and 7 stays 7.
                $renderer.ToastItem(this.$entry, (androidx.compose.runtime.Composer)composer, u2.b_2.w(this.$flags | 0x1));
                return Unit.INSTANCE;
            }
            case 1: {
                final ToastComponents $renderer2 = this.$renderer;
                $renderer2.ToastText(this.$entry, (androidx.compose.runtime.Composer)composer, u2.b_2.w(this.$flags | 0x1));
                return Unit.INSTANCE;
            }
            case 0: {
                final ToastComponents $renderer3 = this.$renderer;
                $renderer3.ToastIcon(this.$entry, (androidx.compose.runtime.Composer)composer, u2.b_2.w(this.$flags | 0x1));
                return Unit.INSTANCE;
            }
        }
    }
}
