package ru.sellenex.ml

import android.graphics.Bitmap
import java.nio.ByteBuffer

/**
 * The recognizer's native library ("meter") as MeterRecognizer calls it. Where the library cannot
 * be loaded (the JVM host), a stand-in set in MeterRecognizer.standIn takes its place. Results
 * follow the library's array form: [0] "1" on success, [1] text (or the error), [2] source,
 * [3] mask and [4] masked bitmaps, [5] accuracy 0..1, [6] detect and [7] recognition time in ms.
 */
interface MeterNative {
    fun create(): Long
    fun directLoadFromCache(ptr: Long, delegate: Int, pathSegmentator: String, pathDetector: String): Boolean
    fun process(ptr: Long, yuv: ByteArray, width: Int, height: Int): Array<Any?>?
    fun processBitmap(ptr: Long, bitmap: Bitmap): Array<Any?>?
    fun loadSegmentator(ptr: Long, delegate: Int, data: ByteBuffer): Boolean
    fun loadDetector(ptr: Long, delegate: Int, data: ByteBuffer): Boolean
    fun resetModels(ptr: Long, delegate: Int): Boolean
    fun isLoaded(ptr: Long): Boolean
    fun isOpened(ptr: Long): Boolean
    fun close(ptr: Long): Boolean
}
