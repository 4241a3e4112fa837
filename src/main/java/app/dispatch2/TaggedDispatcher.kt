/*
 * Packs many unrelated single-method callbacks into one class. Each instance holds a numeric tag
 * and an untyped payload, and each interface method casts the payload to the type that method
 * needs. The constructors pick the tag and build or store the payload, so a caller may only use
 * the methods that match the constructor it chose. A method whose payload type does not match
 * fails at its cast. Only the tag-keyed constructor and onSuccess branch on the tag; the other
 * methods rely on the payload's type alone.
 */
package app.dispatch2

import android.content.Context
import android.graphics.Rect
import android.os.Parcel
import android.util.SparseArray
import android.view.MenuItem
import android.view.View

import androidx.appcompat.view.menu.MenuBuilder

import androidx.compose.ui.platform.LocalContext

import app.compose.lambda.s_2

import com.google.android.material.behavior.SwipeDismissBehavior
import com.fensanix.sdk.ui.chat.ChatMenuSelection as JivoChatFragment
import com.mikepenz.materialize.view.ScrimInsetsFrameLayout

import view.tree.x_2

import i0.k1_2
import i0.l1_2
import i0.p1_2
import i0.s2_2
import i0.t2_2
import i0.v2_2

import java.io.InputStream
import java.security.NoSuchAlgorithmException
import java.security.Provider
import java.security.Security
import java.util.UUID
import java.util.concurrent.CancellationException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean

import javax.crypto.NoSuchPaddingException

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

import app.util2.h2_2
import app.util2.se_2
import app.util2.x0_2

import app.ui4.z2_2

import r8.p_2

import s1.b0_2
import s1.q_2
import s1.u_2
import s1.z_2

import tb.o_2

import app.flow2.n1_2

import v9.y1_2

import serialization.b1_2

import w4.r_2

import app.toast.t_2

import x8.w_2

import xl.n_2

import z.w0_2
import u2.d
import e6.a
import com.google.android.material.behavior.b
import com.google.android.material.behavior.e

class TaggedDispatcher : gk.e_2, p.j_2, r_2, q_2, tb.f_2, tb.e_2, tb.c_2, tb.h_2, x_2, tj.g_2, s2_2, w1.b_2,
    zh.a_2, n_2, f6.r_2, m0.c_2, wa.g_2, zd.h_2 {
    /**
     * Read only by onSuccess and set per constructor, for example 7, 5, 12, 3, 17 or 4 for the
     * typed constructors.
     */
    @JvmField
    val tag: Int
    /**
     * Typed only at use: every method that reads it casts it, so its runtime type must match the
     * method being called.
     */
    @JvmField
    var payload: Any?

    constructor(tag: Int) {
        this.tag = tag
        // Tag 6 and any unlisted tag get a latch of count one, 9 an empty class-keyed map filled
        // by addEntry, 15 no payload, and 23 a sparse array.
        payload = when(tag) {
            6 -> CountDownLatch(1)
            9 -> hashMapOf<Class<*>, tj.h_2?>()
            15 -> null
            23 -> SparseArray<Any?>()
            else -> CountDownLatch(1)
        }
    }

    constructor(payload: Any?, tag: Int) {
        this.tag = tag
        this.payload = payload
    }

    /**
     * Both ints are ignored; only the source is kept, under tag 7.
     */
    constructor(source: tf.c_2, i1: Int, i2: Int) {
        tag = 7
        payload = source
    }

    constructor(bool: Boolean) {
        tag = 5
        payload = AtomicBoolean(bool)
    }

    constructor(config: l1_2) {
        tag = 12
        payload = config
        val targetClassOption = n0.k_2.o1
        var targetName: Any? = null
        var targetClassValue: Any? = null
        // Any IllegalArgumentException from the lookup is swallowed, so the target class then
        // reads as null.
        try {
            targetClassValue = config.i(targetClassOption)
        } catch (e: IllegalArgumentException) {}
        val targetClass = targetClassValue as Class<*>?
        if (targetClass != null && targetClass != v0.c_2::class.java) {
            throw IllegalArgumentException("Invalid target class configuration for $this: $targetClass")
        }
        (payload as l1_2).o(t2_2.f1, v2_2.STREAM_SHARING)
        val options = payload as l1_2
        // Set after the check, so later reads see v0.c_2 even when the option was unset.
        options.o(n0.k_2.o1, v0.c_2::class.java)
        val targetNameOption = n0.k_2.n1
        // Lookup failures are swallowed as above; a name the caller already supplied is kept
        // unchanged.
        try {
            targetName = options.i(targetNameOption)
        } catch (e: IllegalArgumentException) {}
        if (targetName == null) {
            // Fall back to a unique name derived from the target class
            val name = v0.c_2::class.java.canonicalName + "-" + UUID.randomUUID()
            options.o(n0.k_2.n1, name)
        }
    }

    constructor(extras: p_2) {
        tag = 3
        // toMutableMap copies, so later changes to extras.c do not reach this payload.
        payload = extras.c.toMutableMap()
    }

    constructor(stream: InputStream) {
        tag = 17
        // d later reads characters from the stream through this UTF-8 reader.
        payload = xl.j_2(stream, Charsets.UTF_8)
    }

    constructor(dampingRatio: Float, stiffness: Float, thresholds: s1.p_2) {
        tag = 4
        // b() gives the slot count and a(index) each slot's threshold; get(index) returns the
        // resulting springs by the same index.
        val size = thresholds.b()
        // One spring per animated dimension
        payload = Array(size) { index -> b0_2(dampingRatio, stiffness, thresholds.a(index)) }
    }

    /**
     * Meant for the tag 12 payload built by the config constructor.
     */
    override fun a(): k1_2 = payload as l1_2

    /**
     * Sends the request as transaction code 1 with flag 1, the one-way flag, so no reply parcel is
     * used. Completion is reported as soon as transact returns. If transact throws, the parcel is
     * still recycled, but completionSource.b is never reached.
     */
    override fun accept(o: Any?, o1: Any?) {
        val completionSource = o1 as tb.j_2
        val service: ib.a_2 = (o as za.c_2).i() as za.a_2
        val request = payload as xa.l
        val parcel = Parcel.obtain()
        parcel.writeInterfaceToken(service.i)
        ib.b_2.b(parcel, request)
        try {
            service.h.transact(1, parcel, null, 1)
        } finally {
            parcel.recycle()
        }
        completionSource.b(null)
    }

    /**
     * Wraps the single argument in a one-element array for the stored function, then passes the
     * result and the message to ik.c_2.a before returning it.
     */
    override fun apply_2(o: Any?): Any? {
        val result = ((payload as ok.e_2).e as xe.c_2).apply_2(arrayOf(o))
        ik.c_2.a(result, "The zipper returned a null value")
        return result
    }

    /**
     * Returns false, leaving the item unhandled, when no callback is attached; otherwise the
     * selection goes to the chat menu handler.
     */
    override fun b(menu: MenuBuilder, item: MenuItem): Boolean {
        val chatCallback = (payload as ki.a_2).q_3 as com.fensanix.sdk.ui.chat.b_2?
        if (chatCallback != null) {
            return JivoChatFragment.r(chatCallback.d, item)
        }
        return false
    }

    /**
     * Maps an offset from the shifted text back by subtracting one past b and two past c. With
     * b=3, c=6, d=8: 2 stays 2, 4 becomes 3, 7 becomes 5, and anything above 9 is clamped to 8.
     */
    override fun c(offset: Int): Int {
        val format = payload as z2_2
        if (offset <= format.b - 1) {
            return offset
        }
        if (offset <= format.c - 1) {
            return offset - 1
        }
        val length = format.d
        if (offset <= length + 1) {
            return offset - 2
        }
        return length
    }

    override fun d(buffer: CharArray, offset: Int, length: Int): Int {
        return (payload as xl.j_2).a(buffer, offset, length)
    }

    /**
     * Reads the options from the tag 12 config.
     */
    override fun e(): t2_2 = v0.d_2(p1_2.a(payload as l1_2))

    /**
     * Does not use the payload.
     */
    override fun f(o: Any?): o_2 {
        val list = o as List<*>
        return h2_2.e(list)
    }

    /**
     * The latch starts at one, so the first call releases its waiters and later calls change
     * nothing.
     */
    override fun g() {
        (payload as CountDownLatch).countDown()
    }

    /**
     * The index must be below the size the spring constructor used.
     */
    override fun get(index: Int): z_2 = (payload as Array<b0_2>)[index]

    @Throws(NoSuchAlgorithmException::class, NoSuchPaddingException::class)
    override fun h(s: String): Any? {
        val factory = payload as zd.j_2
        val providerNames = arrayOf("GmsCore_OpenSSL", "AndroidOpenSSL")
        val providers = ArrayList<Provider>()
        for (index in 0 until 2) {
            val provider = Security.getProvider(providerNames[index])
            if (provider != null) {
                providers.add(provider)
            }
        }
        var failure: Exception? = null
        for (provider in providers) {
            try {
                return factory.d(s, provider)
            } catch (e: Exception) {
                if (failure == null) {
                    failure = e
                }
            }
        }
        return factory.d(s, null)
    }

    override fun i(scope: n1_2, initialValue: Float, initialVelocity: Float, function: Function1<Any?, Any?>, continuation: w1.i_2): Any? {
        val result = w1.o_2.a(scope, initialValue, s1.d_2.b(0.0f, initialVelocity, 28), payload as u_2, function, continuation)
        // The suspension marker is passed back unchanged so the caller suspends; only a finished
        // result is cast.
        if (result === COROUTINE_SUSPENDED) {
            return result
        }
        return result as w1.a_2
    }

    fun j(content: s_2, composer: androidx.compose.runtime.Composer, changed: Int) {
        composer.startRestartGroup(827384318)
        // 32 marks this receiver as changed and 16 as unchanged; the result is OR-ed with the
        // caller's bits.
        val dirty = (if (composer.changedInstance(this)) 32 else 16) or changed
        // The body runs unless the masked bits report no change and skipping is allowed.
        if (composer.shouldExecute((dirty and 0x13) != 18, dirty and 1)) {
            val context = composer.consume(LocalContext) as Context
            val source = payload as iw.e_2
            val holder = xt.c_2.d
            // A loader is built and published only when the shared holder is still empty.
            if ((holder.a as x8.l?) == null) {
                var loader: x8.l? = null
                // Compare-and-set loop. A loader is built at most once per call and then
                // published. If another thread installs one first, the retry sees it as existing,
                // writes it back unchanged and drops the one built here.
                while (true) {
                    val current = holder.a
                    val existing = current as x8.l?
                    val fallback: x8.l?
                    if (existing == null) {
                        if (loader == null) {
                            val builder = y1_2(context)
                            val enabled = l9.c_2.ENABLED
                            // Each l9.g_2.a call takes the previous result, so each is stored in
                            // builder.b before the next call builds on it.
                            val defaults = l9.g_2.a(builder.b as l9.g_2, enabled, null, 16351)
                            builder.b = defaults
                            val defaults1 = l9.g_2.a(defaults, null, null, 16319)
                            builder.b = defaults1
                            builder.b = l9.g_2.a(defaults1, null, null, 16367)
                            builder.c = lazy(t_2(10))
                            val crossfade = q9.b_2(200)
                            val extras = builder.f as x8.h_2
                            val crossfadeKey = l9.k_2.a
                            // The value built from 200 goes into the builder's extras under
                            // l9.k_2.a.
                            extras.a.put(crossfadeKey, crossfade)
                            builder.e = xt.a_2(xt.c_2.a, xt.c_2.c, xt.c_2.b)
                            // The five lists are passed by position, so which list an entry joins
                            // sets its role: list4 takes the decoder and list3 the fetcher.
                            val list = ArrayList<Any?>()
                            val list1 = ArrayList<Any?>()
                            val list2 = ArrayList<Any?>()
                            val list3 = ArrayList<Any?>()
                            val list4 = ArrayList<Any?>()
                            val decoderFactory = n9.e_2()
                            list4.add(x8.c_2(decoderFactory, 0))
                            val request = ws.n1_2(source, 6)
                            val keyer = t_2(11)
                            val mapper = xt.b_2.c
                            val fetcherFactory = h9.j_2(hg.j_2(1, request), keyer, mapper)
                            val dataClass = w_2::class
                            list3.add(b1_2(5, fetcherFactory, dataClass))
                            builder.d = x8.d_2(x0_2.b(list), x0_2.b(list1), x0_2.b(list2), x0_2.b(list3), x0_2.b(list4))
                            loader = builder.d()
                        }
                        fallback = loader
                    } else {
                        fallback = loader
                        loader = existing
                    }
                    val updater = al.b_2.b
                    var stored: Boolean
                    // Repeats compareAndSet while the holder still holds current; once it holds
                    // something else, the outer loop reads it again.
                    while (true) {
                        if (updater.compareAndSet(holder, current, loader)) {
                            stored = true
                            break
                        }
                        if (updater.get(holder) !== current) {
                            stored = false
                            break
                        }
                    }
                    if (stored) {
                        break
                    }
                    loader = fallback
                }
            }
            content.invoke(composer, 6)
        } else {
            composer.skipToGroupEnd()
        }
        // If a restart scope exists, it gets at.e_2 built from this, changed and content, so the
        // group can run again with the same arguments.
        val scope = composer.endRestartGroup()
        if (scope != null) {
            scope.d = at.e_2(this, changed, 24, content)
        }
    }

    /**
     * True only for a real position, not -1, while the payload's e is positive and item is
     * non-null.
     */
    override fun k(adapter: vh.a_2?, item: mi.b_2?, position: Int): Boolean {
        if (position != -1) {
            if ((payload as p1.f_2).e > 0 && item is mi.b_2) {
                return true
            }
        }
        return false
    }

    /**
     * Slides the view fully off-screen in one step. Direction 0 in right-to-left layout, or
     * direction 1 in left-to-right layout, moves it left by its width; every other case moves it
     * right. The view is then hidden and the listener is told.
     */
    override fun l(view: View): Boolean {
        val behavior = payload as SwipeDismissBehavior<*>
        val canDismiss = behavior.canSwipeDismissView(view)
        var rtl = 0
        if (canDismiss) {
            if (view.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                rtl = 1
            }
            val direction = behavior.e
            view.offsetLeftAndRight(if (direction == 0 && rtl != 0 || direction == 1 && rtl == 0) -view.width else view.width)
            view.alpha = 0.0f
            val listener = behavior.b
            listener?.onDismiss(view)
            return true
        }
        return false
    }

    /**
     * Intentionally does nothing.
     */
    override fun m(menu: MenuBuilder) {}

    /**
     * The reverse of c: adds one past b and two past c. With b=3, c=6, d=8: 2 stays 2, 4 becomes
     * 5, 7 becomes 9, and anything above 8 is clamped to 10.
     */
    override fun n(offset: Int): Int {
        val format = payload as z2_2
        if (offset < format.b) {
            return offset
        }
        if (offset < format.c) {
            return offset + 1
        }
        var length = format.d
        if (offset <= length) {
            return offset + 2
        }
        length += 2
        return length
    }

    /**
     * Only valid on the tag 9 map; a repeated key overwrites its value, and null values are
     * stored. Returns this so calls can be chained.
     */
    fun addEntry(key: Class<*>, value: tj.h_2?)
        = apply { (payload as HashMap<Class<*>, tj.h_2?>)[key] = value }

    /**
     * Only tag 6 counts down; every other tag ignores success.
     */
    override fun onSuccess(result: Any?) {
        when(tag) {
            6 -> (payload as CountDownLatch).countDown()

            else -> Unit
        }
    }

    /**
     * Counts down for every tag, so the payload must be a latch.
     */
    override fun p(e: Exception) {
        when(tag) {
            else -> (payload as CountDownLatch).countDown()
        }
    }

    /**
     * Holds the lock on a throughout. d.q() runs for any error, while the log line and the
     * follow-up call run only for state codes 3, 5 or 6 and errors that are not cancellations.
     */
    override fun u(e: Throwable) {
        synchronized((payload as w0_2).a) {
            (payload as w0_2).d.q()
            val state = z.q_2.k((payload as w0_2).i)
            if ((state == 3 || state == 5 || state == 6) && e !is CancellationException) {
                se_2.j("CaptureSession", "Opening session with fail " + z.q_2.m((payload as w0_2).i), e)
                (payload as w0_2).d()
            }
        }
    }

    override fun x(view: View, insets: androidx.core.view.WindowInsetsCompat): androidx.core.view.WindowInsetsCompat {
        val layout = payload as ScrimInsetsFrameLayout
        // The rect is allocated once and reused on later inset changes.
        if (layout.d == null) {
            layout.d = Rect()
        }
        layout.d!!.set(insets.systemWindowInsetLeft, insets.systemWindowInsetTop, insets.systemWindowInsetRight, insets.systemWindowInsetBottom)
        // Drawing stays disabled while c is null.
        layout.setWillNotDraw(layout.c == null)
        layout.postInvalidateOnAnimation()
        return insets.a.c()
    }
}
