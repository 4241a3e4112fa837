package theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import app.theme2.AppColorScheme
import app.theme2.GxFormDp

/** Three steps of one kind of gap, plus the usual horizontal and vertical one. */
data class DimensionSteps(val small: Dp, val medium: Dp, val large: Dp, val horizontal: Dp, val vertical: Dp)

/**
 * The layout dimensions of the server theme (GxFormDp): spacing is the vertical gap between
 * elements, padding the horizontal inset, each small / medium (the item values) / large.
 */
data class AppDimensions(val spacing: DimensionSteps, val padding: DimensionSteps) {
    companion object {
        fun of(dp: GxFormDp): AppDimensions = AppDimensions(
            spacing = DimensionSteps(
                dp.small.height.dp, dp.item.height.dp, dp.large.height.dp,
                dp.item.width.dp, dp.item.height.dp,
            ),
            padding = DimensionSteps(
                dp.small.width.dp, dp.item.width.dp, dp.large.width.dp,
                dp.item.width.dp, dp.item.height.dp,
            ),
        )
    }
}

/** The app's colour roles of the theme in force. */
@Composable
fun appColors(): AppColorScheme = AppTheme.localColors.current

/** The layout dimensions of the theme in force. */
@Composable
fun appDimensions(): AppDimensions = AppTheme.localDimensions.current
