/*
 * Pairs a sign-symmetric piecewise-linear lookup with PlatformUtils, which implements many small
 * service interfaces. Most crypto factory methods pass the algorithm name to the matching JCA
 * getInstance call. The capture queries return fixed answers, and createComponent chooses what to
 * build from the type set at construction. padBytes and checkPadding fill and measure a tail of
 * repeated bytes, and drawIndicator measures both tabs with the companion's tabBounds.
 */
package app.platform

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.hardware.camera2.CaptureResult
import android.view.View
import androidx.databinding.d_2
import androidx.databinding.y_2
import androidx.databinding.z_2
import app.animation.Interpolation
import app.binding.BindingListener
import app.capture.CaptureResultInfo
import app.capture.ExposureState
import app.capture.FocusState
import app.capture.RefreshMode
import app.capture.WhiteBalanceState
import app.crypto.ProviderHelper
import app.di.DependencyContainer
import app.di.InstanceFactory
import app.form4.FormHelper
import app.forms.FormComponent
import app.lexer.CharToken
import app.lexer.CharTokens
import app.module.ModuleSource
import app.padding.BlockPadding
import app.pot.DefaultPotConfig
import app.pot.PotApi
import app.pot.PotConfig
import app.pot.options.PotOptions
import app.security.SecurityFactory
import app.tabs.TabContentView
import app.text.CharTable
import app.ui.DisplayUnits
import app.versioning.Versioned
import com.google.android.material.tabs.TabLayout
import java.lang.ref.ReferenceQueue
import java.security.AlgorithmParameters
import java.security.KeyFactory
import java.security.MessageDigest
import java.security.Provider
import java.security.SecureRandom
import java.security.Signature
import java.security.cert.CertificateFactory
import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.SecretKeyFactory
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sign

/**
 * Looks up |value| in xs→ys and gives the result the sign of value. xs must be sorted ascending
 * for binarySearch. With xs=[1,2] and ys=[10,30], 2 gives 30, -1.5 gives -20 (t=0.5), 0.5 gives 5,
 * and 0 gives 0 because sign(0) is 0.
 */
fun interpolate(value: Float, xs: FloatArray, ys: FloatArray): Float {
    val absoluteX = abs(value)
    val valueSign = sign(value)
    val insertionSearch = java.util.Arrays.binarySearch(xs, absoluteX)
    if (insertionSearch >= 0) {
        return valueSign * ys[insertionSearch]
    }
    // When there is no exact match, binarySearch returns -(insertion point) - 1, and this recovers
    // the index of the first x greater than |value|.
    val trueInsertionPosition = -(insertionSearch + 1)
    val normalizedY = when {
        // The early return skips the sign multiply below, but scaling by value itself keeps the
        // sign. With the example table, 3 gives 30/2*3 = 45 and -3 gives -45.
        trueInsertionPosition - 1 >= xs.size - 1 -> {
            // Beyond the table: extrapolate linearly from the last point, keeping the input's sign
            val lastX = xs[xs.size - 1]
            val lastY = ys[xs.size - 1]
            return if (lastX == 0f) {
                0f
            } else {
                lastY / lastX * value
            }
        }
        // Below the first x the segment starts at the origin, so small inputs scale toward ys[0]
        // instead of clamping to it.
        trueInsertionPosition - 1 == -1 -> {
            val startX = 0f
            val endX = xs[0]

            val startY = 0f
            val endY = ys[0]

            val t = if (endX == startX) 0f else (absoluteX - startX) / (endX - startX)
            val clampedT = max(0f, min(1f, t))
            (endY - startY) * clampedT + startY
        }
        else -> {
            val startX = xs[trueInsertionPosition - 1]
            val endX = xs[trueInsertionPosition]

            val startY = ys[trueInsertionPosition - 1]
            val endY = ys[trueInsertionPosition]

            // Two equal neighbouring xs would divide by zero, so t falls back to 0 and the start y
            // is used.
            val t = if (endX == startX) 0f else (absoluteX - startX) / (endX - startX)
            val clampedT = max(0f, min(1f, t))
            (endY - startY) * clampedT + startY
        }
    }

    return normalizedY * valueSign
}

open class PlatformUtils(
    val type: Int
): d_2,
    BlockPadding,
    InstanceFactory,
    CaptureResultInfo,
    ProviderHelper,
    SecurityFactory,
    Versioned {

    /**
     * Both secondary constructors ignore their arguments and only fix type: 18 here and 10 below.
     * createComponent matches neither, so both build a BaseViewHolder.
     */
    constructor(values: IntArray, animator: ValueAnimator) : this(18)

    constructor(source: ModuleSource) : this(10)

    override val defaultId: Long = -1L

    override fun createSignature(algorithm: String): Signature {
        return Signature.getInstance(algorithm)
    }

    override fun createKeyFactory(algorithm: String, provider: Provider?): Any {
        return if (provider == null) {
            KeyFactory.getInstance(algorithm)
        } else {
            KeyFactory.getInstance(algorithm, provider)
        }
    }

    // Fills the tail with 0xff when the last data bit is 0, otherwise with 0x00
    override fun padBytes(bytes: ByteArray, offset: Int): Int {
        // Fills from offset to the end and returns how many bytes it wrote. With offset 0 the
        // array's last byte picks the fill value. For example, with size 8, offset 5 and
        // bytes[4]=0x02, bytes 5..7 become 0xff and it returns 3.
        val paddingSize = bytes.size - offset
        val lastBitClear = if (offset > 0) {
            bytes[offset - 1].toInt() and 1 == 0
        } else {
            bytes[bytes.size - 1].toInt() and 1 == 0
        }
        val paddingValue = (if (lastBitClear) 0xff else 0).toByte()
        for (i in offset until bytes.size) {
            bytes[i] = paddingValue
        }
        return paddingSize
    }

    override fun createMac(algorithm: String): Mac {
        return Mac.getInstance(algorithm)
    }

    override fun getWhiteBalanceState(): WhiteBalanceState = WhiteBalanceState.UNKNOWN

    // Counts the trailing bytes equal to the last byte without branching on their values
    override fun checkPadding(bytes: ByteArray): Int {
        var result = 1
        var matchMask = -1
        val fillValue = bytes[bytes.size - 1].toInt() and 0xff
        for (padOffset in bytes.size - 2 downTo 0) {
            // (x xor fill) - 1 is negative only when x equals fill, and shr 31 turns that into an
            // all-ones mask; any other x gives 0. Once a mismatch zeroes matchMask it stays zero,
            // so result counts only the unbroken run. For example, [0x41, 0x07, 0x07, 0x07] gives
            // 3.
            val padMatch = (((bytes[padOffset].toInt() and 0xff) xor fillValue) - 1) shr 31
            matchMask = matchMask and padMatch
            result -= matchMask
        }
        return result
    }

    /**
     * Types 13 and 14 get their own components. Every other type needs a Context in the container,
     * because the result of get is cast to Context.
     */
    override fun createComponent(value: DependencyContainer): Any = when (type) {
        13 -> ChangeContinuation()
        14 -> FormComponent(value.provider(FormHelper::class.java))
        else -> BaseViewHolder(value.get(Context::class.java) as Context)
    }

    /**
     * Ignores the given generator, and createSecureRandom makes a new one on each call.
     */
    override fun setRandom(random: SecureRandom) = Unit

    override fun createAlgorithmParameters(algorithm: String?): AlgorithmParameters {
        return AlgorithmParameters.getInstance(algorithm)
    }

    fun drawIndicator(
        layout: TabLayout,
        start: View?,
        end: View?,
        offset: Float,
        indicator: Drawable
    ) {
        // A null start or end tab is measured as an empty rectangle at the origin.
        val startBounds = tabBounds(layout, start)
        val endBounds = tabBounds(layout, end)

        // Only the left and right edges follow offset; top and bottom stay at the indicator's
        // current bounds. toInt truncates the tab edges to whole pixels.
        indicator.setBounds(
            Interpolation.lerp(
                offset, startBounds.left.toInt(), endBounds.left.toInt()
            ),
            indicator.bounds.top,
            Interpolation.lerp(
                offset, startBounds.right.toInt(), endBounds.right.toInt()
            ),
            indicator.bounds.bottom
        )
    }

    override fun createMessageDigest(algorithm: String?): MessageDigest {
        return MessageDigest.getInstance(algorithm)
    }

    override fun createKeyFactory(algorithm: String?): KeyFactory {
        return KeyFactory.getInstance(algorithm)
    }

    override fun createSecretKeyFactory(algorithm: String?): SecretKeyFactory {
        return SecretKeyFactory.getInstance(algorithm)
    }

    override fun getVersion(): Int = 1

    override fun getFocusState(): FocusState = FocusState.UNKNOWN

    override fun createCipher(algorithm: String): Cipher {
        return Cipher.getInstance(algorithm)
    }

    override fun createCertificateFactory(algorithm: String?): CertificateFactory {
        return CertificateFactory.getInstance(algorithm)
    }

    override fun createSecureRandom(): SecureRandom {
        // Uses the default algorithm of the highest-priority installed provider.
        return SecureRandom()
    }

    override fun getDefaultMode(): RefreshMode = RefreshMode.DEFAULT

    override fun getExposureState(): ExposureState = ExposureState.UNKNOWN

    override fun getCaptureResult(): CaptureResult? = null

    override fun o(
        owner: y_2,
        eventId: Int,
        handler: ReferenceQueue<*>?
    ): z_2 {
        return BindingListener(owner, eventId, handler).listener as z_2
    }

    companion object {

        @Volatile
        @JvmField
        var instance: PlatformUtils? = null

        @JvmStatic
        fun configure(block: PotConfig.() -> Unit): PotApi {
            return PotApi(
                DefaultPotConfig(PotOptions(0)).apply(block).build(),
                0
            )
        }

        @JvmStatic
        fun charToken(c: Char): CharToken = when (c) {
            '"' -> CharTokens.DOUBLE_QUOTE
            '\'' -> CharTokens.SINGLE_QUOTE
            '(' -> CharTokens.OPEN_PAREN
            ')' -> CharTokens.CLOSE_PAREN
            '[' -> CharTokens.OPEN_BRACKET
            ']' -> CharTokens.CLOSE_BRACKET
            '<' -> CharTokens.LESS_THAN
            '>' -> CharTokens.GREATER_THAN
            else -> CharTokens.TEXT
        }

        // Two-level lookup: codes below 256 index the table directly, higher ones go through their block
        @JvmStatic
        fun tableValue(code: Int): Int {
            val lowByte = code and 0xff
            if (lowByte == code) {
                return CharTable.codes[lowByte]
            }
            // For example, 0x1234 uses blocks[0x12] or 0x34 as its index into codes, so each block
            // entry needs its low eight bits free for the low byte.
            return CharTable.codes[CharTable.blocks[code shr 8] or lowByte]
        }

        @JvmStatic
        fun tabBounds(layout: TabLayout, view: View?): RectF {
            view ?: return RectF()
            // With layout.F2 set, or for a view that is not a TabContentView, the tab's full
            // bounds are used.
            if (layout.F2 || view !is TabContentView) {
                return RectF(
                    view.left.toFloat(),
                    view.top.toFloat(),
                    view.right.toFloat(),
                    view.bottom.toFloat()
                )
            }
            val contentWidth = view.contentWidth
            val contentHeight = view.contentHeight
            val minContentWidth = DisplayUnits.dpToPx(view.context, 24).toInt()
            // Content narrower than the minimum is widened to it and centred on the tab. For a tab
            // from 100 to 300 with a minimum of 48 and content 40, the rect spans 176 to 224.
            // Integer halving drops odd pixels, so content 49 also gives a 48-wide rect.
            val visibleContentWidth = contentWidth.takeIf { realContentWidth ->
                realContentWidth >= minContentWidth
            } ?: minContentWidth
            val centerX = (view.left + view.right) / 2
            val centerY = (view.top + view.bottom) / 2
            return RectF(
                (centerX - visibleContentWidth / 2).toFloat(),
                (centerY - contentHeight / 2).toFloat(),
                (centerX + visibleContentWidth / 2).toFloat(),
                (centerY + contentHeight / 2).toFloat()
            )
        }
    }
}
