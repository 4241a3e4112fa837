/*
 * Holds one masked meter frame with its recognised text and consumption.
 */
package app.meter

import android.graphics.Bitmap
import abonent.payment.ConsumResult

data class MaskedResult(val bitmap: Bitmap, val text: String, val consum: ConsumResult)
