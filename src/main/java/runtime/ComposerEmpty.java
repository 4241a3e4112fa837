package runtime;

import androidx.compose.runtime.Composer;

/** Composer.Empty, the marker of a slot not yet remembered. */
public final class ComposerEmpty {
    private ComposerEmpty() {}

    public static final Object value = Composer.Companion.getEmpty();
}
