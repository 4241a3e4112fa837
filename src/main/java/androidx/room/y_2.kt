/*
 * Packs many unrelated helpers into one class: the kind tag c, the payload e and the integer d are
 * set by whichever constructor built the instance. Most methods cast e to the one type they need,
 * so a method only works on an instance whose constructor stored that type. Byte-buffer instances
 * append bytes, grow their storage and read back bytes, bit fields and ranges. Long-array
 * instances act as a small insertion-ordered set, and char-array instances write JSON text through
 * the JsonOutput methods. Token-cache instances step through tokens around the cursor d, builder
 * instances turn collected settings into a ProgressDialog, and AEAD-cipher instances serve as a
 * Mac.
 */
package androidx.room

import android.content.Context
import android.content.DialogInterface
import android.database.sqlite.SQLiteDatabase
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.ImageView
import android.widget.ListAdapter

import dialog.RecycleListView

import com.google.android.material.bottomsheet.BottomSheetBehavior

import java.io.File
import java.nio.Buffer
import java.nio.ByteBuffer
import java.security.SecureRandom
import java.util.ArrayList
import java.util.Arrays
import java.util.concurrent.CountDownLatch

import kotlin.ranges.IntRange

import org.bouncycastle.crypto.CipherParameters
import org.bouncycastle.crypto.Mac

import accessibility.ViewCommand
import checks.Checks
import androidx.sqlite.db.SupportSQLiteDatabase as DatabaseHelper
import dialog.ItemClickListener
import dialog.MarkdownBuilder
import dialog.MultiChoiceAdapter
import dialog.MultiChoiceClickListener
import dialog.ProgressDialog
import digests.DigestLookup
import encoding.ByteEncoding
import json.JsonEscapes
import json.JsonOutput
import markdown.MarkdownOption
import modes.AeadModeCipher
import nodes.ParsedNode
import org.bouncycastle.asn1.ASN1ObjectIdentifier
import org.bouncycastle.crypto.params.AEADParameters
import org.bouncycastle.crypto.params.ParametersWithIV
import org.bouncycastle.crypto.params.KeyParameter
import app.json.util.JsonAdapterScanner
import resources.DrawableLoader
import okio.Source
import androidx.room.driver.SupportSQLiteConnection as DatabaseAdapter
import tokens.Jump
import widgets.ItemAdapter

class y_2 : ViewCommand, JsonOutput, Mac {

    /**
     * Kind-specific payload. Methods cast it to the type they expect, so calling a method meant
     * for another kind fails at the cast instead of being ignored.
     */
    @JvmField
    var e: Any? = null

    /**
     * Kind tag set by each constructor. Only toString reads it; no other method checks it before
     * casting e.
     */
    @JvmField
    var c: Int = 0

    /**
     * Meaning depends on the kind: bytes or chars written so far, the long-set size, the token
     * cursor, the MAC tag length in bits, the digest output length, a drawable resource id (-1 for
     * none), a dialog theme or a bottom-sheet state.
     */
    @JvmField
    var d: Int = 0

    /**
     * Sets only the kind; e stays null and d stays 0 until a caller assigns them.
     */
    constructor(ignored: Byte, kindValue: Int) {
        c = kindValue
    }

    /**
     * Kind 6 starts with an empty StringBuilder payload and a zero count.
     */
    constructor() {
        c = 6
        d = 0
        e = StringBuilder()
    }

    /**
     * Kind 4 rejects a null identifier before the lookup. The d value sets how many bytes i()
     * produces and the key length a() requires.
     */
    constructor(digest: ASN1ObjectIdentifier?, count: Int) {
        c = 4
        if (digest == null) {
            throw NullPointerException("digest == null")
        }
        e = DigestLookup.getDigest(digest)
        d = count
    }

    /**
     * Stores the payload as given. c() uses this constructor to create a kind 5 cursor that shares
     * an existing TokensCache.
     */
    constructor(count: Int, kind: Int, data: Any?) {
        c = kind
        e = data
        d = count
    }

    /**
     * Kind 13 gets a one-shot CountDownLatch and keeps count in d. Every other kind gets a heap
     * ByteBuffer of capacity count with zero bytes written, so for example (64, 2) gives an empty
     * 64-byte buffer.
     */
    constructor(count: Int, kind: Int) {
        c = kind
        when (kind) {
            13 -> {
                e = CountDownLatch(1)
                d = count
            }
            else -> {
                e = ByteBuffer.allocate(count)
                d = 0
            }
        }
    }

    /**
     * Leaves e null. The helper constructor below builds on this one and then fills in e.
     */
    constructor(count: Int, kind: Int, ignored: Boolean) {
        c = kind
        d = count
    }

    /**
     * Snapshots scanner.adapterCount in d. o() later uses this snapshot as the start of the range
     * it records.
     */
    constructor(scanner: JsonAdapterScanner) {
        c = 17
        e = scanner
        d = scanner.adapterCount
    }

    /**
     * A null random falls back to the registry's default SecureRandom, so e is set either way.
     */
    constructor(count: Int, random: SecureRandom?) {
        c = 9
        e = random ?: org.bouncycastle.crypto.CryptoServicesRegistrar.getSecureRandom()
        d = count
    }

    /**
     * Keeps a reference to the caller's array; it is not copied.
     */
    constructor(count: Int, handlers: Array<Any?>) {
        c = 3
        d = count
        e = handlers
    }

    constructor(source: Source, count: Int) {
        c = 10
        Checks.notNull(source)
        e = source
        d = count
    }

    /**
     * After delegating, overrides the kind to 0 and stores the helper that w() forwards to.
     */
    constructor(helper: a0_2, count: Int) : this(count = count, kind = 0, ignored = false) {
        c = 0
        e = helper
    }

    /**
     * Splits on runs of spaces into at most three parts, so the third part keeps its inner spaces.
     * For "A 12 x y", d becomes 12. Fewer than two parts throws IllegalArgumentException, and a
     * non-numeric second part throws NumberFormatException.
     */
    constructor(line: String) {
        c = 15
        val parts = line.split(" +".toRegex(), 3)
        if (parts.size < 2) {
            throw IllegalArgumentException()
        }
        val head = parts[0]
        d = Integer.parseInt(parts[1])
        if (parts.size == 3) {
            val tail = parts[2]
        }
        // The whole line is kept so that toString for kind 15 can return it unchanged.
        e = line
    }

    /**
     * Passes the result of resolveTheme(context, 0) as the theme argument to the constructor
     * below.
     */
    constructor(context: Context) : this(context, ProgressDialog.resolveTheme(context, 0))

    constructor(context: Context, count: Int) {
        c = 7
        // The builder gets a themed context, and d keeps the theme value that j() hands to the
        // dialog.
        e = MarkdownBuilder(ContextThemeWrapper(context, ProgressDialog.resolveTheme(context, count)))
        d = count
    }

    /**
     * Width of the current token, taken from the start and end of v(0).
     */
    fun t(): Int = v(0).end - v(0).start

    /**
     * Grows the char array whenever its size is at most offset + extra. The new size is the larger
     * of that sum and twice the offset: with size 16, offset 10 and extra 8, the required 18
     * yields 20.
     */
    fun p(offset: Int, extra: Int) {
        val required = extra + offset
        val chars = e as CharArray
        if (chars.size <= required) {
            val newSize = required.coerceAtLeast(offset * 2)
            // Replaces e, so callers must re-read e after calling p instead of holding an old
            // array reference.
            e = Arrays.copyOf(chars, newSize)
        }
    }

    /**
     * Growth is judged against d (bytes written) rather than the buffer position, and the new
     * buffer keeps 1024 bytes of headroom beyond the next write.
     */
    fun x(value: Int) {
        val buffer = e as ByteBuffer
        val capacity = buffer.capacity()
        val size = d
        if (capacity < size + 1) {
            q(size + 1024)
        }
        (e as ByteBuffer).put(value.toByte())
        d++
    }

    /**
     * Bits are numbered from the lowest bit of byte 0 upward. Bit 10 reads byte 1 with mask 4.
     */
    fun s(bitIndex: Int): Boolean {
        val byteIndex = bitIndex / 8
        val mask = 1 shl bitIndex % 8
        return (r(byteIndex).toInt() and mask) != 0
    }

    /**
     * Bounds come from d, so bytes inside the capacity but not yet written are rejected. The
     * absolute get leaves the buffer position unchanged.
     */
    fun r(index: Int): Byte {
        if (index < 0 || d <= index) {
            throw IndexOutOfBoundsException(java.lang.String.format("Bad index: index=%d, length=%d", index, d))
        }
        return (e as ByteBuffer).get(index)
    }

    /**
     * Adds a value only if h() finds no copy of it, so duplicates are ignored.
     */
    fun b(value: Long) {
        if (!h(value)) {
            var size = d
            var values = e as LongArray
            if (size >= values.size) {
                // Grows to the larger of size + 1 and double the length. A full 4-slot array
                // becomes 8 slots, and an empty 0-slot array becomes 1 slot.
                values = Arrays.copyOf(values, Math.max(size + 1, values.size * 2))
                e = values
            }
            values[size] = value
            if (size >= d) {
                size++
                d = size
            }
        }
    }

    /**
     * Linear scan over only the first d slots; slots past d may hold stale values and are never
     * consulted.
     */
    fun h(value: Long): Boolean {
        val size = d
        for (index in 0 until size) {
            if ((e as LongArray)[index] == value) {
                return true
            }
        }
        return false
    }

    /**
     * Removes the first match by shifting later entries one slot left, which keeps their order. A
     * missing value leaves the set unchanged.
     */
    fun B(value: Long) {
        val size = d
        for (index in 0 until size) {
            if (value == (e as LongArray)[index]) {
                val last =
                    d - 1
                var next: Int
                var i = index
                while (i < last) {
                    val values = e as LongArray
                    next = i + 1
                    values[i] = values[next]
                    i = next
                }
                d--
                return
            }
        }
    }

    /**
     * Bulk version of x(): when the bytes do not fit, the buffer grows to the written size plus
     * the new length plus 1024.
     */
    fun y(bytes: ByteArray) {
        val capacity = (e as ByteBuffer).capacity()
        val size = d
        if (capacity < bytes.size + size) {
            q(size + bytes.size + 1024)
        }
        (e as ByteBuffer).put(bytes)
        d += bytes.size
    }

    /**
     * Moves the old buffer's position to 0 so that put copies it from its first byte up to its
     * limit, then restores the write position in the new buffer. The new capacity must cover the
     * old buffer's limit.
     */
    fun q(capacity: Int) {
        val mutate = ByteBuffer.allocate(capacity)
        val position = (e as ByteBuffer).position()
        ((e as ByteBuffer) as Buffer).position(0)
        mutate.put(e as ByteBuffer)
        (mutate as Buffer).position(position)
        e = mutate
    }

    /**
     * Copies the half-open range from beginIndex up to endIndex out of the backing array. For 2
     * and 5 the result holds 3 bytes, and an empty range returns an empty array. The range is
     * checked against d, not the capacity.
     */
    fun D(beginIndex: Int, endIndex: Int): ByteArray {
        val length = endIndex - beginIndex
        if (length < 0 || beginIndex < 0 || d < endIndex) {
            throw java.lang.IllegalArgumentException(java.lang.String.format("Bad range: beginIndex=%d, endIndex=%d, length=%d", beginIndex, endIndex, d))
        } else {
            val bytes = ByteArray(length)
            if (length != 0) {
                java.lang.System.arraycopy(
                    (e as ByteBuffer).array(),
                    beginIndex,
                    bytes,
                    0,
                    length
                )
            }
            return bytes
        }
    }

    /**
     * Returns a new kind 5 cursor one position ahead on the same cache; this instance's cursor
     * does not move.
     */
    fun c(): y_2 {
        val cache = e as tokens.TokensCache
        return y_2(d + 1, 5, cache)
    }

    /**
     * Records a node spanning from the snapshot taken at construction through the scanner's
     * current adapter count.
     */
    fun o(type: MarkdownOption) {
        val scanner = e as JsonAdapterScanner
        val extractedResults = scanner.adapters
        extractedResults.add(ParsedNode(IntRange(d, scanner.adapterCount), type))
    }

    /**
     * Writes text as a quoted JSON string. The fast path copies the text straight after the
     * opening quote and closes it when no character is flagged. For example, 3 chars at d = 10
     * fill positions 11 to 13, put the closing quote at 14 and leave d at 15.
     */
    override fun g(text: String) {
        val needed = text.length + 2
        // Reserves room for the text and both quotes before anything is written.
        p(d, needed)
        val chars = e as CharArray
        val start = d
        val textStart = start + 1
        chars[start] = '"'
        val length = text.length
        text.toCharArray(chars, textStart, 0, length)
        val textEnd = length + textStart
        for (pos in textStart until textEnd) {
            val ch = chars[pos]
            val markers = JsonEscapes.escapeMarkers
            // Characters whose code lies beyond the marker table are never escaped.
            if (ch.code < markers.size && markers[ch.code].toInt() != 0) {
                // From the first character that needs escaping, rewrite the rest of the text escaped
                var out = pos
                val textLength = text.length
                // pos - textStart is the index in text of the first flagged character. Everything
                // before it is already in place, and the rest is re-read from text because escapes
                // overwrite the array.
                for (charIndex in pos - textStart until textLength) {
                    // Room for a two-char escape is reserved on every step, and p may replace the
                    // array, which is why e is re-read before each write.
                    p(out, 2)
                    val charAt = text[charIndex]
                    val markers1 = JsonEscapes.escapeMarkers
                    if (charAt.code < markers1.size) {
                        val marker = markers1[charAt.code]
                        if (marker.toInt() != 0) {
                            // Marker 1 means the replacement comes from the escape-string table,
                            // whose entries can be longer than two chars.
                            if (marker.toInt() == 1) {
                                val escaped = JsonEscapes.escapeStrings[charAt.code]!!
                                p(out, escaped.length)
                                val target = e as CharArray
                                escaped.toCharArray(target, out, 0, escaped.length)
                                out += escaped.length
                                d = out
                                continue
                            }
                            // Any other non-zero marker is written as a backslash followed by the
                            // marker value as a char.
                            val target = e as CharArray
                            target[out] = '\\'
                            target[out + 1] = marker.toInt().toChar()
                            out += 2
                            d = out
                            continue
                        }
                        val target = e as CharArray
                        target[out] = charAt
                        out++
                    } else {
                        val target = e as CharArray
                        target[out] = charAt
                        out++
                    }
                }
                p(out, 1)
                (e as CharArray)[out] = '"'
                d = out + 1
                return
            }
        }
        chars[textEnd] = '"'
        d = textEnd + 1
    }

    /**
     * Appends text raw, with no quoting or escaping. Empty text returns before the capacity check.
     */
    override fun k(text: String) {
        val length = text.length
        if (length == 0) {
            return
        }
        p(d, length)
        val chars = e as CharArray
        val start = d
        text.toCharArray(chars, start, 0, text.length)
        d += length
    }

    /**
     * Type of the token one step after the current one.
     */
    fun z(): MarkdownOption {
        return v(1).type
    }

    fun u(): MarkdownOption {
        return v(0).type
    }

    /**
     * Only stores the text and listener on the builder; j() applies them when it builds the
     * dialog.
     */
    fun C(text: CharSequence?, listener: DialogInterface.OnClickListener?) {
        val builder =
            e as MarkdownBuilder
        builder.positiveButtonText = text
        builder.positiveButtonListener = listener
    }

    /**
     * Finds the token at offset steps from cursor d. The base index is the index of the Jump at
     * position d in the list in cache.e, or the size of the list in cache.d when d equals the
     * cache.e size. For example, d = 2 with that Jump's index 7 and offset 1 returns the Jump at 8
     * in cache.d.
     */
    fun v(offset: Int): Jump {
        val cache = e as tokens.TokensCache
        val position = d
        if (position < 0) {
            // A cursor before the start, or an index outside the cache.d list, yields a new Jump
            // placed at the first or last + 1 value of the range in cache.s.
            return Jump(null, (cache.s as IntRange).first, (cache.s as IntRange).first, 0, 0)
        }
        if (position > (cache.e as ArrayList<*>).size) {
            return Jump(null, (cache.s as IntRange).last + 1, (cache.s as IntRange).last + 1, 0, 0)
        }
        val index = (if (position < (cache.e as ArrayList<*>).size) ((cache.e as ArrayList<*>)[position] as Jump).index else (cache.d as ArrayList<*>).size) + offset
        if (index < 0) {
            return Jump(null, (cache.s as IntRange).first, (cache.s as IntRange).first, 0, 0)
        }
        if (index >= (cache.d as ArrayList<*>).size) {
            return Jump(null, (cache.s as IntRange).last + 1, (cache.s as IntRange).last + 1, 0, 0)
        }
        return (cache.d as ArrayList<*>)[index] as Jump
    }

    /**
     * Reads bitCount bits starting at offsetHolder[0], lowest bit first. Bits 1, 0, 1 give 1 + 4 =
     * 5. The first array element is an in-out cursor that moves past the bits read.
     */
    fun A(bitCount: Int, offsetHolder: IntArray): Int {
        val start = offsetHolder[0]
        var weight = 1
        var bit = 0
        var result = 0
        while (bit < bitCount) {
            if (s(start + bit)) {
                result += weight
            }
            bit++
            weight *= 2
        }
        offsetHolder[0] += bitCount
        return result
    }

    /**
     * Passes a position near the current token to cache.x. Offset 0 passes the token start, -1 the
     * position before it and 1 the token end. Larger offsets pass the start of the token that many
     * steps ahead, and more negative ones the position just before the start of the token at
     * offset + 1.
     */
    fun f(offset: Int): Char {
        return when (offset) {
            0 -> {
                (e as tokens.TokensCache).x(v(0).start)
            }

            -1 -> {
                (e as tokens.TokensCache).x(v(0).start - 1)
            }

            1 -> {
                val cache = e as tokens.TokensCache

                cache.x(v(0).end)
            }

            else -> {
                val cache = e as tokens.TokensCache
                if (offset > 0) {
                    cache.x(v(offset).start)
                } else {
                    cache.x(v(offset + 1).start - 1)
                }
            }
        }
    }

    /**
     * Wraps the database in a SupportSQLiteConnection and forwards it with both versions to the
     * stored helper.
     */
    fun w(db: DatabaseHelper, oldVersion: Int, newVersion: Int) {
        (e as a0_2).e(
            DatabaseAdapter(db),
            oldVersion,
            newVersion
        )
    }

    /**
     * Builds the dialog from the builder with d as its theme. A custom title view takes precedence
     * over the title and icon, which are then not applied.
     */
    fun j(): ProgressDialog {
        val builder =
            e as MarkdownBuilder
        val themedContext = builder.context
        val adapterContext = builder.context
        val theme =
            d
        val result = ProgressDialog(themedContext, theme)
        val customTitle = builder.customTitleView
        val controller = result.alert
        if (customTitle != null) {
            controller.customTitleView = customTitle
        } else {
            val title = builder.title
            if (title != null) {
                controller.title = title
                val titleView =
                    controller.titleView
                titleView?.text = title
            }
            val icon = builder.icon
            if (icon != null) {
                controller.icon = icon
                val iconView =
                    controller.iconView
                if (iconView != null) {
                    iconView.visibility = View.VISIBLE
                    controller.iconView.setImageDrawable(icon)
                }
            }
        }
        val message = builder.message
        if (message != null) {
            controller.message = message
            val messageView =
                controller.messageView
            messageView?.text = message
        }
        val positive = builder.positiveButtonText
        if (positive != null) {
            // The ids -1, -2 and -3 are the values of DialogInterface.BUTTON_POSITIVE,
            // BUTTON_NEGATIVE and BUTTON_NEUTRAL.
            controller.setButton(-1, positive, builder.positiveButtonListener)
        }
        val negative = builder.negativeButtonText
        if (negative != null) {
            controller.setButton(-2, negative, builder.negativeButtonListener)
        }
        val neutral = builder.neutralButtonText
        if (neutral != null) {
            controller.setButton(-3, neutral, builder.neutralButtonListener)
        }
        if (builder.items != null || builder.adapter != null) {
            val view = builder.inflater.inflate(controller.listLayout, null) as RecycleListView
            val adapter: ListAdapter
            // Multi-choice always uses MultiChoiceAdapter over the items, so a builder adapter is
            // ignored in that mode.
            if (builder.isMultiChoice) {
                val layout = controller.multiChoiceItemLayout
                val items = builder.items
                adapter = MultiChoiceAdapter(builder, adapterContext, layout, items, view)
            } else {
                val layout =
                    if (builder.isSingleChoice) controller.singleChoiceItemLayout else controller.listItemLayout
                var listAdapter: ListAdapter?
                if (builder.adapter != null) {
                    listAdapter = builder.adapter
                } else {
                    val items = builder.items
                    listAdapter = ItemAdapter(adapterContext, layout, android.R.id.text1, items)
                }
                adapter = listAdapter!!
            }
            controller.adapter = adapter
            controller.checkedItem = builder.checkedItem
            // A plain item listener takes precedence, so the checkbox listener only takes effect
            // when no item listener is set.
            if (builder.onClickListener != null) {
                view.setOnItemClickListener(ItemClickListener(builder, controller))
            } else if (builder.onCheckboxClickListener != null) {
                view.setOnItemClickListener(MultiChoiceClickListener(builder, view, controller))
            }
            if (builder.isSingleChoice) {
                // The values 1 and 2 are AbsListView's CHOICE_MODE_SINGLE and
                // CHOICE_MODE_MULTIPLE.
                view.setChoiceMode(1)
            } else if (builder.isMultiChoice) {
                view.setChoiceMode(2)
            }
            controller.listView = view
        }
        val customView = builder.view
        if (customView != null) {
            controller.view = customView
            controller.viewSpacingSpecified = false
        }
        result.setCancelable(builder.cancelable)
        // A cancelable dialog also cancels on outside touches; a non-cancelable one leaves that
        // setting alone.
        if (builder.cancelable) {
            result.setCanceledOnTouchOutside(true)
        }
        result.setOnCancelListener(builder.onCancelListener)
        // Clears any dismiss listener; the builder supplies none here.
        result.setOnDismissListener(null)
        val keyListener = builder.onKeyListener
        if (keyListener != null) {
            result.setOnKeyListener(keyListener)
        }
        return result
    }

    /**
     * Reports the underlying cipher's name with a "-KGMAC" suffix.
     */
    override fun getAlgorithmName(): String {
        return (e as AeadModeCipher).cipher.algorithmName + "-KGMAC"
    }

    /**
     * Appends one char. Inside this method the parameter c shadows the kind field, while d is
     * still the field, which advances by one.
     */
    override fun d(c: Char) {
        p(d, 1)
        val chars = e as CharArray
        chars[d++] = c
    }

    /**
     * d holds the tag length in bits, so 128 reports 16 bytes.
     */
    override fun getMacSize(): Int {
        return d / 8
    }

    /**
     * Moves the bottom sheet to the state stored in d and always reports the command as handled.
     */
    override fun l(view: View?): Boolean {
        (e as BottomSheetBehavior<*>).setState(d)
        return true
    }

    /**
     * Writes the tag at outOff. InvalidCipherTextException is rethrown as IllegalStateException,
     * so Mac callers only see an unchecked exception.
     */
    override fun doFinal(out: ByteArray, outOff: Int): Int {
        try {
            return (e as AeadModeCipher).doFinal(out, outOff)
        } catch (failure: org.bouncycastle.crypto.InvalidCipherTextException) {
            throw java.lang.IllegalStateException(failure.toString())
        }
    }

    /**
     * Only ParametersWithIV wrapping a KeyParameter are accepted. The cipher is always initialised for
     * encryption with tag length d.
     */
    override fun init(params: CipherParameters?) {
        if (params !is ParametersWithIV) {
            throw java.lang.IllegalArgumentException("KGMAC requires ParametersWithIV")
        } else {
            val withIv = params as ParametersWithIV
            val iv = withIv.iv
            // An inner parameter other than KeyParameter fails here with ClassCastException rather
            // than the IllegalArgumentException above.
            val key = withIv.parameters as KeyParameter
            (e as AeadModeCipher).init(
                true,
                AEADParameters(
                    key,
                    d,
                    iv,
                    null
                )
            )
        }
    }

    /**
     * Requires a key of exactly d bytes and a 32-byte address, then hashes them with the fixed
     * value 3.
     */
    fun a(key: ByteArray, address: ByteArray): ByteArray {
        if (key.size != d) {
            throw java.lang.IllegalArgumentException("wrong key length")
        } else if (address.size != 32) {
            throw java.lang.IllegalArgumentException("wrong address length")
        } else {
            return i(key, 3, address)
        }
    }

    /**
     * Hashes, in this order, the bytes ByteEncoding.toBytes returns for (d, fixedValue), then the
     * key and then the index. The result always has d bytes.
     */
    fun i(key: ByteArray, fixedValue: Int, index: ByteArray): ByteArray {
        val size = d
        val prefix = ByteEncoding.toBytes(
            size,
            fixedValue
        )
        val digest = e as org.bouncycastle.crypto.Digest
        digest.update(prefix, 0, prefix.size)
        digest.update(key, 0, key.size)
        digest.update(index, 0, index.size)
        val out = ByteArray(size)
        // An extendable-output digest is squeezed for exactly d bytes. A fixed digest writes its
        // full output, which needs d to be at least the digest size; any bytes past it stay zero.
        if (digest is org.bouncycastle.crypto.Xof) {
            digest.doFinal(out, 0, size)
        } else {
            digest.doFinal(out, 0)
        }
        return out
    }

    override fun reset() {
        (e as AeadModeCipher).reset()
    }

    /**
     * Kind 5 prints the cursor and current token type, kind 11 the first d chars of the array, and
     * kind 15 the stored line. Other kinds use the default object text.
     */
    override fun toString(): String {
        return when (c) {
            5 -> "Iterator: " + d + ": " + u()
            11 -> String((e as CharArray?)!!, 0, d)
            15 -> e as String
            else -> super.toString()
        }
    }

    /**
     * Input is fed to the cipher as associated data, so it is authenticated by the tag but not
     * encrypted.
     */
    override fun update(input: ByteArray, inOff: Int, len: Int) {
        (e as AeadModeCipher).processAadBytes(input, inOff, len)
    }

    /**
     * Single bytes go to the cipher's aadStream rather than through processAadBytes.
     */
    override fun update(input: Byte) {
        (e as AeadModeCipher).aadStream.write(input.toInt())
    }

    /**
     * Writes the number as unquoted decimal text.
     */
    override fun writeLong(value: Long) {
        k(value.toString())
    }

    companion object {
        @JvmStatic
        fun m(y: y_2?, context: Context?, color: Int, tint: Boolean): Drawable? {
            if (y == null) {
                return null
            }
            var drawable: Drawable? = y.e as ColorDrawable?
            val resId = y.d
            if (resId != -1) {
                drawable = DrawableLoader.getDrawable(context, resId)
            }
            return if (drawable == null || !tint) {
                drawable
            } else {
                // mutate gives the drawable its own state, so the color filter does not change
                // other users of the same resource.
                val mutate = drawable.mutate()
                mutate.setColorFilter(color, PorterDuff.Mode.SRC_IN)
                mutate
            }
        }

        @JvmStatic
        fun e(style: ImageView?, y: y_2?): Boolean {
            if (y == null || style == null) {
                return false
            }
            val drawable = y.e as ColorDrawable?
            if (drawable != null) {
                style.setImageDrawable(drawable)
            } else {
                val resId = y.d
                if (resId == -1) {
                    style.setImageBitmap(null)
                    return false
                }
                style.setImageResource(resId)
            }
            return true
        }

        @JvmStatic
        fun n(path: String) {
            // In-memory databases (case-insensitive) and paths that are blank after trimming are
            // skipped. Trimming with it <= ' ' also strips control characters.
            if (!path.equals(":memory:", ignoreCase = true)) {
                if (path.trim { it <= ' ' }.isEmpty()) {
                    return
                }
                Log.w("SupportSQLite", "deleting the database file: " + path)
                try {
                    // SQLiteDatabase.deleteDatabase also removes the database's journal and
                    // related files. A failure is logged and not rethrown.
                    SQLiteDatabase.deleteDatabase(File(path))
                    return
                } catch (e: Exception) {
                    Log.w("SupportSQLite", "delete failed: ", e)
                }
            }
        }
    }
}
