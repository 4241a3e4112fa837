package shape

import androidx.compose.foundation.shape.CornerSize
import androidx.compose.ui.unit.dp

/** CornerSize(size.dp): a fixed corner of the given size in dp. */
fun FixedCornerSize(sizeDp: Float): CornerSize = CornerSize(sizeDp.dp)
