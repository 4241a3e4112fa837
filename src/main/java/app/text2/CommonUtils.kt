/*
 * Gathers small standalone helpers: hash-combining formulas, string builders, map and list
 * fillers, null-checked lookups and setters, Composer group helpers, and parsers that turn names
 * into numbers.
 */
package app.text2

import collectors.Collector
import colors.Color2
import composition.Composer
import files.FileItemBinding
import json.JsonAdapter
import json.JsonMapper
import org.bouncycastle.crypto.CipherParameters
import org.xml.sax.Attributes
import ru.sellenex.api.form.GxFormField
import xml.AttributeName
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.Ref

/**
 * Returns multiplier times (accumulator plus the value's hash), and an Int hashes to itself, so
 * value 5, accumulator 1 and multiplier 31 give 186; overflow wraps silently.
 */
fun combineIntHash(value: Int, accumulator: Int, multiplier: Int): Int {
    return multiplier * (accumulator + value.hashCode())
}

fun combineHashes(
    hash1: Int,
    hash2: Int,
    hash3: Int,
    hash4: Int,
    defaultWeight: Int
): Int {
    // The first three hashes are summed before being combined with hash4, and defaultWeight is
    // added outside the combine call.
    return CalculatorHolder.combine(hash1 + hash2 + hash3, hash4) + defaultWeight
}

fun combineListHash(
    accumulator: Int,
    multiplier: Int,
    items: List<*>
): Int {
    return multiplier * (accumulator + items.hashCode())
}

fun combineULongHash(value: Long, accumulator: Int, multiplier: Int): Int {
    return multiplier * (accumulator + value.toULong().hashCode())
}

fun attributeEnumOrdinal(
    attributes: Attributes,
    index: Int
) = AttributeName.fromLocalName(attributes.getLocalName(index)).ordinal

fun JsonMapper.lookupNonNull(
    type: Class<*>,
    cacheKey: String,
    errorMessage: String
): JsonAdapter {
    val adapter = this.findAdapter(
        type, emptySet(),
        cacheKey
    )
    // Throws a NullPointerException built from errorMessage when findAdapter returned null, so
    // callers always get a non-null adapter.
    Intrinsics.checkNotNullExpressionValue(adapter, errorMessage)
    return adapter
}

fun Any.newClassCastException(): ClassCastException {
    this.javaClass
    return ClassCastException()
}

/**
 * Returns the builder's full contents after appending, not just the message; a null message
 * appends the text null.
 */
fun appendMessage(e: Exception, builder: StringBuilder) = builder.append(e.message).toString()

fun concat3(firstPart: String, secondPart: String, thirdPart: String) =
    StringBuilder(firstPart).append(secondPart).append(thirdPart).toString()

fun String.concatClassName(
    component: CipherParameters
) = this + component.javaClass.name

fun StringBuilder.appendStringAndChar(string: String, char: Char) =
    append(string).append(char).toString()

/**
 * Returns the StringBuilder itself rather than a String, so callers can keep appending.
 */
fun buildIntString(number: Int, prefix: String, suffix: String) =
    StringBuilder(prefix).append(number).append(suffix)

fun concatStrings(firstPart: String, secondPart: String) =
    StringBuilder().append(firstPart).append(secondPart)

fun LinkedHashMap<String, ArrayList<Any?>>.putNewList(key: String): ArrayList<Any?> {
    val list = ArrayList<Any?>()
    // Any list already stored under key is replaced by the new empty one.
    put(key, list)
    return list
}

fun Composer.noWhenBranchMatched(key: Int, layoutDirection: Boolean): NoWhenBranchMatchedException {
    // Opens and closes a group with key before handing the exception back for the caller to throw.
    startGroup(key)
    endGroup(layoutDirection)
    return NoWhenBranchMatchedException()
}

fun newObjectRef(result: Any?): Ref.ObjectRef<Any?> {
    // rethrows the exception when the result holds a failure
    Result.success(result).getOrThrow()
    return Ref.ObjectRef<Any?>()
}

fun Composer.createNode(): Collector {
    val collector = Collector()
    storeValue(collector)
    return collector
}

inline fun putTwoInts(
    key1: Int,
    map: HashMap<String, Int>,
    value1: String,
    key2: Int,
    value2: String
) {
    // Each String argument becomes the map key and the Int before it the value, so value1 maps to
    // key1; an existing entry is overwritten.
    map.put(value1, key1)
    map.put(value2, key2)
}

fun appendFormattedLong(value: Long, separator: String, builder: StringBuilder) {
    builder.append(Color2.format(value))
    builder.append(separator)
}

inline fun addTwoPairs(
    first1: String,
    second1: String,
    list: ArrayList<Pair<String, String>>,
    first2: String,
    second2: String
) {
    list.add(first1 to second1)
    list.add(first2 to second2)
}

inline fun resetAndSetPosition(binding: FileItemBinding, position: Long) {
    binding.target().reset()
    binding.setPosition(position)
}

fun setFieldIdAndName(field: GxFormField?, parameterName: String, id: String, value: String?) {
    Intrinsics.checkNotNullParameter(field, parameterName)
    // This is reached only when field is non-null, since the check above throws otherwise, naming
    // parameterName.
    field!!.setId(id)
    field.setName(value)
}

fun parseGradientSpread(name: String?): Int {
    if (name == null) {
        throw NullPointerException("Name is null")
    }
    // Returns 1 for pad, 2 for reflect and 3 for repeat; matching is case-sensitive, and any other
    // name throws IllegalArgumentException.
    return when (name) {
        "pad" -> 1
        "reflect" -> 2
        "repeat" -> 3
        else -> throw IllegalArgumentException("No enum constant com.caverock.androidsvg.SVG.GradientSpread.$name")
    }
}

fun parseSvgUnit(name: String?): Int {
    if (name == null) {
        throw NullPointerException("Name is null")
    }
    // Numbers run in listed order from 1 for px to 9 for percent; unknown or differently cased
    // names throw IllegalArgumentException.
    return when (name) {
        "px" -> 1
        "em" -> 2
        "ex" -> 3
        "in" -> 4
        "cm" -> 5
        "mm" -> 6
        "pt" -> 7
        "pc" -> 8
        "percent" -> 9
        else -> throw IllegalArgumentException("No enum constant com.caverock.androidsvg.SVG.Unit.$name")
    }
}
