package u2;

import androidx.compose.runtime.Composer;

/** R8 name of Composer.Companion: a is Composer.Empty. */
public final class m_2 {
    private m_2() {}

    public static final Object a = Composer.Companion.getEmpty();
}
