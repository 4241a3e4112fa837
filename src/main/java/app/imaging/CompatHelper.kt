/*
 * Collects several unrelated interface implementations in one class: logging routed to
 * android.util.Log, camcorder-profile and key-pair-generator lookups, byte-array helpers,
 * data-binding reference creation, a drawable factory and image post-processing. processImage is
 * the main data path. It turns a RawImageInput into a ProcessedImage by reading EXIF from JPEG
 * plane bytes, then either recomputing size, crop rect and transform against the EXIF rotation or
 * passing the crop region through unchanged. Instances hold no state beyond kind, and the scroll,
 * shutdown and seed callbacks do nothing.
 */
package app.imaging

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import android.media.CamcorderProfile
import android.util.Log
import android.util.Size
import android.util.TypedValue
import androidx.camera.core.internal.compat.quirk.ImageCaptureRotationOptionQuirk
import app.callback.ActionRowHolder
import app.camera2.DelegatingCamera
import app.platform.PlatformUtils
import app.text2.CommonUtils
import app.util2.AuthenticatorSupport
import app.util2.MathUtil
import capture.Config2
import capture.ImageException
import com.telrotec.mobile.R
import compat.CompatBridge
import components.ClassRef
import components.ComponentCreator
import config.CaptureConfig
import config.ImageMetadata
import counters.CounterEntry
import crypto.KeyEngineFactory
import exif.ExifInputStream
import format.FormatChecker
import iconfont.ResourceIds
import icons.PersonDrawable
import imageutil.ExifReader
import imageutil.TransformUtils
import logging.EventLogger
import markdown2.PathStack
import output.ProcessedImage
import padding.BytePadding
import processing.CropRegion
import processing.RawImageInput
import profile.CamcorderProfileProvider
import quirks.ConfigProvider
import scroll.ScrollListener
import versions.Dependency
import versions.DependencySet
import java.io.ByteArrayInputStream
import java.io.IOException
import java.lang.ref.ReferenceQueue
import java.nio.Buffer
import java.security.KeyPairGenerator
import java.security.Provider
import java.security.SecureRandom
import java.util.logging.Level
import view.tree.BaseAppLoader

class CompatHelper(tag: Byte, @JvmField val kind: Int) :
    androidx.databinding.d_2,
    KeyEngineFactory,
    ScrollListener,
    BaseAppLoader,
    ComponentCreator,
    EventLogger,
    BytePadding,
    CamcorderProfileProvider,
    CounterEntry {

    override fun isEnabled(): Boolean {
        return true
    }

    /**
     * Level.OFF is dropped here because its intValue is Integer.MAX_VALUE, which toAndroidPriority
     * would otherwise map to the error priority.
     */
    override fun log(level: Level, msg: String) {
        if (level != Level.OFF) {
            Log.println(
                /* priority = */ toAndroidPriority(level),
                /* tag = */ LOG_TAG,
                /* msg = */ msg
            )
        }
    }

    override fun getCamcorderProfile(
        cameraId: Int,
        quality: Int
    ): CamcorderProfile {
        return CamcorderProfile.get(cameraId, quality)
    }

    /**
     * A null provider uses the default provider search; an unknown algorithm makes getInstance
     * throw NoSuchAlgorithmException.
     */
    override fun createKeyPairGenerator(
        algorithm: String,
        provider: Provider?,
    ): Any {
        val delegate: KeyPairGenerator =
            if (provider == null) KeyPairGenerator.getInstance(algorithm)
            else KeyPairGenerator.getInstance(algorithm, provider)
        return delegate
    }

    fun processImage(image: Any): Any {
        // Any input that is not a RawImageInput fails here with a ClassCastException.
        val rawImageInput: RawImageInput = image as RawImageInput
        val imageProxy: Config2 = rawImageInput.image
        val cropSize: CropRegion = rawImageInput.cropRegion
        val exifData: ExifReader? = if (FormatChecker.isJpegFormat(imageProxy.format)) {
            try {
                // The whole of plane 0 is copied into a byte array for the EXIF parser, and the
                // buffer is rewound before and after so later readers start at position 0.
                val buffer = imageProxy.planes()[0].buffer()
                (buffer as Buffer).rewind()
                val bytes = ByteArray(buffer.capacity())
                buffer.get(bytes)
                val stream = ByteArrayInputStream(bytes)
                val exif1 = ExifReader(ExifInputStream(stream))
                (imageProxy.planes()[0].buffer() as Buffer).rewind()
                exif1
            } catch (e: IOException) {
                throw ImageException("Failed to extract EXIF data.", e)
            }
        } else null

        // When the quirk is present, the ROTATION_OPTION value is evaluated and discarded, and
        // control falls to the pass-through path below, keeping the crop region as given even for
        // JPEG.
        if (ConfigProvider.quirks.findInstance(ImageCaptureRotationOptionQuirk::class.java) != null) {
            CaptureConfig.ROTATION_OPTION
        } else if (FormatChecker.isJpegFormat(imageProxy.format)) {
            AuthenticatorSupport.checkNotNull(
                exifData,
                "JPEG image must have exif."
            )
            val exif1 = exifData!!
            val size = Size(imageProxy.imageWidth(), imageProxy.imageHeight())
            // The rotation still to apply is the requested one minus what EXIF already records;
            // for example, 90 requested with EXIF 90 gives 0, so a 640x480 image keeps its size,
            // while EXIF 0 gives 90 and the output becomes 480x640.
            val rotationDegrees = cropSize.rotationDegrees - exif1.rotationDegrees()
            // A quarter turn swaps width and height of the output.
            val displayCropSize: Size = if (TransformUtils.isQuarterTurn(TransformUtils.normalizeDegrees(rotationDegrees))) {
                Size(size.height, size.width)
            } else {
                size
            }
            val rect = RectF(0.0f, 0.0f, size.width.toFloat(), size.height.toFloat())
            val outputRect = RectF(0.0f, 0.0f, displayCropSize.width.toFloat(), displayCropSize.height.toFloat())
            // Maps the image rectangle onto the possibly swapped output rectangle, applying
            // rotationDegrees.
            val displayToBufferMatrix: Matrix = TransformUtils.rectToRect(rect, outputRect, rotationDegrees, false)

            val sensorRect: Rect = cropSize.cropRect
            val jpegRect = RectF(sensorRect)

            displayToBufferMatrix.mapRect(jpegRect)
            // After a rotation the mapped left or top can exceed right or bottom, so sort()
            // restores a valid rect before it is rounded to integers.
            jpegRect.sort()
            val outputRectInt = Rect()
            jpegRect.round(outputRectInt)

            // The EXIF rotation, not the residual one, is reported, since the pixels still carry
            // that orientation tag.
            val rotationDegrees1 = exif1.rotationDegrees()
            // Matrix(copy) copies the crop region's transform, so postConcat leaves cropSize
            // unchanged.
            val sensorToBufferMatrix = Matrix(cropSize.sensorToBufferTransform)
            sensorToBufferMatrix.postConcat(displayToBufferMatrix)

            // Metadata comes from a DelegatingCamera's delegate when the image info is one,
            // otherwise from a new PlatformUtils(9).
            val cameraCapture: ImageMetadata =
                when (imageProxy.imageInfo()) {
                    is DelegatingCamera -> {
                        val wrapper = imageProxy.imageInfo() as DelegatingCamera
                        wrapper.delegate
                    }
                    else -> PlatformUtils(9)
                }

            imageProxy.format
            return ProcessedImage(imageProxy, exif1, imageProxy.format, displayCropSize, outputRectInt, rotationDegrees1, sensorToBufferMatrix, cameraCapture)
        }

        // Reached for non-JPEG formats and whenever the rotation quirk is present; the crop rect,
        // rotation and transform are passed on as given.
        val outputRectInt: Rect = cropSize.cropRect
        val rotationDegrees = cropSize.rotationDegrees
        val sensorToBufferMatrix: Matrix = cropSize.sensorToBufferTransform
        val cameraCapture: ImageMetadata =
            when (imageProxy.imageInfo()) {
                is DelegatingCamera -> {
                    val wrapper = imageProxy.imageInfo() as DelegatingCamera
                    wrapper.delegate
                }
                else -> PlatformUtils(9)
            }

        val displayCropSize = Size(imageProxy.imageWidth(), imageProxy.imageHeight())
        // A JPEG reaches this check only when the quirk branch was taken above.
        if (FormatChecker.isJpegFormat(imageProxy.format)) {
            AuthenticatorSupport.checkNotNull(
                exifData,
                "JPEG image must have Exif."
            )
        }
        return ProcessedImage(imageProxy, exifData, imageProxy.format, displayCropSize, outputRectInt, rotationDegrees, sensorToBufferMatrix, cameraCapture)
    }

    override fun hasCamcorderProfile(cameraId: Int, quality: Int): Boolean {
        return CamcorderProfile.hasProfile(cameraId, quality)
    }

    override fun buildComponentSet(holder: ActionRowHolder): Any {
        // The dependency set produced by the holder for the Dependency class is wrapped in a
        // DependencySet.
        val deps = holder.setOf(ClassRef.of(Dependency::class.java))
        return DependencySet(deps)
    }

    /**
     * Zeroes array[offset until size] and returns how many bytes that covers; offset equal to size
     * returns 0, and a negative offset throws on the first write.
     */
    override fun zeroFill(array: ByteArray, offset: Int): Int {
        val length: Int = array.size - offset
        var i: Int = offset
        while (i < array.size) {
            array[i] = 0
            i++
        }
        return length
    }

    override fun logWithThrowable(level: Level, msg: String, thrown: Throwable) {
        if (level != Level.OFF) {
            var msg2: String = msg
            msg2 = CommonUtils.concatStrings(msg2, "\n").append(Log.getStackTraceString(thrown)).toString()
            Log.println(/* priority = */ toAndroidPriority(level), /* tag = */ LOG_TAG,
                /* msg = */
                msg2
            )
        }
    }

    // Counts the zero bytes at the end of the array without branching on the data.
    override fun countNonZeroBytes(array: ByteArray): Int {
        // (b - 1) shr 31 is -1 only for a zero byte, so mask stays -1 through the trailing zeros
        // and turns 0 for good at the first nonzero byte; [5, 0, 0] gives 2, all zeros gives size,
        // and an empty array gives 0.
        val size: Int = array.size
        var count: Int = 0
        var mask: Int = -1
        var i: Int = size - 1
        while (i >= 0) {
            mask = mask and ((array[i].toInt() and 255) - 1 shr 31)
            count -= mask
            i--
        }
        return count
    }

    fun createPersonDrawable(context: Context): PersonDrawable {
        val pd = PersonDrawable(context, ResourceIds.mdf_person)
        // The accent color is applied before the background and corner fields are set, and the
        // drawable is invalidated once after them.
        pd.colorList = ColorStateList.valueOf(pd.context.getColor(R.color.accent))
        pd.applyColor()
        val color = pd.context.getColor(R.color.primary)
        pd.backgroundPaint.setColor(color)
        pd.backgroundColor = color
        // A corner radius of -1 is replaced by 0 on each axis separately.
        if (pd.cornerRadiusX == -1) {
            pd.cornerRadiusX = 0
        }
        if (pd.cornerRadiusY == -1) {
            pd.cornerRadiusY = 0
        }
        pd.invalidateSelf()
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so on a density-2.0 screen the icon becomes 112
        // px square with 32 px of padding.
        val size: Int = TypedValue.applyDimension(1, 56f, pd.context.resources.displayMetrics).toInt()
        pd.sizeY = size
        pd.sizeX = size
        // Bounds are set after sizeX and sizeY so they match the 56 dp size.
        pd.setBounds(0, 0, size, size)
        pd.invalidateSelf()
        val padding = TypedValue.applyDimension(1, 16f, pd.context.resources.displayMetrics).toInt()
        pd.applyPadding(padding)
        return pd
    }

    override fun o(
        binding: androidx.databinding.y_2,
        i: Int,
        referenceQueue: ReferenceQueue<androidx.databinding.y_2>
    ): androidx.databinding.z_2 {
        // The bridge is passed into the z_2 constructor and then holds the new object as its
        // delegate, so each refers to the other.
        val helper = CompatBridge()
        helper.delegate = androidx.databinding.z_2(
            binding, i, helper, referenceQueue
        )
        return helper.delegate as androidx.databinding.z_2
    }

    override fun shutdown() {
    }

    override fun onScrollLimit(
        waveShape: Int,
        startValue: Int,
        scrollableRange: Int,
        absoluteProgress: Boolean
    ) {
    }

    override fun onScrollProgress(
        waveShape: Int,
        amplitude: Int,
        startValue: Int,
        scrollableRange: Int
    ) {
    }

    override fun toString(): String {
        // A kind of 9 is reported as "EmptyAction"; any other kind uses the default Object string.
        return when (kind) {
            9 -> "EmptyAction"
            else -> super.toString()
        }
    }

    /**
     * Fixes kind at 16. For each bit position i below the bit length of n - 2, it computes mulMod
     * values for 2^(i-1) and for the low bits of n - 2 when these reach 64, in a map that is local
     * to the constructor.
     */
    constructor(n: Int) : this(
        1.toByte(),
        16
    ) {
        val cachedBase: MutableMap<Int, Int> = HashMap()
        // For example, n = 202 gives mask 200 (binary 11001000) and k = 8, so i runs from 1 to 7.
        val mask: Int = n - 2
        val k: Int = 32 - Integer.numberOfLeadingZeros(mask)
        val exp1: Int = MathUtil.modInverse(-n)
        var i: Int = 1
        while (i < k) {
            // Infix shl binds more loosely than minus, so this is 1 shl (i - 1); for n = 202 only
            // i = 7 gives a base of 64 or more.
            val base: Int = 1 shl i - 1
            if (base >= 64) {
                if (!cachedBase.containsKey(base)) {
                    cachedBase[base] = mulMod(n, exp1, base)
                }
            }
            var bit: Int = 1 shl i
            if ((mask and bit) != 0) {
                bit--
                val index: Int = bit and mask
                if (index >= 64) {
                    if (!cachedBase.containsKey(index)) {
                        cachedBase[index] = mulMod(n, exp1, index)
                    }
                }
            }
            i++
        }
    }

    override fun seed(secureRandom: SecureRandom?) {
    }

    companion object {

        private const val LOG_TAG: String = "EventBus"

        @JvmField
        var instance: CompatHelper? = null

        @JvmStatic
        fun toAndroidPriority(level: Level): Int {
            return when {
                level.intValue() < 800 -> when {
                    level.intValue() < 500 -> 2
                    else -> 3
                }

                level.intValue() < 900 -> 4
                level.intValue() < 1000 -> 5
                else -> 6
            }
        }

        // Folds the value in steps of 32 bits, then shifts out the remaining bits.
        @JvmStatic
        fun mulMod(z: Int, n2: Int, mod: Int): Int {
            var mod2: Int = mod

            var p: Int = 1
            while (mod2 >= 32) {
                // Each step takes n2 * p as an unsigned 32-bit value, multiplies it by z as a
                // Long, adds p and keeps the high 32 bits; a mod below 32 skips the loop.
                p = (((((n2 * p).toLong() and 0xffffffffL) * z) + p) ushr 32).toInt()
                mod2 -= 32
            }
            return if (mod2 > 0) {
                (((((n2 * p and (-1 ushr -mod2)).toLong() and 0xffffffffL) * z) + p) ushr mod2).toInt()
            } else p
        }

        @JvmStatic
        fun appendElement(
            origin: PathStack, newLength: Int, newChar: Char,
            isOverlapAllowed: Boolean, limit: Int
        ): PathStack {
            PathStack.EMPTY
            val oldCommands: IntArray = origin.positions
            val oldSize: Int = oldCommands.size
            val newSize: Int = oldSize + 1
            // copyOf allocates new arrays one slot longer, so origin's arrays are not changed and
            // the new entry fills the last slot.
            val newPositions: IntArray = oldCommands.copyOf(newSize)
            val newChars: CharArray = origin.chars.copyOf(newSize)
            val newIsOverlapAllowed: BooleanArray = origin.overlapAllowed.copyOf(newSize)
            // The new position is stored relative to origin's base offset, not as newLength alone.
            newPositions[oldSize] = origin.baseOffset() + newLength
            newChars[oldSize] = newChar
            newIsOverlapAllowed[oldSize] = isOverlapAllowed
            return origin.copyWith(newPositions, newChars, newIsOverlapAllowed, limit)
        }
    }
}
