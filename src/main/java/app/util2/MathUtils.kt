/*
 * These are numeric helpers: an approximate cube root and two linear interpolations. There is also
 * a mapper from PayHistoryItem to HistoryEntry that returns null when a required field is missing.
 */
package app.util2

import app.debug.createLogger
import app.gx.model.HistoryEntry
import app.upload.NotFoundException
import ru.sellenex.kmp.rpc.rpcmobile.PayHistoryItem

/**
 * Быстрый cube root: начальное приближение по битам числа и две итерации Ньютона.
 */
public fun cbrt(x: Float): Float {
    val bits = x.toRawBits()
    // Dividing the raw bits by three roughly divides the exponent by three, which gives the first
    // guess that the Newton steps refine.
    val initial = ((bits.toLong() and 0x1ffffffffL) / 3).toInt() + 0x2a510554 // hex magic constant
    var y = Float.fromBits(initial)
    // 2 итерации Ньютона: y - (y - x / y²) * (1/3)
    y = y - (y - x / (y * y)) * 0.33333334f
    y = y - (y - x / (y * y)) * 0.33333334f
    return y
}


/**
 * The difference is rounded, not truncated: lerp(0.5f, 0, 3) gives 0 + round(1.5) = 2.
 */
public fun lerp(fraction: Float, start: Int, stop: Int): Int = start + Math.round((stop - start).toDouble() * fraction).toInt()

public fun lerp(start: Float, stop: Float, fraction: Float): Float = start * (1.0f - fraction) + stop * fraction

fun PayHistoryItem.toGxPayItem(): HistoryEntry? {
    val l = createLogger(3, this)
    try {
        // A missing required field throws NotFoundException, and the catch logs it and returns
        // null. Any other error while building the entry also yields null.
        return HistoryEntry(
            payNumber = payNumber ?: throw NotFoundException(),
            payCreateDate = payCreateDate ?: throw NotFoundException(),
            paySumm = paySumm ?: throw NotFoundException(),
            payCommission = payCommission,
            payStatus = statusFromCode(payStatus),
            payAgent = payAgent ?: throw NotFoundException(),
            payCompletedDate = payCompletedDate,
            paymentGate = paymentGate,
            accept = accept,
            needAccept = needAccept ?: throw NotFoundException(),
            description = description,
            address = address,
            lastErrorMessage = lastErrorMessage
        )
    } catch (e: Throwable) {
        l.error("PayHistoryItem.toGxPayItem", e)
        return null
    }
}
