/*
 * Wraps android.util.Log so a message is written only when its level passes either the global
 * minLevel or the platform's per-tag setting. Every log helper truncates the tag first, then
 * checks it, then logs. It also decodes a JSON value from a ktor ByteReadPacket by streaming it
 * through kotlinx.serialization's internal reader, lexer and decoder.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.json.internal.JsonFriendModuleApi::class)

package app.util2

import android.os.Build
import android.util.Log
import io.ktor.utils.io.core.ByteReadPacket
import kotlinx.serialization.DeserializationStrategy as Serializer
import kotlinx.serialization.json.Json as StringFormat
import kotlinx.serialization.json.internal.CharArrayPoolBatchSize
import kotlinx.serialization.json.internal.StreamingJsonDecoder as StreamDecoder
import kotlinx.serialization.json.internal.WriteMode
import kotlinx.serialization.json.internal.ReaderJsonLexer as createLexer
import kotlinx.serialization.json.io.internal.IoSerialReader as SourceReader

// Messages at or above this level are logged regardless of the tag's settings.
var minLevel = Log.DEBUG

/**
 * Either condition is enough. With the default minLevel of DEBUG, the debug, warn and error levels
 * used here all pass without consulting the tag. Raising minLevel leaves lower levels to
 * Log.isLoggable.
 */
fun isLoggable(level: Int, tag: String): Boolean {
    return minLevel <= level || Log.isLoggable(tag, level)
}

fun logDebug(tag: String, msg: String) {
    val tag = truncateTag(tag)
    if (isLoggable(Log.DEBUG, tag)) {
        Log.d(tag, msg)
    }
}

fun logDebugWithThrowable(tag: String, msg: String, tr: Throwable) {
    val tag = truncateTag(tag)
    if (isLoggable(Log.DEBUG, tag)) {
        Log.d(tag, msg, tr)
    }
}

fun logWarn(tag: String, msg: String) {
    val tag = truncateTag(tag)
    if (isLoggable(Log.WARN, tag)) {
        Log.w(tag, msg)
    }
}

fun logWarnWithThrowable(tag: String, msg: String, tr: Throwable) {
    val tag = truncateTag(tag)
    if (isLoggable(Log.WARN, tag)) {
        Log.w(tag, msg, tr)
    }
}

fun logError(tag: String, msg: String) {
    val tag = truncateTag(tag)
    if (isLoggable(Log.ERROR, tag)) {
        Log.e(tag, msg)
    }
}

fun logErrorWithThrowable(tag: String, msg: String, tr: Throwable) {
    val tag = truncateTag(tag)
    if (isLoggable(Log.ERROR, tag)) {
        Log.e(tag, msg, tr)
    }
}

fun isDebugEnabled(tag: String): Boolean {
    return isLoggable(Log.DEBUG, truncateTag(tag))
}

/**
 * On API 25 and below, tags longer than 23 characters are cut to 23, because Log.isLoggable
 * rejects longer tags there. For example, a 30-character tag keeps its first 23 characters.
 */
fun truncateTag(tag: String): String {
    return if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1 && tag.length > 23) {
        tag.substring(0, 23)
    } else tag
}

fun <T> StringFormat.decodeFromSource(deserializer: Serializer<T>, source: ByteReadPacket): T {
    val input = SourceReader(source)
    // The lexer takes a char buffer from CharArrayPoolBatchSize. The finally block releases the
    // lexer even when decoding throws.
    val lexer = (createLexer(this, input, CharArrayPoolBatchSize.take()))

    try {
        val decoder = StreamDecoder(this, WriteMode.OBJ, lexer, deserializer.descriptor, null)
        val result = decoder.decodeSerializableValue(deserializer)
        // expectEof turns any content after the decoded value into an error.
        lexer.expectEof()
        return result
    } finally {
        lexer.release()
    }
}
