/*
 * Gathers several unrelated platform and library callbacks in one class, with the constructor's
 * `type` choosing what `create` builds. The instance side pads and unpads byte blocks in the PKCS7
 * style, looks up JCA key agreements, picks a module version from local or remote counts, and logs
 * failures; its menu, validity and random-source hooks do nothing. The companion splits a
 * `GxForm`'s fields into header, footer and body rows and groups, and returns a `GxFormParted`. It
 * also deletes text around a collapsed cursor when the range touches `ActionStatus` spans, and
 * builds empty and loading `OptionalValue`s.
 */
package app.form4

import android.content.Context
import android.text.Editable
import android.text.Selection
import android.util.Log
import androidx.databinding.d_2
import androidx.databinding.x_2
import androidx.databinding.y_2
import androidx.databinding.z_2
import app.args.ArgumentHolder
import app.callback.ActionRowHolder
import app.clients.Client
import app.clients.ClientCache
import app.clients.ClientFactory
import app.clients.ClientOptions
import com.google.firebase.components.ComponentFactory as InstanceFactory
import com.google.firebase.components.ComponentContainer as ActionClickListener
import org.bouncycastle.crypto.paddings.BlockCipherPadding as PaddingScheme
import app.deps.Dependency
import com.google.android.gms.tasks.OnFailureListener as FailureListener
import com.google.android.gms.dynamite.DynamiteModule.VersionPolicy as FeatureSelector
import com.google.android.gms.dynamite.DynamiteModule.VersionPolicy.IVersions as CalculatorHolder
import com.google.android.gms.dynamite.DynamiteModule.VersionPolicy.SelectionResult as FeatureResult
import app.form2.GxFormParted
import android.view.inputmethod.InputConnection as ActionConverter
import app.ipc.ServiceKind
import app.menu.MenuCallback
import app.menu.MenuHolder
import app.meter.MeterPoint
import app.result.OptionalValue
import app.result.ResultStatus
import androidx.emoji2.text.EmojiSpan as ActionStatus
import app.util2.randomId
import java.lang.ref.ReferenceQueue
import java.security.NoSuchAlgorithmException
import java.security.Provider
import java.security.SecureRandom
import javax.crypto.KeyAgreement
import org.bouncycastle.crypto.InvalidCipherTextException
import ru.sellenex.api.form.GxForm
import ru.sellenex.api.form.GxFormExtension
import ru.sellenex.api.form.GxFormField
import ru.sellenex.api.form.GxFormParamKeyField
import ru.sellenex.api.form.GxFormParamKeyForm
import ru.sellenex.api.form.dsl.GxDslExtensions

/**
 * `type` is set once at construction and read only by `create`: 13 selects the `MeterPoint`
 * branch, and any other value selects the client-cache branch.
 */
class FormHelper(val type: Int) :
    d_2,
    ActionRowHolder,
    ServiceKind,
    FeatureSelector,
    FailureListener,
    PaddingScheme,
    MenuCallback,
    InstanceFactory<Any> {

    /**
     * All three arguments are ignored, and the instance always gets type 28, so its `create` takes
     * the client-cache branch.
     */
    constructor(flag: Boolean?, arguments: ArgumentHolder?, count: Int?) : this(28)

    override fun onFailure(error: Exception) {
        Log.e("OptionalModuleUtils", "Failed to check feature availability", error)
    }

    override fun setEnabled(menu: MenuHolder, enabled: Boolean) {}

    override fun isEnabled(menu: MenuHolder): Boolean {
        return false
    }

    /**
     * Writes the pad length into every byte from `offset` to the end and returns that length; for
     * example, a 16-byte block with offset 13 gets three bytes of 3 and returns 3, and offset
     * equal to the size writes nothing and returns 0.
     */
    override fun addPadding(block: ByteArray, offset: Int): Int {
        val padValue = (block.size - offset).toByte()
        var index = offset
        while (index < block.size) {
            block[index] = padValue
            index++
        }
        return padValue.toInt()
    }

    /**
     * With a null provider the default JCA provider search is used; otherwise only the given
     * provider is asked, and an unknown algorithm raises NoSuchAlgorithmException either way.
     */
    @Throws(NoSuchAlgorithmException::class)
    override fun getKeyAgreement(name: String?, provider: Provider?): Any {
        return if (provider == null) {
            KeyAgreement.getInstance(name)
        } else {
            KeyAgreement.getInstance(name, provider)
        }
    }

    fun isValid(sequence: CharSequence?): Boolean {
        return false
    }

    /**
     * The padding scheme draws on no randomness, so the supplied source is ignored.
     */
    override fun init(random: SecureRandom?) {}

    override fun getPaddingName(): String = "PKCS7"

    /**
     * Type 13 yields `MeterPoint(0)`; every other type first obtains a `Client` through the shared
     * `ClientCache` factory and then returns a new `FormHelper(0)`.
     */
    override fun create(container: ActionClickListener): Any {
        return when (type) {
            13 -> {
                container.get(Dependency::class.java)
                MeterPoint(0)
            }

            else -> {
                container.get(Dependency::class.java)
                // Locks on the `ClientCache` class so that checking, creating and using the shared
                // factory happen as one step across threads.
                synchronized(ClientCache::class.java) {
                    val flags = 1 or 2
                    if (flags != 3) {
                        val builder = StringBuilder()
                        if ((flags and 1) == 0) {
                            builder.append(" enableFirelog")
                        }
                        if ((flags and 2) == 0) {
                            builder.append(" firelogEventType")
                        }
                        throw IllegalStateException("Missing required properties:" + builder.toString())
                    }
                    val options = ClientOptions()
                    // JVM monitors are reentrant, so taking the same class lock again inside the
                    // outer block cannot deadlock.
                    synchronized(ClientCache::class.java) {
                        // Lazily create the shared factory
                        if (ClientCache.factory == null) {
                            ClientCache.factory = ClientFactory(0)
                        }
                        // The `as` cast throws ClassCastException if the factory returns something
                        // other than a `Client`.
                        ClientCache.factory!!.create(options) as Client
                    }
                }
                FormHelper(0)
            }
        }
    }

    /**
     * Reads the pad length from the last byte and checks that the last `count` bytes all equal it,
     * scanning the whole block at a fixed cost, then returns `count`.
     */
    @Throws(InvalidCipherTextException::class)
    override fun padCount(block: ByteArray): Int {
        val last = block[block.size - 1]
        val count = last.toInt() and 0xff
        val padStart = block.size - count
        // Checks every byte without early exit; any mismatch sets the sign bit
        var failed = ((count - 1) or padStart) shr 31
        for (index in block.indices) {
            // For indices below `padStart`, `(index - padStart) shr 31` is -1, so its inverse
            // masks the term to 0; at or after `padStart` the mask is all ones, and any byte
            // differing from the last one leaves nonzero bits.
            failed = failed or ((block[index].toInt() xor last.toInt()) and ((index - padStart) shr 31).inv())
        }
        if (failed != 0) {
            throw InvalidCipherTextException("pad block corrupted")
        }
        // For example, a 16-byte block ending in four bytes of 4 gives `padStart` 12, indices 12
        // to 15 all match, and 4 is returned.
        return count
    }

    /**
     * A nonzero local version wins with selection -1; the remote version is queried only when the
     * local one is 0.
     */
    override fun selectModule(
        ctx: Context,
        featureName: String,
        provider: CalculatorHolder
    ): FeatureResult {
        val result = FeatureResult()
        result.localVersion = provider.zza(ctx, featureName)
        if (result.localVersion != 0) {
            // A local version is present: prefer it.
            result.selection = -1
            return result
        }
        result.remoteVersion = provider.zzb(ctx, featureName, true)
        if (result.remoteVersion != 0) {
            // Only a remote version is present.
            result.selection = 1
        }

        // When both versions are 0, `selection` keeps whatever value `FeatureResult()` gave it.
        return result
    }

    /**
     * Builds an `x_2` from the three arguments and returns its `c` property.
     */
    override fun o(
        y: y_2,
        i: Int,
        referenceQueue: ReferenceQueue<y_2>
    ): z_2 {
        return x_2(y, i, referenceQueue).c
    }

    companion object {
        var instance: FormHelper? = null

        /**
         * Fields that are null, skipped, or explicitly not visible are dropped; a null `visible`
         * counts as visible. Body fields are those whose group is not in
         * `GxFormParted.sectionNames`, while the footer and header take the groups "FOOTER" and
         * "HEADER".
         */
        fun buildFormLayout(form: GxForm): GxFormParted = with(GxDslExtensions) {
            with(GxFormExtension) {
                val isHideFooterOnShowKeyboard =
                    form.isParamOrDefault(GxFormParamKeyForm.HIDE_FOOTER_ON_SHOW_KEYBOARD, false)

                val firstFields = form.fields.orEmpty().filterNotNull().filter {
                    !it.isSkip() && it.visible != false &&
                        !GxFormParted.sectionNames.contains(it.group())
                }
                val footerFields = form.fields.orEmpty().filterNotNull().filter {
                    !it.isSkip() && it.visible != false && it.group() == "FOOTER"
                }
                val headerFields = form.fields.orEmpty().filterNotNull().filter {
                    !it.isSkip() && it.visible != false && it.group() == "HEADER"
                }

                // Fields without a row get a row of their own
                val firstFieldsGroupedByRow: Map<String, List<GxFormField>> = firstFields.groupBy {
                    // `groupBy` keeps the order in which each row key first appears, so the row
                    // indices used below follow the field order.
                    it.getParam(GxFormParamKeyField.ROW) ?: randomId()
                }
                // ((row index, first group in the row), row fields)
                val indexedRows: List<Pair<Pair<Int, String?>, List<GxFormField>>> =
                    firstFieldsGroupedByRow.values.mapIndexed { index, rowFields ->
                        (index to rowFields.firstNotNullOfOrNull { it.group() }) to rowFields
                    }
                val footerFieldsGroupedByRow: Map<String, List<GxFormField>> = footerFields.groupBy {
                    it.getParam(GxFormParamKeyField.ROW) ?: randomId()
                }
                val headerFieldsGroupedByRow: Map<String, List<GxFormField>> = headerFields.groupBy {
                    it.getParam(GxFormParamKeyField.ROW) ?: randomId()
                }
                // Rows keyed by "<index of the group's first row>:<group>"
                val rowsGroupedByGroup: Map<String?, List<List<GxFormField>>> =
                    firstFieldsGroupedByRow.values.groupBy { rowFields ->
                        rowFields.firstNotNullOfOrNull { field ->
                            val group = field.group()
                            // The key is built from each row's first field. A grouped field uses
                            // the index of the first row whose leading group matches, and an
                            // ungrouped field uses its own row's index. For example, rows A(group
                            // "g"), B(no group) and C(group "g") give keys "0:g", "1:" and "0:g",
                            // so C joins A.
                            val row = if (group != null) {
                                indexedRows.firstOrNull { it.first.second == group }
                            } else {
                                indexedRows.firstOrNull { it.second.contains(field) }
                            }
                            "${row!!.first.first}:${group ?: ""}"
                        }
                    }
                // `firstFields` already passed this same filter, so the value is `firstFields.size
                // - 1`, or -1 when there are no body fields.
                val lastVisibleFieldIndex = firstFields.filter {
                    !it.isSkip() && it.visible != false
                }.lastIndex

                // The three form flags `HIDE_FOOTER_ON_SHOW_KEYBOARD`, `FIXED_FORM` and `SIMPLE`
                // each default to false when the parameter is absent.
                GxFormParted(
                    form,
                    firstFields,
                    footerFields,
                    isHideFooterOnShowKeyboard,
                    headerFields,
                    footerFieldsGroupedByRow,
                    headerFieldsGroupedByRow,
                    rowsGroupedByGroup,
                    lastVisibleFieldIndex,
                    firstFields.size,
                    form.isParamOrDefault(GxFormParamKeyForm.FIXED_FORM, false),
                    form.isParamOrDefault(GxFormParamKeyForm.SIMPLE, false)
                )
            }
        }

        /**
         * Works out the range `deleteBefore` and `deleteAfter` cover around the cursor, widens it
         * to every `ActionStatus` span it touches, and deletes that; it returns true only when
         * such a span was found and removed.
         */
        fun deleteSpanRange(boardDetails: ActionConverter?, text: Editable?, deleteBefore: Int, deleteAfter: Int, requiresSurrogatePreservation: Boolean): Boolean {
            // Ignore missing text and negative lengths
            if (text == null || deleteBefore < 0 || deleteAfter < 0) {
                return false
            }

            // Both ends are -1 when the text carries no selection.
            val selectionStart = Selection.getSelectionStart(text)
            val selectionEnd = Selection.getSelectionEnd(text)
            if (selectionStart == -1 || selectionEnd == -1) {
                return false
            }

            // Only a collapsed selection (cursor) is handled
            if (selectionStart != selectionEnd) {
                return false
            }

            val rangeStart: Int
            val rangeEnd: Int

            // In this mode the counts are code points: a surrogate pair counts as one, and any
            // unpaired surrogate makes the whole call return false.
            if (requiresSurrogatePreservation) {
                // Move back by deleteBefore code points, keeping surrogate pairs whole
                var nogoodCount = Math.max(deleteBefore, 0)
                val textSize = text.length
                var start = selectionStart
                // This is out of range only when the selection lies outside the text; otherwise
                // the walk below steps left one char at a time.
                if (start < 0 || textSize < start || nogoodCount < 0) {
                    start = -1
                } else {
                    var pendingSurrogate = false
                    while (nogoodCount != 0) {
                        start--
                        if (start < 0) {
                            // Start of text; an unfinished pair is invalid
                            start = if (pendingSurrogate) -1 else 0
                            break
                        }
                        // Walking left, a low surrogate is met first, so it sets
                        // `pendingSurrogate` and the next char must be its high half. For example,
                        // with "a", a pair at 1 and 2, and the cursor at 3, deleting 1 before
                        // gives a start of 1.
                        val char = text[start]
                        if (pendingSurrogate) {
                            if (!Character.isHighSurrogate(char)) {
                                start = -1
                                break
                            }
                            nogoodCount--
                            pendingSurrogate = false
                        } else if (!Character.isSurrogate(char)) {
                            nogoodCount--
                        } else if (Character.isHighSurrogate(char)) {
                            // High surrogate without its low surrogate
                            start = -1
                            break
                        } else {
                            pendingSurrogate = true
                        }
                    }
                }
                rangeStart = start

                // Move forward by deleteAfter code points, keeping surrogate pairs whole
                nogoodCount = Math.max(deleteAfter, 0)
                // Mirrors the backward walk: walking right, a high surrogate must be followed by a
                // low one before the count drops.
                val length = text.length
                var end = selectionEnd
                if (end < 0 || length < end || nogoodCount < 0) {
                    end = -1
                } else {
                    var pendingSurrogate = false
                    while (nogoodCount != 0) {
                        // Reaching the end of the text with count left over stops at the text
                        // length, deleting fewer code points than asked.
                        if (end >= length) {
                            // End of text; an unfinished pair is invalid
                            end = if (pendingSurrogate) -1 else length
                            break
                        }
                        val char = text[end]
                        if (pendingSurrogate) {
                            if (!Character.isLowSurrogate(char)) {
                                end = -1
                                break
                            }
                            nogoodCount--
                            end++
                            pendingSurrogate = false
                        } else if (!Character.isSurrogate(char)) {
                            nogoodCount--
                            end++
                        } else if (Character.isLowSurrogate(char)) {
                            // Low surrogate without its high surrogate
                            end = -1
                            break
                        } else {
                            end++
                            pendingSurrogate = true
                        }
                    }
                }
                rangeEnd = end

                // -1 from either walk marks a malformed surrogate sequence.
                if (rangeStart == -1 || rangeEnd == -1) {
                    return false
                }
            } else {
                // NORMAL CALCULATION OF DELETE RANGE
                rangeStart = Math.max(selectionStart - deleteBefore, 0)
                rangeEnd = Math.min(selectionEnd + deleteAfter, text.length)
            }

            // Looks up spans of the `ActionStatus` type that overlap the computed range.
            val actions = text.getSpans(rangeStart, rangeEnd, ActionStatus::class.java)

            if (actions != null && actions.isNotEmpty()) {
                var ractionStart = rangeStart
                var ractionEnd = rangeEnd
                // Grows the range to the outermost start and end of all found spans, so no span is
                // cut in half by the delete.
                for (action in actions) {
                    val spanStart = text.getSpanStart(action)
                    val spanEnd = text.getSpanEnd(action)
                    ractionStart = Math.min(spanStart, ractionStart)
                    ractionEnd = Math.max(spanEnd, ractionEnd)
                }
                // update the range to the spannables
                val rrangeStart = Math.max(ractionStart, 0)
                val rrangeEnd = Math.min(ractionEnd, text.length)
                // `boardDetails` must be non-null on this path, or `!!` throws; the delete sits
                // inside one batch edit on it.
                boardDetails!!.beginBatchEdit()
                text.delete(rrangeStart, rrangeEnd)
                boardDetails.endBatchEdit()

                return true
            }

            // Returns false both when no span overlaps and after the guards above, and nothing is
            // deleted in either case.
            return false
        }

        /**
         * All three constructor arguments are null.
         */
        fun createEmpty(): OptionalValue<Nothing> {
            return OptionalValue(null, null, null)
        }

        /**
         * Only the third argument is set, to `ResultStatus.LOADING`; the other two are null.
         */
        fun createLoading(): OptionalValue<Nothing> {
            return OptionalValue(null, null, ResultStatus.LOADING)
        }
    }
}
