package u3

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.VectorPainter
import androidx.compose.ui.graphics.vector.rememberVectorPainter

/** rememberVectorPainter(image), for b_2 (Java). */
@Composable
fun loweredVectorPainter(image: ImageVector): VectorPainter = rememberVectorPainter(image)
