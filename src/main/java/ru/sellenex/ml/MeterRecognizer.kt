/*
 * Wraps a native meter-reading recognizer held through a pointer: it places two model files in the
 * cache, runs camera frames or bitmaps through the recognizer, and decodes the untyped result
 * arrays it returns. Every native operation goes to standIn when that companion property is set,
 * and to the JNI functions of the "meter" library otherwise. Models must be loaded or reset before
 * processing, and both process entry points do this themselves with currentDelegate. benchmark
 * runs a bundled test image three times on each of GPU, XNNP and CPU, keeps the fastest delegate
 * that produced the expected text, and maps its time to a mode.
 */
package ru.sellenex.ml

import android.content.Context
import android.content.res.AssetManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Rect
import android.graphics.YuvImage
import android.media.Image
import android.util.Log
import androidx.annotation.Keep
import app.util2.AppComponent
import app.util2.ObjectNames.describeClass
import androidx.camera.core.ImageProxy
import app.ui6.setBenchmarkMode
import app.ui6.setDelegate
import app.text2.CommonUtils.concatStrings
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.InputStream
import java.net.URL
import java.nio.ByteBuffer

class MeterRecognizer {
    /**
     * Chosen once at construction: standIn's create when standIn is set, the native constructor
     * when only the library loaded, and 0 when neither is available.
     */
    private val meterNativePtr: Long = if (isAvailable()) standIn?.create() ?: createMeterNative() else 0

    /**
     * Only loadModelsOrReset changes this, and both process methods pass it back in, so switching
     * the delegate in benchmark also steers nativeBitmapProcess.
     */
    private var currentDelegate: MRDelegate = MRDelegate.CPU

    /**
     * Reentry guard for benchmark, cleared in its finally block so that an early return or an
     * exception cannot leave it set.
     */
    private var benchmarkInProgress = false

    /**
     * Returns the segmentator path first and the detector path second. When reload is true or
     * either file is missing, both assets are copied again. The paths are built before the copy
     * and are not checked afterwards.
     */
    private fun checkCachedOrAsset(context: Context, reload: Boolean): Pair<String, String> {
        val segmentatorFile = File(context.cacheDir, SEGMENT_MODEL_FILE)
        val detectFile = File(context.cacheDir, YOLO_MODEL_FILE)

        val result = Pair(segmentatorFile.absolutePath, detectFile.absolutePath)

        if (reload || !segmentatorFile.exists() || !detectFile.exists()) {
            AssetsUtil.copyAssetResourceToFile(context, SEGMENT_MODEL_FILE)
            AssetsUtil.copyAssetResourceToFile(context, YOLO_MODEL_FILE)
        }

        return result
    }

    /**
     * Same contract as checkCachedOrAsset, but missing or reloaded files are fetched from
     * serverUrl with /files/seg.dat and /files/det.dat appended.
     */
    private fun checkCachedOrLoad(context: Context, reload: Boolean): Pair<String, String> {
        val segmentatorFile = File(context.cacheDir, SEGMENT_MODEL_FILE)
        val detectFile = File(context.cacheDir, YOLO_MODEL_FILE)
        val serverConfig = AppComponent.get(context).presenter.settings

        val result = Pair(segmentatorFile.absolutePath, detectFile.absolutePath)

        if (reload || !segmentatorFile.exists() || !detectFile.exists()) {
            val urlSegmentator =
                URL(concatStrings(serverConfig.serverUrl, "/files/seg.dat").toString())
            val urlDetector =
                URL(concatStrings(serverConfig.serverUrl, "/files/det.dat").toString())

            with(AssetsUtil) {
                File(context.cacheDir, SEGMENT_MODEL_FILE).getFileFromNetOrCached(
                urlSegmentator,
                reload,
            )

                File(context.cacheDir, YOLO_MODEL_FILE).getFileFromNetOrCached(
                urlDetector,
                reload,
            )
            }
        }

        return result
    }

    /**
     * When standIn is null, the call falls through to the companion's external function with the
     * same pointer; isOpened, resetModels and close dispatch the same way.
     */
    private fun isLoaded(): Boolean {
        return standIn?.isLoaded(meterNativePtr) ?: isLoaded(meterNativePtr)
    }

    private fun isOpened(): Boolean {
        return standIn?.isOpened(meterNativePtr) ?: isOpened(meterNativePtr)
    }

    private fun loadModelsFromAssets(
        context: Context,
        delegate: MRDelegate,
        reload: Boolean,
    ): Boolean {
        // Already-loaded models are reset only when they are reported as not opened, and this
        // branch then returns true without checking the reset result.
        return if (isLoaded()) {
            if (!isOpened()) {
                resetModels(delegate)
            }
            true
        } else {
            // Loads by file path from the cache rather than through the stream loaders, and
            // returns whatever that load call returns.
            val paths = checkCachedOrAsset(context, reload)
            standIn?.directLoadFromCache(meterNativePtr, delegate.on, paths.first, paths.second)
                ?: directLoadFromCacheMeterNative(meterNativePtr, delegate.on, paths.first, paths.second)
        }
    }

    private fun resetModels(delegate: MRDelegate) {
        standIn?.resetModels(meterNativePtr, delegate.on) ?: resetModels(meterNativePtr, delegate.on)
    }

    /**
     * Decodes the native array. A null array or a null first element gives null, and any first
     * element other than "1" gives a failure result carrying index 1 as the error. On success,
     * index 1 is the text, 2 to 4 are the source, mask and masked bitmaps, and 5 to 7 are numbers
     * carried as strings.
     */
    private fun toRes(id: Long, result: Array<Any?>?): MRRecognizerResult? {
        if (result == null) {
            return null
        }

        val resultString = result.firstOrNull() as String? ?: return null
        val resultCode = resultString == "1"

        if (!resultCode) {
            return MRRecognizerResult(
                id = id,
                success = resultCode,
                error = result.getOrNull(1) as String?,
            )
        }

        val resultText = result.getOrNull(1) as String?
        val bitmapAll = result.getOrNull(2) as Bitmap?
        val bitmapSeg = result.getOrNull(3) as Bitmap?
        val bitmapDet = result.getOrNull(4) as Bitmap?
        // Index 5 carries the recognition confidence (0..1) that the reading gate checks.
        val resultAccuracy = (result.getOrNull(5) as String?)?.toFloatOrNull()
        // The time sums detection and recognition, counting a missing part as 0: for example, 120
        // and null give 120. It is null only when both parts are missing or unparsable.
        val timeDetect = (result.getOrNull(6) as String?)?.toFloatOrNull()
        val timeRecognition = (result.getOrNull(7) as String?)?.toFloatOrNull()

        return MRRecognizerResult(
            id = id,
            success = resultCode,
            error = null,
            src = bitmapAll,
            mask = bitmapSeg,
            masked = bitmapDet,
            text = resultText,
            time = if (timeDetect == null && timeRecognition == null) null else (timeDetect ?: 0f) + (timeRecognition ?: 0f),
            accuracy = resultAccuracy,
        )
    }

    /**
     * Returns null without doing any work if a benchmark is already running or the test asset
     * cannot be read.
     */
    fun benchmark(context: Context, progress: (Int) -> Unit): MRBenchmarkResult? {
        if (benchmarkInProgress)
            return null

        benchmarkInProgress = true

        try {
            val bitmap = AssetsUtil.getBitmapFromAsset(context, "testMeter1.png") ?: return null

            val results = mutableListOf<ResultProtect>()

            val _delegate = MRDelegate.CPU
            val _mode = MRBenchmarkMode.NONE

            // CPU and NONE are recorded first, so a run in which no stage succeeds leaves this
            // fallback stored.
            setDelegate(context, _delegate)
            setBenchmarkMode(context, _mode)

            var delegate = MRDelegate.GPU

            // Erase prev models
            loadModelsOrReset(context, delegate)

            // GPU
            benchmarkStage(3, context, bitmap, progress, 0)?.let {
                results.add(ResultProtect(delegate, it))
            }

            // XNNP
            delegate = MRDelegate.XNNP
            // Each loadModelsOrReset call also sets currentDelegate, which the stage's
            // nativeBitmapProcess calls reuse, so every stage measures its own delegate.
            loadModelsOrReset(context, delegate)
            benchmarkStage(3, context, bitmap, progress, 1)?.let {
                results.add(ResultProtect(delegate, it))
            }

            // CPU
            delegate = MRDelegate.CPU
            loadModelsOrReset(context, delegate)
            benchmarkStage(3, context, bitmap, progress, 2)?.let {
                results.add(ResultProtect(delegate, it))
            }

            // Picks the smallest stage time. On a tie, minByOrNull keeps the earlier entry, so GPU
            // wins over XNNP and XNNP wins over CPU.
            val result = results.minByOrNull { it.float }

            // Reached when every stage returned null, meaning no delegate produced the expected
            // reading with a time.
            if (result == null) {
                return MRBenchmarkResult(
                    mode = MRBenchmarkMode.NONE,
                    delegate = MRDelegate.CPU,
                    time = 100000f,
                )
            }

            val time = result.float
            delegate = result.delegate
            Log.d(this.describeClass(), "benchmark: $time checkResult: done")

            // Load use delegate for very next needs
            loadModelsOrReset(context, delegate)

            // Time to mode map
            val mode = when {
                // For example, a time of 650 gives VIDEO, 3000 gives IMAGE and 6000 gives NONE.
                time < 800f -> MRBenchmarkMode.VIDEO
                time < 5500f -> MRBenchmarkMode.IMAGE
                else -> MRBenchmarkMode.NONE
            }

            val mrBenchmarkResult = MRBenchmarkResult(
                mode = mode,
                delegate = delegate,
                time = time
            )

            setDelegate(context, mrBenchmarkResult.delegate)
            setBenchmarkMode(context, mrBenchmarkResult.mode)

            return mrBenchmarkResult
        } catch (e: Exception) {
            val result = MRBenchmarkResult(
                mode = MRBenchmarkMode.NONE,
                delegate = MRDelegate.CPU,
                time = 100000f,
            )

            setDelegate(context, result.delegate)
            setBenchmarkMode(context, result.mode)

            return result
        } finally {
            benchmarkInProgress = false
        }
    }

    /**
     * Runs the same bitmap count times with id 0. A run that yields a null result is skipped, but
     * a result with the wrong text or no time makes the whole stage return null at once.
     */
    private fun benchmarkStage(
        count: Int,
        context: Context,
        bitmap: Bitmap,
        stageReport: (Int) -> Unit,
        stage: Int,
    ): Float? {
        val times = mutableListOf<Float>()

        for (i in 0 until count) {
            val result = nativeBitmapProcess(context, bitmap, 0)

            if (result != null) {
                val time = benchmarkCheckResult(result) ?: return null
                times.add(time)
            }

            // Progress spans all three stages. With count 3 the step is 100 / 9 = 11 by integer
            // division, so stage 0 reports 11, 22 and 33, and the last run of stage 2 reports 11 *
            // 9 = 99.
            stageReport(100 / (count * 3) * (i + stage * count + 1))
        }

        // Takes index count / 2 + 1 of the ascending times. For count 3 that is index 2, the
        // largest of three, and with fewer than three collected times getOrNull yields null.
        val time: Float? = times.sorted()
            .getOrNull(((count / 2)) + 1)

        return time
    }

    /**
     * A run counts only when it has a time and its text exactly equals the expected reading of the
     * bundled test image.
     */
    private fun benchmarkCheckResult(result: MRRecognizerResult): Float? {
        Log.d(this.describeClass(), "checkResult: ${result.text}")

        val success =
            result.time != null && result.text == "00516.059"

        return if (success) {
            result.time
        } else {
            null
        }
    }

    /**
     * Pairs a delegate with its stage time, so the fastest time can be chosen together with the
     * delegate that achieved it.
     */
    private data class ResultProtect(val delegate: MRDelegate, val float: Float)

    /**
     * Copies the remaining bytes of plane 0, then those of plane 2, into one array labelled NV21.
     * Both get calls advance the plane buffers, so a second call on the same Image finds nothing
     * remaining. The YuvImage performs no conversion here, and the method returns a copy of the
     * concatenated array.
     */
    fun Image.bytes(): ByteArray {
        // Y plane (0) and UV plane (2).
        val yBuffer = planes[0].buffer // Y
        val vuBuffer = planes[2].buffer // VU

        // Y and UV buffers sizes
        val ySize = yBuffer.remaining()
        val vuSize = vuBuffer.remaining()

        // Construct a byte array as NV21 of the fixed size
        val nv21 = ByteArray(ySize + vuSize)

        // Begin buffer is Y
        yBuffer.get(nv21, 0, ySize)
        // After Y - end of buffer is UV
        vuBuffer.get(nv21, ySize, vuSize)

        val yuvImage = YuvImage(nv21, ImageFormat.NV21, width, height, null)
        return yuvImage.yuvData.copyOf()
    }

    fun close(): Boolean {
        return standIn?.close(meterNativePtr) ?: close(meterNativePtr)
    }

    /**
     * Reports only that both model files are present in the cache; it neither contacts the server
     * nor checks the files' contents.
     */
    fun getNetStatus(context: Context): Boolean {
        val segmentatorCache = with(AssetsUtil) { context.cacheFile(SEGMENT_MODEL_FILE) }
        val detectorCache = with(AssetsUtil) { context.cacheFile(YOLO_MODEL_FILE) }

        return segmentatorCache.exists() && detectorCache.exists()
    }

    /**
     * Reads the whole stream into a heap array wrapped as a ByteBuffer; the stream is not closed
     * here.
     */
    fun loadDetectorFromStream(stream: InputStream, delegate: MRDelegate): Boolean {
        val buffer = ByteBuffer.wrap(stream.readBytes())
        return standIn?.loadDetector(meterNativePtr, delegate.on, buffer) ?: loadDetectorMeterNative(meterNativePtr, delegate.on, buffer)
    }

    /**
     * Loads from assets when nothing is loaded and resets to the delegate otherwise. The load
     * result is ignored, and currentDelegate is updated even if loading fails.
     */
    fun loadModelsOrReset(context: Context, delegate: MRDelegate) {
        if (!isLoaded()) {
            loadModelsFromAssets(context, delegate, false)
        } else {
            resetModels(delegate)
        }
        currentDelegate = delegate
    }

    fun loadSegmentatorFromStream(stream: InputStream, delegate: MRDelegate): Boolean {
        val buffer = ByteBuffer.wrap(stream.readBytes())
        return standIn?.loadSegmentator(meterNativePtr, delegate.on, buffer) ?: loadSegmentatorMeterNative(meterNativePtr, delegate.on, buffer)
    }

    /**
     * Prepares the models for currentDelegate before every call, so once the models are loaded,
     * each frame also triggers a reset.
     */
    fun nativeBitmapProcess(context: Context, bitmap: Bitmap, id: Long): MRRecognizerResult? {
        loadModelsOrReset(context, currentDelegate)

        val result = standIn.let { if (it != null) it.processBitmap(meterNativePtr, bitmap) else processBitmap(meterNativePtr, bitmap) }

        return toRes(id, result)
    }

    fun nativeImageProxyProcess(context: Context, imageProxy: ImageProxy, id: Long):
            MRRecognizerResult? {

        // Returns null when the proxy holds no Image. The dimensions sent to native code come from
        // the proxy, and the bytes come from Image.bytes.
        val image = imageProxy.image ?: return null
        val bytes = image.bytes()

        loadModelsOrReset(context, currentDelegate)

        val result = standIn.let {
            if (it != null) it.process(meterNativePtr, bytes, imageProxy.width, imageProxy.height)
            else process(
            meterNativePtr,
            bytes,
            imageProxy.width,
            imageProxy.height,
        )
        }

        return toRes(id, result)
    }

    /**
     * Builds the same plane-0-then-plane-2 array as bytes and round-trips it through JPEG at
     * quality 50, so the Bitmap is lossy. It also drains the plane buffers.
     */
    fun Image.toBitmap(): Bitmap {
        // Y plane (0) and UV plane (2).
        val yBuffer = planes[0].buffer // Y
        val vuBuffer = planes[2].buffer // VU

        // Y and UV buffers sizes
        val ySize = yBuffer.remaining()
        val vuSize = vuBuffer.remaining()

        // Construct a byte array as NV21 of the fixed size
        val nv21 = ByteArray(ySize + vuSize)

        // Begin buffer is Y
        yBuffer.get(nv21, 0, ySize)
        // After Y - end of buffer is UV
        vuBuffer.get(nv21, ySize, vuSize)

        val yuvImage = YuvImage(nv21, ImageFormat.NV21, width, height, null)
        val out = ByteArrayOutputStream()
        yuvImage.compressToJpeg(Rect(0, 0, yuvImage.width, yuvImage.height), 50, out)
        val imageBytes = out.toByteArray()

        return BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
    }

    @Keep
    companion object {
        /**
         * Set only by the init block, after System.loadLibrary succeeds.
         */
        private var available = false

        /**
         * Takes the native library's place where it cannot be loaded; set before a recognizer is
         * built.
         */
        @JvmStatic
        var standIn: MeterNative? = null

        /**
         * True when the native library loaded or standIn is set, so a recognizer can be built
         * without the library.
         */
        fun isAvailable(): Boolean = available || standIn != null

        /**
         * Runs once when the class is initialised. A failed load is logged and leaves available
         * false instead of throwing.
         */
        init {
            try {
                System.loadLibrary("meter")
                available = true
            } catch (e: UnsatisfiedLinkError) {
                Log.e(this.describeClass(), e.localizedMessage, e)
            }
        }

        /**
         * Shared by the asset copy, the download and getNetStatus, so all three look at the same
         * cache files.
         */
        const val SEGMENT_MODEL_FILE = "segmentator.dat"

        const val YOLO_MODEL_FILE = "detect.dat"

        @JvmStatic
        private external fun createMeterNative(): Long

        @JvmStatic
        private external fun loadMeterNative(
            meterNativePtr: Long,
            delegate: Int,
            segmentator: ByteBuffer,
            detector: ByteBuffer,
        ): Boolean

        @JvmStatic
        private external fun directLoadFromCacheMeterNative(
            meterNativePtr: Long,
            delegate: Int,
            pathSegmentator: String,
            pathDetector: String,
        ): Boolean

        @JvmStatic
        private external fun directLoadMeterNative(
            assets: AssetManager,
            meterNativePtr: Long,
            delegate: Int,
            pathSegmentator: String,
            pathDetector: String,
        ): Boolean

        /**
         * Takes the frame bytes with their width and height and returns the array that toRes
         * decodes; processBitmap's result goes through the same decoding.
         */
        @JvmStatic
        private external fun process(
            meterNativePtr: Long,
            yuv: ByteArray,
            width: Int,
            height: Int,
        ): Array<Any?>?

        @JvmStatic
        private external fun processBitmap(
            meterNativePtr: Long,
            bitmap: Bitmap,
        ): Array<Any?>?

        @JvmStatic
        private external fun loadSegmentatorMeterNative(
            meterNativePtr: Long,
            delegate: Int,
            segmentatorDat: ByteBuffer,
        ): Boolean

        @JvmStatic
        private external fun loadDetectorMeterNative(
            meterNativePtr: Long,
            delegate: Int,
            detectorDat: ByteBuffer,
        ): Boolean

        /**
         * The delegate argument is delegate.on at every call site shown.
         */
        @JvmStatic
        private external fun resetModels(
            meterNativePtr: Long,
            delegate: Int,
        ): Boolean

        @JvmStatic
        private external fun isLoaded(meterNativePtr: Long): Boolean

        @JvmStatic
        private external fun isGCControlled(meterNativePtr: Long): Boolean

        @JvmStatic
        private external fun isOpened(meterNativePtr: Long): Boolean

        @JvmStatic
        private external fun close(meterNativePtr: Long): Boolean
    }
}
