/*
 * Collects small standalone helpers for naming JSON token kinds, wrapping integer arithmetic,
 * executing Ktor requests, applying a function to one element of an unsigned array and building
 * strings. Other helpers seed maps with fresh lists, null-check arguments, build reflective
 * property references and close several kinds of resources. None of them keep state, and each
 * takes everything it needs as arguments.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_FUNCTION_RETURN_TYPE")

package app.util

import android.content.res.TypedArray
import android.media.MediaDrm
import android.media.MediaMetadataRetriever

import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement

import java.util.Collections
import java.util.concurrent.ExecutorService
import java.util.concurrent.ForkJoinPool
import java.util.concurrent.TimeUnit

import kotlin.KotlinNothingValueException
import kotlin.ranges.IntRange
import kotlin.reflect.KProperty1
import kotlin.jvm.internal.InlineMarker
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.PropertyReference1Impl
import kotlin.jvm.internal.Reflection

import org.bouncycastle.asn1.ASN1ObjectIdentifier as AddressToken
import javax.inject.Provider

/** Returns the name of a JSON token kind, numbered from 1. */
fun jsonTokenName(token: Int): String {
    // Codes outside 1..10 return the four-letter string "null", not a null reference.
    return when (token) {
        1 -> "BEGIN_ARRAY"
        2 -> "END_ARRAY"
        3 -> "BEGIN_OBJECT"
        4 -> "END_OBJECT"
        5 -> "NAME"
        6 -> "STRING"
        7 -> "NUMBER"
        8 -> "BOOLEAN"
        9 -> "NULL"
        10 -> "END_DOCUMENT"
        else -> "null"
    }
}

fun addUnsigned(value: Int, addend: Int): Int {
    // UInt addition wraps modulo 2^32, so the bits match signed addition: -1 plus 1 becomes
    // 0xFFFFFFFF + 1, which wraps to 0.
    val sum = value.toUInt() + addend.toUInt()
    return sum.toInt()
}

fun seededHash(seed: Int, text: String, multiplier: Int): Int {
    // Both the sum and the product wrap on Int overflow instead of failing.
    return (text.hashCode() + seed) * multiplier
}

fun addToUInt(value: UInt, addend: Int): UInt {
    // A negative addend becomes a large UInt and wraps back: 5u plus -1 gives 5u + 0xFFFFFFFFu,
    // which is 4u.
    val sum = value + addend.toUInt()
    return sum
}

fun rangeEndPlus(range: IntRange, offset: Int): Int {
    // For 0..9 and offset 1 this is 10; an empty range such as 5..4 still reports its endInclusive
    // 4 plus offset.
    val endInclusive = range.endInclusive + offset
    return endInclusive
}

suspend fun executeRequest(client: HttpClient, builder: HttpRequestBuilder): HttpResponse {
    val httpStatement = HttpStatement(builder, client)
    // The statement sends the request described by builder through client and suspends until a
    // response comes back.
    return httpStatement.execute()
}

suspend fun executeStatement(
    builder: HttpRequestBuilder,
    client: HttpClient,
    startMarker: Int,
    endMarker: Int
): HttpResponse {
    val httpStatement = HttpStatement(builder, client)
    InlineMarker.mark(startMarker)
    val httpResponse = httpStatement.execute()
    InlineMarker.mark(endMarker)
    return httpResponse
}

fun <R> transformUByteAt(array: UByteArray, index: Int, transform: (UByte) -> R): R {
    // An index outside the array throws IndexOutOfBoundsException before transform is called; the
    // same holds for the three helpers below.
    val it: UByte = array[index]
    return transform(it)
}

fun <R> transformUIntAt(array: UIntArray, index: Int, transform: (UInt) -> R): R {
    val it: UInt = array[index]
    return transform(it)
}

fun <R> transformULongAt(array: ULongArray, index: Int, transform: (ULong) -> R): R {
    val it: ULong = array[index]
    return transform(it)
}

fun <R> transformUShortAt(array: UShortArray, index: Int, transform: (UShort) -> R): R {
    val it: UShort = array[index]
    return transform(it)
}

fun appendException(exception: Exception, builder: StringBuilder): String {
    // toString gives the class name plus any message, and it is appended after whatever builder
    // already holds, which is kept.
    val message = exception.toString()
    builder.append(message)
    return builder.toString()
}

fun prefixed(value: Any?, prefix: String): String {
    val sb = StringBuilder(prefix)
    // A null value is appended as the text "null", so prefixed(null, "id=") gives "id=null".
    sb.append(value)
    return sb.toString()
}

fun concatWithChar(first: String, last: Char, middle: String): String {
    // The char goes last despite its parameter position: ("a", ')', "b") yields "ab)".
    val sb = StringBuilder(first)
    sb.append(middle)
    sb.append(last)
    return sb.toString()
}

fun concatTwo(first: String, second: String): String {
    return first + second
}

fun concatThree(first: String, second: String, third: String): String {
    return first + second + third
}

fun appendFlagAndChar(builder: StringBuilder, flag: Boolean, char: Char): String {
    // The flag is written as true or false before the char.
    builder.append(flag)
    builder.append(char)
    return builder.toString()
}

fun builderOf(first: String, second: String, third: String): StringBuilder {
    return StringBuilder(first).append(second).append(third)
}

fun putNewListInLinkedMap(map: LinkedHashMap<Any?, Any?>, key: Any?): ArrayList<Any?> {
    val arrayList = ArrayList<Any?>()
    // Any list already stored under key is replaced; in a LinkedHashMap the key keeps its original
    // position in iteration order.
    map.put(key, arrayList)
    return arrayList
}

fun putNewList(map: MutableMap<Any?, Any?>, key: Any?): ArrayList<Any?> {
    val arrayList = ArrayList<Any?>()
    map.put(key, arrayList)
    return arrayList
}

fun singleClassMap(mapKey: Class<*>, mapValue: Provider<*>): HashMap<Class<*>, Provider<*>> {
    val hashMap = HashMap<Class<*>, Provider<*>>()
    hashMap.put(mapKey, mapValue)
    return hashMap
}

/** Checks both arguments for null, reporting the given parameter names, and returns the iterator. */
fun checkedIterator(
    iterable: Iterable<*>?,
    iterableName: String,
    function: Function1<*, *>?,
    functionName: String
): Iterator<*> {
    // Each check throws NullPointerException naming the given parameter name, so a null iterable
    // fails before iterator is reached.
    Intrinsics.checkNotNullParameter(iterable, iterableName)
    Intrinsics.checkNotNullParameter(function, functionName)
    return iterable!!.iterator()
}

fun unmodifiableCopy(map: HashMap<Any?, Any?>): Map<Any?, Any?> {
    // Copying first means later changes to map do not show through the returned view, which throws
    // UnsupportedOperationException on any write.
    val copy = HashMap(map)
    val unmodifiable = Collections.unmodifiableMap(copy)
    return unmodifiable
}

/**
 * The exception is returned, not thrown, and this line is reached only if error returns.
 */
fun failWith(str: String): KotlinNothingValueException {
    error(str)
    return KotlinNothingValueException()
}

fun propertyReference(owner: Class<*>, target: String, signature: String, flags: Int): KProperty1<*, *> {
    // owner, target, signature and flags are handed unchanged to PropertyReference1Impl, as in the
    // delegatedProperties array of DataStoreHolder.
    val property1 = Reflection.property1(PropertyReference1Impl(owner, target, signature, flags))
    return property1
}

/**
 * Closes or releases the resource; an executor other than the common pool is shut down
 * and awaited, restoring the interrupt flag if the wait was interrupted.
 */
fun closeCompat(closable: AutoCloseable) {
    if (closable is AutoCloseable) {
        closable.close()
        return
    }
    if (closable is ExecutorService) {
        val service: ExecutorService = closable
        if (service !== ForkJoinPool.commonPool()) {
            var isTerminated = service.isTerminated
            if (!isTerminated) {
                service.shutdown()
                var interrupted = false
                // The wait repeats in one-day slices until the executor terminates; the first
                // interrupt escalates to shutdownNow, and later ones are only absorbed.
                while (!isTerminated) {
                    try {
                        isTerminated = service.awaitTermination(1L, TimeUnit.DAYS)
                    } catch (e: InterruptedException) {
                        if (!interrupted) {
                            service.shutdownNow()
                            interrupted = true
                        }
                    }
                }
                // The interrupt absorbed by the loop is restored so callers can still see it.
                if (interrupted) {
                    Thread.currentThread().interrupt()
                }
            }
        }
        return
    }
    if (closable is TypedArray) {
        closable.recycle()
        return
    }
    if (closable is MediaMetadataRetriever) {
        closable.release()
        return
    }
    if (closable !is MediaDrm) {
        throw IllegalArgumentException()
    }
    closable.release()
}

fun addFour(set: HashSet<AddressToken>, name: AddressToken, date: AddressToken, country: AddressToken, date2: AddressToken) {
    // Equal tokens are stored once, so the set grows by at most four.
    set.add(name)
    set.add(date)
    set.add(country)
    set.add(date2)
}
