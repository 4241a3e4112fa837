/*
 * Acts as a CameraX frame analyzer that reads a meter value from camera frames and turns it into a
 * consumption result. Each frame is converted to a rotated bitmap and passed to the recognizer
 * when dev is set. The reading is parsed with parseDecimal and compared with the values held by
 * meterRecognized, and every confident frame publishes an MRStateResult on meterStates. Frames
 * whose consumption passes the checks have their images saved and are kept in pending until two
 * exist; then finished stops further work and a DeferredAction is scheduled. Separately, start
 * collects trigger emissions and leaves the screen when runtimeExit fires.
 */
package app.meter

import android.content.Context
import android.graphics.Bitmap
import abonent.payment.ConsumResult
import abonent.payment.Level2
import app.dialog2.UiHelper
import app.ui6.MeterHolder
import app.runtime.GxResult
import app.ui2.DeferredAction
import app.util2.AppComponent
import app.util2.randomId
import app.util2.subtractRounded
import app.util2.toBigDecimal
import app.util2.toNumDecimal
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import java.io.FileOutputStream
import java.math.BigDecimal
import java.math.RoundingMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.sellenex.ml.MRRecognizerResult
import ru.sellenex.ml.MeterRecognizer

class MeterAnalyzer(
    val context: Context, val recognizing: Boolean, val meterRecognized: MeterHolder
) : ImageAnalysis.Analyzer {

    /**
     * Set once two accepted readings have been collected; after that, analyze still converts
     * frames but publishes and saves nothing more.
     */
    var finished = false

    /** Whether frames go to the recognizer; the camera screen's button switches it. */
    var dev: Boolean = recognizing
    /**
     * When true, analyze closes each frame at once without converting it; runAnalysis(true) clears
     * it.
     */
    var closed = false

    /**
     * Set while a still capture is being taken and recognized.
     */
    var processing = false

    init {
        randomId()
    }

    /**
     * Has no replay or buffer, so an emit with no collector is dropped, and an emit with
     * collectors suspends until they have received it.
     */
    val trigger = MutableSharedFlow<Boolean>()

    /**
     * Lets frames through again after a still capture; forcePreview reopens the closed analyzer.
     */
    fun runAnalysis(forcePreview: Boolean) {
        processing = false
        if (forcePreview) closed = false
    }

    /**
     * Tells the camera screen (collecting triggers) that the capture is done.
     */
    suspend fun runtimeExit() = trigger.emit(true)

    /**
     * Runs while the photo screen [fragment] lives: once a capture is done (runtimeExit), the
     * screen is left as by the back button.
     */
    suspend fun start(fragment: androidx.fragment.app.Fragment) {
        // A shared flow collection runs until the calling coroutine is cancelled, so this never
        // returns on its own; it must already be collecting when runtimeExit emits, or the signal
        // is lost.
        triggers.collect { done ->
            if (done) fragment.activity?.onBackPressedDispatcher?.onBackPressed()
        }
    }
    val triggers = trigger.asSharedFlow()

    /**
     * Typed Any so it can hold the initial GxResult placeholder and, later, MRStateResult values.
     */
    private val meterState = MutableStateFlow<Any>(GxResult.Initial())
    val meterStates = meterState.asStateFlow()
    /**
     * Readings accepted by analyze, cleared once two have been gathered.
     */
    private val pending = ArrayList<MRRecognizerResult>()
    internal val scope = CoroutineScope(Dispatchers.Default)

    /**
     * Applies the same checks and rounding as parseDecimal but returns the text form, e.g.
     * "123.456" gives "123" when isEnabled is set, or "123.46" when priority is 2.
     */
    fun formatValue(text: String?): String? {
        val hint = meterRecognized
        if (text.isNullOrEmpty() || text.count { it == '.' } > 1) {
            return null
        }
        try {
            val raw = BigDecimal(text)
            return if (hint.isEnabled) {
                raw.setScale(0, RoundingMode.HALF_UP).toString()
            } else {
                raw.setScale(hint.priority, RoundingMode.HALF_UP).toString()
            }
        } catch (e: Exception) {
            return null
        }
    }

    fun parseDecimal(text: String?): BigDecimal? {
        val hint = meterRecognized
        // Null or empty text, or text with more than one dot, is rejected before parsing; any
        // other text that BigDecimal cannot parse ends in the catch and also gives null.
        if (text.isNullOrEmpty() || text.count { it == '.' } > 1) {
            return null
        }
        try {
            val raw = BigDecimal(text)
            // Rounds half up to no decimals when isEnabled is set, otherwise to priority decimals,
            // e.g. 7.25 with priority 1 becomes 7.3.
            return if (hint.isEnabled) {
                raw.setScale(0, RoundingMode.HALF_UP)
            } else {
                raw.setScale(hint.priority, RoundingMode.HALF_UP)
            }
        } catch (e: Exception) {
            return null
        }
    }

    override fun analyze(image: ImageProxy) {
        if (closed) {
            // The frame must be closed here too, otherwise CameraX does not deliver the next
            // frame.
            image.close()
            return
        }
        val rawBitmap = image.toBitmap()
        // Passes 90 minus the frame's rotation, e.g. a frame reported at 90 degrees gets 0 and one
        // at 0 degrees gets 90.
        val bitmap = rawBitmap.rotateBitmap(90 - image.imageInfo.rotationDegrees)

        // With dev off, the result is null, parseDecimal then returns null, and the frame is only
        // closed.
        val result = if (dev) {
            val mrecognizer: MeterRecognizer = AppComponent.getInstance(context).meterRecognizer.value
            mrecognizer.nativeBitmapProcess(context, bitmap, meterRecognized.meterId)
        } else {
            null
        }


        // A frame counts only if its text parses and its accuracy is above 0.965; a missing
        // accuracy is taken as 0, so such frames are ignored.
        if (!finished && parseDecimal(result?.text) != null && (result?.accuracy ?: 0f) > 0.965f) {

            val consumption: ConsumResult = (
                    result?.text?.let {
                        // Also requires a successful run, both images, no error text and a reading
                        // of 4 to 12 characters; any failure yields ConsumResult.EMPTY.
                        if (it.isNotEmpty() && result.success && result.accuracy != null && result.masked != null && result.src != null && result.error.isNullOrEmpty() && result.accuracy >= 0.9f && it.length >= 4 && it.length < 13) {
                            val decimal = parseDecimal(it)
                            if (decimal != null) {

                                val newValue = toNumDecimal(decimal)
                                val position = meterRecognized.position
                                val firstVal = meterRecognized.location
                                val arg1len = meterRecognized.score
                                val arg2len = meterRecognized.priority
                                // A null from subtractRounded also yields EMPTY.
                                val consumValueRaw = subtractRounded(firstVal, newValue, arg2len, arg1len)
                                if (consumValueRaw != null) {
                                    // Half of ten to the power score, e.g. score 5 gives 100000 /
                                    // 2 = 50000; any consumption above it is marked ERROR.
                                    val maxValue =
                                        BigDecimal.TEN.pow(arg1len).divide(BigDecimal(2))
                                    if (toBigDecimal(consumValueRaw) > maxValue) {
                                        ConsumResult(consumValueRaw.toString(), Level2.ERROR)
                                    } else if (position == null) {
                                        ConsumResult(consumValueRaw.toString(), Level2.OK)
                                    } else if (consumValueRaw.compareValue(position) < 0) {
                                        ConsumResult(consumValueRaw.toString(), Level2.OK)
                                    } else {
                                        ConsumResult(consumValueRaw.toString(), Level2.WARNING)
                                    }
                                } else {
                                    ConsumResult.EMPTY
                                }
                            } else {
                                ConsumResult.EMPTY
                            }
                        } else {
                            ConsumResult.EMPTY
                        }
                    } ?: ConsumResult.EMPTY)!!

            // Published for every frame that passed the gate above, including those with an EMPTY
            // consumption.
            scope.launch {
                meterState.update { MRStateResult(result!!, consumption) }
            }

            // Repeats the checks above so that only readings that would be classed OK reach the
            // saving and counting step.
            if (result?.masked != null && result.text != null && result.src != null) {
                if (!result.text.isNullOrEmpty() && result.success && result.accuracy != null && result.masked != null && result.src != null && result.error.isNullOrEmpty() && result.accuracy >= 0.9f && result.text.length >= 4 && result.text.length < 13) {

                    val decimal = parseDecimal(result.text)
                    if (decimal != null) {

                        val newValue = toNumDecimal(decimal)
                        val position = meterRecognized.position
                        val firstVal = meterRecognized.location
                        val arg1len = meterRecognized.score
                        val arg2len = meterRecognized.priority
                        val consumValueRaw = subtractRounded(firstVal, newValue, arg2len, arg1len)
                        if (consumValueRaw != null) {
                            val maxValue =
                                BigDecimal.TEN.pow(arg1len).divide(BigDecimal(2))
                            if (!(toBigDecimal(consumValueRaw) > maxValue)) {
                                if (position == null || consumValueRaw.compareValue(position) < 0) {

                                    // Images of the current reading go to fixed per-meter paths,
                                    // so each accepted frame overwrites the previous ones.
                                    val fn = photoFilePath(context, meterRecognized.meterId)
                                    saveBitmap(fn, result.src)
                                    val toomSrc = maskedFilePath(context,meterRecognized.meterId)
                                    saveBitmap(toomSrc,result.masked)

                                    // Once two accepted readings are collected, the most accurate one is delivered.
                                    pending += result
                                    if (pending.size >= 2) {
                                        // Stops later frames from passing the gate, so no third
                                        // reading is added.
                                        finished = true
                                        // Picks the more accurate of the gathered readings; when
                                        // the first one wins, its images are written back over
                                        // those of the second.
                                        val finalResult =
                                            pending.maxBy { it.accuracy ?: 1f }
                                        pending.clear()
                                        finalResult.src?.let { saveBitmap(fn, it) }
                                        finalResult.masked?.let { saveBitmap(toomSrc, it) }
                                        // fn and toomSrc hold the images of the delivered
                                        // reading.
                                        UiHelper.runDelayed(
                                            UiHelper.longDelay,
                                            DeferredAction(
                                                7,
                                                finalResult,
                                                this,
                                                fn,
                                                toomSrc
                                            )
                                        )
                                    } else {
                                        // Only the first accepted reading reaches here, giving a
                                        // short vibration as feedback.
                                        UiHelper.vibrate(context, 30)
                                    }

                                }
                            }
                        }


                    }
                }
            }

        }

        // Releases the frame after all work so CameraX can deliver the next one.
        image.close()
    }

    companion object {
        internal fun saveBitmap(filePath: String, bitmap: Bitmap) {

            // use closes the stream even if compression throws; any existing file at filePath is
            // overwritten, and the image is written as JPEG at quality 90.
            FileOutputStream(filePath).use { out ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)
            }
        }
    }
}
