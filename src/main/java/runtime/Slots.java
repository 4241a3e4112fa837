package runtime;

import androidx.compose.runtime.Composer;

/** Composer.Empty, the marker of a slot not yet remembered. */
public final class Slots {
    private Slots() {}

    public static final Object empty = Composer.Companion.getEmpty();
    public static final Object EMPTY = empty;
}
