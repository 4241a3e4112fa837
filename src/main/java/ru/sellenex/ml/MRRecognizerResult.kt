/*
 * One recognition outcome per id: success flag, error, and optional bitmaps, text, time, accuracy.
 */
package ru.sellenex.ml

import android.graphics.Bitmap

data class MRRecognizerResult(
    val id: Long,
    val success: Boolean,
    val error: String?,
    val src: Bitmap? = null,
    val mask: Bitmap? = null,
    val masked: Bitmap? = null,
    val text: String? = null,
    val time: Float? = null,
    val accuracy: Float? = null
)
