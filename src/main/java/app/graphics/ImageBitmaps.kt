package app.graphics

import androidx.compose.ui.graphics.ImageBitmap

/** ImageBitmap(width, height) (LazyValueFactory case 16: the empty image bitmap of the shared resources). */
fun createBitmapImage(width: Int, height: Int): ImageBitmap = ImageBitmap(width, height)
