package screen

import androidx.compose.runtime.Composer
import androidx.compose.ui.platform.LocalConfiguration

/**
 * The width class of the window the composition runs in: COMPACT below 600 dp (phones), WIDE from
 * 600 dp on (tablets, landscape), the Material breakpoint.
 */
enum class WindowSize {
    COMPACT,
    WIDE;

    companion object {
        @JvmStatic
        fun current(composer: Composer): WindowSize =
            if (composer.consume(LocalConfiguration).screenWidthDp < 600) COMPACT else WIDE
    }
}
