/*
 * Wraps one untyped [value] with a [kind] tag, and each method casts [value] to the type it
 * expects, so a method works only on instances built by the matching constructor. The writer
 * methods treat [value] as an OutputStream and emit a tag, length and content byte encoding.
 * Lengths use a one-byte short form or a prefixed big-endian long form, tag numbers from 31 up use
 * base-128 groups, and groups are closed by two zero bytes. The companion size helpers predict
 * those byte counts. Other members complete futures, log install results, move the soft keyboard
 * and merge a state flow in a compare-and-set loop.
 */
package app.actions

import android.content.ClipDescription
import android.content.Context
import android.content.SharedPreferences
import android.hardware.camera2.CameraCaptureSession
import android.media.MediaCodec
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.camera.camera2.internal.compat.quirk.ExtraCroppingQuirk
import androidx.camera.camera2.internal.compat.quirk.ExtraSupportedSurfaceCombinationsQuirk
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.profileinstaller.ProfileInstallReceiver
import view.tree.d0_2
import jm.m1_2
import jm.z0_2
import kotlinx.coroutines.flow.MutableStateFlow
import app.util2.ib_2
import okhttp3.ResponseBody
import org.w3c.dom.Node
import q.e1_2
import q.v2_2
import java.io.File
import java.io.IOException
import java.io.OutputStream
import java.util.LinkedHashMap
import java.util.Optional

/**
 * Holds a single [value] whose meaning depends on [kind], the tag set by the constructor.
 */
open class TypedWrapper : m0.c_2, gk.d_2, e1_2, v2_2, l7.d_2, g8.a_2, m0.a_2, ns.f_2, ns.l {
    /**
     * Set by the constructors and read by every method through a cast. A wrong type fails with
     * ClassCastException at the call that uses it, not at construction.
     */
    var value: Any? = null
    val kind: Int

    /**
     * The flag is not used, and [value] stays null.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    constructor(value: Any?, kind: Int) {
        this.kind = kind
        this.value = value
    }

    constructor(function: Function1<*, *>) {
        this.kind = 5
        this.value = function
    }

    constructor(node: Node) {
        this.kind = 16
        this.value = node
    }

    /**
     * Indexes 7 and 8 fetch a quirk through c0.b_2.a.G, which may give null. Index 27 seeds a
     * MutableStateFlow with n6.n0_2.b, which updateState treats as unset. Every other index gets
     * an empty insertion-ordered LinkedHashMap.
     */
    constructor(index: Int) {
        kind = index
        if (index != 7) {
            if (index == 8) {
                val cachedQuirk = c0.b_2.a.G(ExtraCroppingQuirk::class.java) as ExtraCroppingQuirk?
                this.value = cachedQuirk
            } else if (index != 27) {
                this.value = LinkedHashMap<Any?, Any?>()
            } else {
                val b = n6.n0_2.b
                this.value = MutableStateFlow<n6.l0_2>(b)
            }
            return
        }
        value = c0.b_2.a.G(ExtraSupportedSurfaceCombinationsQuirk::class.java) as ExtraSupportedSurfaceCombinationsQuirk?
    }

    constructor(session: CameraCaptureSession?, handler: Handler?) {
        this.kind = 0
        // On API 28 and above the handler is not passed on. Below that it is wrapped in a
        // DialogCallback.
        if (Build.VERSION.SDK_INT >= 28) {
            value = DialogHelper(session, null)
        } else {
            value = j2.l(session, DialogCallback(handler))
        }
    }

    constructor(context: Context) {
        this.kind = 6
        val sharedPreferences: SharedPreferences = context.getSharedPreferences("com.google.android.gms.appid", 0)
        value = sharedPreferences
        // The marker lives in the no-backup directory, so it is absent after backed-up preferences
        // are restored, and that is how a restore is detected below.
        val filesDir = context.getNoBackupFilesDir()
        val file0 = File(filesDir, "com.google.android.gms.appid-no-backup")
        if (file0.exists()) {
            return
        }
        try {
            // A freshly created marker file means the app data was restored, so stale state is cleared.
            if (!file0.createNewFile()) {
                return
            }
            // The read and the clear both hold the lock on this wrapper. commit writes
            // synchronously, so the cleared state is stored before the constructor returns.
            val empty = synchronized(this) {
                sharedPreferences.getAll().isEmpty()
            }
            if (!empty) {
                Log.i("FirebaseMessaging", "App restored, clearing state")
                synchronized(this) {
                    sharedPreferences.edit().clear().commit()
                }
            }
        } catch (e: IOException) {
            // Failures are only logged, at debug level (3), and leave the preferences untouched.
            if (Log.isLoggable("FirebaseMessaging", 3)) {
                Log.d("FirebaseMessaging", "Error creating file in no backup dir: ${e.message}")
            }
        }
    }

    constructor(uri: Uri?, clipDescription: ClipDescription?, linkUri: Uri?) {
        this.kind = 13
        // API 25 and above builds g6.f_2, and older versions build StorageErrorLambda with tag 14.
        if (Build.VERSION.SDK_INT >= 25) {
            value = g6.f_2(uri, clipDescription, linkUri)
        } else {
            value = StorageErrorLambda(uri, clipDescription, linkUri, 14)
        }
    }

    constructor(source: fb.b_2?) {
        this.kind = 14
        // Providers are built in dependency order, each wrapped by hd.b_2.a. dependentProvider
        // needs firstProvider, and combinedProvider needs dependentProvider and secondProvider.
        // Only the last provider is stored.
        val module = so.a_2(source)
        val firstProvider = hd.b_2.a(gd.d_2(module, 1))
        val dependentProvider = hd.b_2.a(g0.q1_2(7, module, firstProvider))
        val secondProvider = hd.b_2.a(gd.d_2(module, 0))
        val combinedProvider = hd.b_2.a(StorageErrorLambda(dependentProvider, secondProvider, module, 16))
        val resultProvider = hd.b_2.a(mr.h_2(combinedProvider, 18))
        this.value = resultProvider
    }

    /**
     * The delegate's result is wrapped with Optional.ofNullable, so a null result becomes an empty
     * Optional instead of null. An input that is not a ResponseBody throws ClassCastException.
     */
    override fun a(t: Any?): Any? {
        val delegateFn = value as ns.l
        val result = delegateFn.a(t as ResponseBody)
        val opt: Optional<Any?> = Optional.ofNullable(result) as Optional<Any?>
        return opt
    }

    /**
     * Requires [value] to be a function, as set by the Function1 constructor (kind 5). The
     * function's result is dropped.
     */
    override fun accept(t: Any?) {
        @Suppress("UNCHECKED_CAST")
        val fn = value as Function1<Any?, *>
        fn.invoke(t)
    }

    override fun apply(input: Any?): ld.a_2 {
        val delegateFn = value as t.a_2
        val result = delegateFn.apply(input)
        return m0.l.d(result)
    }

    @JvmName("getState")
    fun getState(): n6.l0_2 {
        // Valid only for kind 27 instances, whose value is a MutableStateFlow.
        val flow = value as MutableStateFlow<*>
        return flow.value as n6.l0_2
    }

    fun newCodedWriter(): z0_2 {
        val outputStream: OutputStream = value as OutputStream
        return z0_2(outputStream, 19)
    }

    fun newStreamWriter(): m1_2 {
        val outputStream: OutputStream = value as OutputStream
        return m1_2(outputStream, 19)
    }

    /** tag "ProfileInstaller" */
    override fun f() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    override fun getRoot() = value as ConstraintLayout

    /** tag "ProfileInstaller"; codes logged: RESULT_INSTALL_SUCCESS,..,RESULT_DELETE_SKIP_FILE_SUCCESS */
    override fun h(code: Int, t: Any?) {
        // Code 9 and any unknown code log an empty message.
        val resultCode = when (code) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        // Codes 6, 7 and 8 are logged at error level with the throwable, and all other codes at
        // debug level.
        if (code == 6 || code == 7 || code == 8) {
            Log.e("ProfileInstaller", resultCode, t as Throwable?)
        } else {
            Log.d("ProfileInstaller", resultCode)
        }
        // The code is then passed on, so [value] must be a non-null ProfileInstallReceiver.
        val receiver = value as ProfileInstallReceiver?
        receiver!!.setResultCode(code)
    }

    fun hideKeyboard() {
        // A null view makes this a no-op, and 0 passes no hide flags.
        val _view: View? = value as View?
        if (_view != null) {
            val context = _view.context
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            val windowToken = _view.getWindowToken()
            imm.hideSoftInputFromWindow(windowToken, 0)
        }
    }

    fun showKeyboard() {
        val view = value as View?
        if (view == null) {
            return
        }
        var focusedChild: View?
        if (!view.isInEditMode() && !view.onCheckIsTextEditor()) {
            focusedChild = view.rootView.findFocus()
        } else {
            view.requestFocus()
            focusedChild = view
        }
        // With nothing focused, the content root becomes the target.
        if (focusedChild == null) {
            focusedChild = view.rootView.findViewById<View>(android.R.id.content)
        }
        // The post happens only while the target's window has focus. Otherwise the call does
        // nothing.
        if (focusedChild != null && focusedChild.hasWindowFocus()) {
            focusedChild.post(d0_2(0, focusedChild))
        }
    }

    @JvmName("updateState")
    fun updateState(newValue: n6.l0_2) {
        @Suppress("UNCHECKED_CAST")
        val flow = value as MutableStateFlow<n6.l0_2>
        // If another writer changes the flow between the read and compareAndSet, the set fails and
        // the merge is recomputed against the newer value.
        while (true) {
            val current = flow.value
            // For example, if current is n6.c_2 with a=3, a new value with a=3 keeps current while
            // a=5 replaces it. n6.c0_2 is never replaced, and any other current type throws.
            val merged = if (current is n6.f0_2 || current == n6.n0_2.b) {
                newValue
            } else if (current is n6.c_2) {
                if (newValue.a <= current.a) current else newValue
            } else if (current is n6.c0_2) {
                current
            } else {
                throw NoWhenBranchMatchedException()
            }
            if (flow.compareAndSet(current, merged)) break
        }
    }

    fun writeByte(i: Int) {
        // Writes only the low eight bits of i.
        val outputStream: OutputStream = value as OutputStream
        outputStream.write(i)
    }

    override fun o(call: ns.c_2?, error: Throwable?) {
        // Completes the future in [value] with the error, while s completes it with the response,
        // so both need an ns.h_2 value.
        val future = value as ns.h_2
        future.completeExceptionally(error)
    }

    override fun onSuccess(value: Any?) {
        when (this.kind) {
            1 -> {
                val result = value as List<*>
                mb.se_2.a("Recorder", "Encodings end successfully.")
                throw AssertionError("Attempted to finalize in-progress recording, but no recording is in progress.")
            }
            10 -> {
                val result = value as Void?
            }
            else -> {
                val result = value as Void?
            }
        }
    }

    override fun s(call: ns.c_2?, response: ns.r0_2?) {
        val future = value as ns.h_2
        future.complete(response)
    }

    fun writeBytes(bArr: ByteArray?, i: Int, i2: Int) {
        val outputStream: OutputStream = value as OutputStream
        outputStream.write(bArr, i, i2)
    }

    fun writeVarint(i: Int) {
        // Values below 128 take one byte. Larger ones get a prefix of 128 plus the byte count,
        // then the value big-endian without leading zero bytes. For example, 300 fills the buffer
        // from the end with 44 then 1, sets bArr[2] to 130, and writes 130, 1, 44.
        if (i < 128) {
            writeByte(i)
            return
        }
        // Five bytes hold the prefix plus the four bytes of an Int.
        val bArr = ByteArray(5)
        var v = i
        var i3 = 5
        while (true) {
            val i4 = i3 - 1
            bArr[i4] = v.toByte()
            v = v ushr 8
            if (v == 0) {
                val start = i3 - 2
                bArr[start] = ((5 - i4) or 128).toByte()
                writeBytes(bArr, start, 6 - i4)
                return
            }
            i3 = i4
        }
    }

    override fun u(t: Throwable) {
        when (kind) {
            1 -> {
                val videoRecorder = value as a1.r_2
                ib_2.f("In-progress recording shouldn't be null", false)
                throw NullPointerException()
            }
            // For kind 10 the callback comes from the d field of an mr.h_2 value. A
            // MediaCodec.CodecException is reported with 1, and any other throwable with 0.
            10 -> {
                val callback = (value as mr.h_2).d as f1.s_2
                if (t is MediaCodec.CodecException) {
                    val codecExc = t
                    callback.a(codecExc.message, 1, codecExc)
                } else {
                    callback.a(t.message, 0, t)
                }
            }
            else -> {
                (value as g0.o0_2?)!!.close()
            }
        }
    }

    fun writeFieldArray(jmFArray: Array<jm.f_2>) {
        // Each field writes itself into this wrapper, in array order, through the writer from d()
        // with true.
        for (field in jmFArray) {
            val writer = field.d()
            writer.p(this, true)
        }
    }

    fun writeGroup(flag: Boolean, i: Int, jmFArray: Array<jm.f_2>) {
        // Writes the optional tag, then 128 in place of a length, then the fields, then two zero
        // bytes that close the group.
        writeTagIfNeeded(i, flag)
        writeByte(128)
        writeFieldArray(jmFArray)
        writeByte(0)
        writeByte(0)
    }

    fun writeTagIfNeeded(i: Int, flag: Boolean) {
        if (flag) {
            writeByte(i)
        }
    }

    fun writeLengthDelimited(i: Int, flag: Boolean, bArr: ByteArray?) {
        writeTagIfNeeded(i, flag)
        // bArr must be non-null. The length goes through writeVarint, so getTaggedSize(bArr.size,
        // flag) equals the bytes written here.
        writeVarint(bArr!!.size)
        writeBytes(bArr, 0, bArr.size)
    }

    fun writeTagWithVarint(flags: Int, number: Int) {
        // Numbers below 31 share one byte with the flags. Larger numbers write flags or 31, then
        // 7-bit groups from the most significant, with bit 128 set on all groups but the last. For
        // example, 200 gives flags or 31, then 129, then 72.
        if (number < 31) {
            writeByte(flags or number)
        } else {
            val bArr = ByteArray(6)
            var v = number
            bArr[5] = (v and 127).toByte()
            var i3 = 5
            while (v > 127) {
                v = v ushr 7
                i3 -= 1
                bArr[i3] = ((v and 127) or 128).toByte()
            }
            i3 -= 1
            bArr[i3] = (flags or 31).toByte()
            writeBytes(bArr, i3, 6 - i3)
        }
    }

    fun writeMessage(element: jm.u_2) {
        // Hands encoding to the element, passing this writer and true.
        element.p(this, true)
    }

    fun writeMessageArray(elements: Array<jm.u_2>) {
        for (element in elements) {
            element.p(this, true)
        }
    }

    companion object {
        @JvmStatic
        fun buildTaggedKey(str: String?, str2: String?): String {
            // Nulls appear as the text null, and ("a", "b") gives a|T|b|*.
            return "$str|T|$str2|*"
        }

        @JvmStatic
        fun getTaggedSize(fieldTag: Int, flag: Boolean): Int {
            // Predicts what writeLengthDelimited writes for content of length fieldTag: the length
            // prefix, one tag byte when flag is set, and the content. For example, 200 with flag
            // gives 2 + 1 + 200 = 203.
            return getVarintSize(fieldTag) + (if (flag) 1 else 0) + fieldTag
        }

        @JvmStatic
        fun getVarint7Size(i: Int): Int {
            // Counts the bytes writeTagWithVarint emits: 1 below 31, otherwise the leading byte
            // plus one per 7-bit group. For example, 200 gives 3.
            if (i < 31) {
                return 1
            }
            var length = 1
            var v = i
            do {
                length = length + 1
                v = v ushr 7
            } while (v != 0)
            return length
        }

        @JvmStatic
        fun getVarintSize(i: Int): Int {
            // Counts the bytes writeVarint emits: 1 below 128, otherwise the prefix plus one per
            // byte of the value. For example, 300 gives 3.
            if (i < 128) {
                return 1
            }
            var length = 1
            var v = i
            do {
                length = length + 1
                v = v ushr 8
            } while (v != 0)
            return length
        }
    }
}
