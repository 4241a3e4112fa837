/*
 * Keeps one target object and an integer type, and lets a single class serve as many callbacks,
 * chosen by which constructor built it. Each constructor stores a target, and each method casts
 * that target to the class it needs, so a method only works on a holder built for it. Otherwise
 * the cast throws. One group drives the tag parser held in a wi.e_2: startTag, endQuoted and
 * closeTag share its position, current name, attribute map and open-element stack. Other groups
 * handle a GMAC over zn.n_2, menu and bottom-navigation clicks, form-state channels per
 * destination, and quoted-string output to an ml.a_2.
 */
package app.ui.state

import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.Rect
import android.hardware.camera2.CaptureRequest
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.telrotec.mobile.R
import forms.DestinationChannel
import forms.FormState
import app.hostui.HostResultCallback as BottomNavigationListener
import i0.l1_2
import app.util2.ib_2
import app.util2.rh
import navigation.NavigationEvents
import navigation.NavigationTarget
import navigation.NavigationTargets
import java.lang.ref.WeakReference
import java.lang.reflect.Type
import java.security.GeneralSecurityException
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.util.Locale
import java.util.Objects
import java.util.concurrent.CountDownLatch
import ru.sellenex.android.app.ui.HostFragmentActivity
import ru.sellenex.api.form.GxStateDestination
import ru.sellenex.api.form.dsl.GxDslStateExt

@Suppress("UNCHECKED_CAST")
class StateHolder :
    e_2,
    org.bouncycastle.crypto.i0_2,
    e6.x_2,
    p8.g_2,
    p.j_2,
    s1.q_2,
    tb.d_2,
    sf.a_2,
    tj.f_2,
    org.bouncycastle.crypto.Mac,
    g0.y_2,
    org.bouncycastle.crypto.a0_2,
    m0.c_2,
    zd.h_2,
    xl.o_2 {

    /**
     * Picks the branch taken in b, m and init, so one holder class can back an ActionMenuView (5),
     * a Toolbar (6), a BottomNavigationView (other values) or a cipher (2).
     */
    val type: Int

    /**
     * Stays null after the (type, ignored) constructor until O stores a SecureRandom, which t then
     * uses.
     */
    var target: Any? = null

    constructor(type: Int, ignored: Boolean) {
        this.type = type
    }

    constructor(target: Any?, type: Int) {
        this.type = type
        this.target = target
    }

    /**
     * Type 13 gets an empty map for register, type 21 the l1_2 used by setRequestValue, and any
     * other value the destination channel map used by forEachEntry, stateFor and navigateTo.
     */
    constructor(type: Int) {
        this.type = type
        when (type) {
            13 -> target = HashMap<Class<*>, vj.a_2>(3)
            21 -> target = l1_2.b()
            else -> {
                // mapOf keeps insertion order, so forEachEntry visits REGULAR, BOTTOM_SHEET,
                // DRAWER in that order.
                val map = mapOf(
                    GxStateDestination.REGULAR to DestinationChannel(GxStateDestination.REGULAR),
                    GxStateDestination.BOTTOM_SHEET to DestinationChannel(GxStateDestination.BOTTOM_SHEET),
                    GxStateDestination.DRAWER to DestinationChannel(GxStateDestination.DRAWER)
                )
                target = map
                // Every destination needs its own channel
                check(map.keys.size == GxStateDestination.entries.size)
            }
        }
    }

    constructor(sink: ml.a_2) {
        this.type = 28
        this.target = sink
    }

    /**
     * Held weakly, so dispatchText and postEvent do nothing once the model has been collected.
     */
    constructor(model: u.p_2) {
        this.type = 14
        this.target = WeakReference(model)
    }

    constructor(view: TextView) {
        this.type = 22
        this.target = y6.g_2(view)
    }

    private fun ignoreMenu(menu: MenuBuilder) {}

    /**
     * Adds the text between start and end, as returned by wi.e_2.a, to the pending value in h,
     * which endQuoted later hands on and clears.
     */
    fun appendRange(start: Int, end: Int) {
        val parser = target as wi.e_2
        parser.h = parser.h + wi.e_2.a(parser, start, end)
    }

    /**
     * The quote marker comes from the ordinal: 2 gives a single quote, 3 a double quote, any other
     * value null. The name/value pair is also stored in i only while startTag's attribute map is
     * open. Clearing h makes the next attribute start empty.
     */
    fun endQuoted(quote: wi.d_2, endIndex: Int) {
        val parser = target as wi.e_2
        val builder = parser.a
        val ordinal = quote.ordinal
        builder.b(parser.g, parser.h, if (ordinal != 2) (if (ordinal != 3) null else "\"") else "'")
        val attributes = parser.i
        attributes?.put(parser.g, parser.h)
        parser.h = ""
    }

    /**
     * The text is written as "[CDATA[...]]" and cut short by offset. With start 10, end 20 and
     * offset 2, wi.e_2.a gets 10 and 18, and scanning resumes at d = 21.
     */
    fun writeCdata(start: Int, end: Int, offset: Int) {
        val parser = target as wi.e_2
        val text = wi.e_2.a(parser, start, end - offset)
        val builder = parser.a
        builder.a("[CDATA[$text]]")
        builder.v()
        parser.d = end + 1
    }

    /**
     * Same as writeCdata without the wrapper, and it also sets d one past end.
     */
    fun writeText(start: Int, end: Int, offset: Int) {
        val parser = target as wi.e_2
        val builder = parser.a
        builder.a(wi.e_2.a(parser, start, end - offset))
        builder.v()
        parser.d = end + 1
    }

    /**
     * The view is hidden only when it has a parent, but zc.i_2.a(0) is called either way.
     */
    fun hideView(view: View) {
        if (view.parent != null) {
            view.visibility = View.GONE
        }
        (target as zc.i_2).a(0)
    }

    override fun F(): String? = (target as rh).d

    /**
     * Forwards the code and text as a v.c_2 only while the model exists, m is false and l is true.
     */
    fun dispatchText(code: Int, sequence: CharSequence?) {
        val reference = target as WeakReference<*>
        if (reference.get() != null && !(reference.get() as u.p_2).m && (reference.get() as u.p_2).l) {
            (reference.get() as u.p_2).a(v.c_2(code, sequence))
        }
    }

    /**
     * closeTag first resets d to the tag start, so the assignment after it must come second to
     * move d past the end tag.
     */
    fun endTag(index: Int) {
        val parser = target as wi.e_2
        closeTag(false)
        parser.d = index + 1
    }

    /**
     * A -1 result is rewritten: it becomes 2 when the low 15 bits of q are non-zero and ib_2.g(q)
     * is false. For example q = 0x000F with g false gives 2, and q = 0 keeps -1. The LiveData is
     * created on the first event. Nothing is posted while l is false.
     */
    fun postEvent(result: u.l) {
        var authResult = result
        val reference = target as WeakReference<*>
        if (reference.get() != null && (reference.get() as u.p_2).l) {
            if (authResult.b == -1) {
                val authenticators = (reference.get() as u.p_2).q
                authResult = u.l(
                    authResult.a,
                    if ((authenticators and 0x7fff) != 0 && !ib_2.g(authenticators)) 2 else -1
                )
            }
            val model = reference.get() as u.p_2
            if (model.r == null) {
                model.r = androidx.lifecycle.MutableLiveData<u.l>()
            }
            u.p_2.f(model.r, authResult)
        }
    }

    /**
     * Unlike writeText, d is set to end itself, not end + 1.
     */
    fun flushRange(start: Int, end: Int) {
        val parser = target as wi.e_2
        val text = wi.e_2.a(parser, start, end)
        parser.a.h(text)
        parser.d = end
    }

    override fun L(): Array<Point>? = (target as rh).s

    /**
     * The capture key is turned into an option by y.a_2.W and stored with REQUIRED priority in the
     * l1_2 from the type-21 constructor.
     */
    fun setRequestValue(key: CaptureRequest.Key<*>, value: Any?) {
        val option = y.a_2.W(key)
        (target as l1_2).l(option, i0.p0.REQUIRED, value)
    }

    /**
     * Returns this so calls can be chained. A repeated key replaces the earlier value.
     */
    fun register(key: Class<*>, value: vj.a_2): StateHolder {
        (target as HashMap<Class<*>, vj.a_2>)[key] = value
        return this
    }

    /**
     * Stores the SecureRandom that t later uses for key generation.
     */
    override fun O(params: androidx.room.y_2) {
        target = params.e as SecureRandom
        org.bouncycastle.crypto.o_2.e.get() as org.bouncycastle.crypto.CryptoServicesConstraints
    }

    /**
     * Wraps the call in an h_2, passes d an a0.l built from that wrapper and 28, and returns the
     * wrapper.
     */
    override fun adapt(call: c_2): Any? {
        val concreteCall = call as y_2
        val future = h_2(concreteCall)
        concreteCall.d(a0.l(future, 28))
        return future
    }

    /**
     * Type 5 asks each MenuProvider of the toolbar in order and stops at the first that consumes
     * the item. If none does, it falls back to the J2 listener, and it returns false when the view
     * has no listener. Type 6 does nothing. Other types map the item to a navigation target only
     * while navigation is enabled. They return false whether or not an event was posted.
     */
    override fun b(menu: MenuBuilder, item: MenuItem): Boolean {
        when (type) {
            5 -> {
                val listener = (target as ActionMenuView).B2
                if (listener != null) {
                    val toolbar = (listener as oc.a_2).d as Toolbar
                    val iterator = toolbar.H2.b.iterator()
                    var consumed = false
                    while (true) {
                        if (!iterator.hasNext()) {
                            val clickListener = toolbar.J2
                            consumed = if (clickListener != null) {
                                ((clickListener as a0.l).d as k.j0_2).b.onMenuItemSelected(0, item)
                            } else {
                                false
                            }
                            break
                        }
                        if ((iterator.next() as androidx.core.view.MenuProvider).onMenuItemSelected(item)) {
                            consumed = true
                            break
                        }
                    }
                    return consumed
                }
                return false
            }

            6 -> {}

            else -> {
                val listener = (target as BottomNavigationView).s
                if (listener != null) {
                    val activity: HostFragmentActivity = (listener as BottomNavigationListener).activity
                    if (activity.navigationState.enabled) {
                        // An id not listed gives null, so no navigation event is posted.
                        val destination: NavigationTarget? = when (item.itemId) {
                            R.id.navigation_counters -> NavigationTargets.counters
                            R.id.navigation_invoices -> NavigationTargets.invoices
                            R.id.navigation_market -> NavigationTarget.SIMPLE_MARKET
                            R.id.navigation_pays -> NavigationTargets.pays
                            else -> null
                        }
                        if (destination != null) {
                            NavigationEvents.post(mr.d_2.b(), destination, null)
                        }
                    }
                }
            }
        }
        return false
    }

    override fun c(params: org.bouncycastle.crypto.CipherParameters, output: ByteArray, offset: Int) {
        a1.o_2.s(params)
        throw NullPointerException()
    }

    /**
     * Writes the character's code to the sink unquoted.
     */
    override fun d(c1: Char) {
        ml.s_2.d(target as ml.a_2, c1.code)
    }

    /**
     * An InvalidCipherTextException is rethrown as an unchecked IllegalStateException carrying its
     * text.
     */
    override fun doFinal(out: ByteArray, outOff: Int): Int {
        try {
            return (target as zn.n_2).doFinal(out, outOff)
        } catch (e: org.bouncycastle.crypto.InvalidCipherTextException) {
            throw IllegalStateException(e.toString())
        }
    }

    override fun f(request: p8.a_2): p8.b_2? = null

    /**
     * Runs of characters without an escape are copied in one call each. If only index 1 of a
     * three-character text has an entry, e copies 0 to 1, then the replacement, then 2 to 3.
     * Characters whose code is at or past the table size are copied as they are.
     */
    override fun g(text: String) {
        val sink = target as ml.a_2
        ml.s_2.d(sink, '"'.code)
        var lastSafe = 0
        for (i2 in 0 until text.length) {
            val char = text[i2]
            val escapes = xl.j0_2.a
            // Characters with an escape sequence are written out replaced
            if (char.code < escapes.size && escapes[char.code] != null) {
                ml.s_2.e(sink, text, lastSafe, i2)
                val replacement = escapes[char.code]!!
                ml.s_2.e(sink, replacement, 0, replacement.length)
                lastSafe = i2 + 1
            }
        }
        ml.s_2.e(sink, text, lastSafe, text.length)
        ml.s_2.d(sink, '"'.code)
    }

    /**
     * The index is ignored; every call returns the same target.
     */
    override fun get(i1: Int): s1.z_2 = target as s1.z_2

    override fun getAlgorithmName(): String {
        return (target as zn.n_2).a.getAlgorithmName() + "-GMAC"
    }

    override fun getFormat(): Int = (target as rh).c

    /**
     * 16 bytes, matching the 128-bit tag length passed in init.
     */
    override fun getMacSize(): Int {
        return 16
    }

    @Throws(GeneralSecurityException::class)
    override fun h(algorithm: String): Any? {
        val names = arrayOf("GmsCore_OpenSSL", "AndroidOpenSSL", "Conscrypt")
        val providers = ArrayList<Provider>()
        for (i1 in 0 until 3) {
            val provider = Security.getProvider(names[i1])
            if (provider != null) {
                providers.add(provider)
            }
        }
        var failure: Exception? = null
        for (provider in providers) {
            try {
                return (target as zd.j_2).d(algorithm, provider)
            } catch (e: Exception) {
                if (failure == null) {
                    failure = e
                }
            }
        }
        throw GeneralSecurityException("No good Provider found.", failure)
    }

    /**
     * Passes along fb.a_2.f(bitmap) as a fourth argument computed from the same bitmap.
     */
    override fun i(request: p8.a_2, bitmap: Bitmap?, map: Map<Any?, Any?>?) {
        (target as g9.g_2).d(request, bitmap, map, fb.a_2.f(bitmap))
    }

    override fun init(params: org.bouncycastle.crypto.CipherParameters) {
        when (type) {
            2 -> {
                params as eo.d1_2
                throw NullPointerException()
            }

            else -> {
                // Only IV parameters are accepted, and the wrapped key must be an org.bouncycastle.crypto.params.KeyParameter, or the
                // cast throws.
                if (params !is org.bouncycastle.crypto.params.ParametersWithIV) {
                    throw IllegalArgumentException("GMAC requires ParametersWithIV")
                }
                val iv = params.iv
                // The key and IV are rewrapped as AEADParameters with a 128-bit tag and no
                // associated text. init(true) sets the encrypting direction, so doFinal's output
                // is the tag.
                val keyParameters = params.parameters as org.bouncycastle.crypto.params.KeyParameter
                (target as zn.n_2).init(true, org.bouncycastle.crypto.params.AEADParameters(keyParameters, 128, iv, null))
            }
        }
    }

    override fun j(value: Int) {}

    /**
     * Writes the text as is, with no quotes or escaping, unlike g.
     */
    override fun k(text: String) {
        ml.s_2.e(target as ml.a_2, text, 0, text.length)
    }

    /**
     * The name is read before closeTag, because closeTag clears f. The stack is popped only when
     * its top matches, so closing an element that is not innermost leaves the stack as it is.
     */
    fun endElementOf(isImplied: Boolean) {
        val parser = target as wi.e_2
        val name = parser.f
        closeTag(isImplied)
        val elements = parser.j
        if (elements.size > 0 && elements[elements.size - 1] == name) {
            parser.a.r(name, !isImplied)
            elements.removeLast()
        }
    }

    /**
     * Type 6 lets the menu providers prepare the menu only when the overflow menu is not showing,
     * then calls P2 when it is set. Type 5 forwards to w2, and other types do nothing.
     */
    override fun m(menu: MenuBuilder) {
        when (type) {
            5 -> {
                val callback = (target as ActionMenuView).w2
                callback?.m(menu)
            }

            6 -> {
                val toolbar = target as Toolbar
                val presenter = toolbar.c.u2
                if (presenter == null || !presenter.isOverflowMenuShowing) {
                    for (provider in toolbar.H2.b) {
                        (provider as androidx.core.view.MenuProvider).d(menu)
                    }
                }
                val menuCallback = toolbar.P2
                menuCallback?.m(menu)
            }

            else -> {}
        }
    }

    /**
     * Runs block on each channel in turn, suspending until each call finishes before starting the
     * next.
     */
    suspend fun forEachEntry(block: suspend (DestinationChannel) -> Unit) {
        val channels = target as Map<GxStateDestination, DestinationChannel>
        for (entry in channels.entries) {
            block(entry.value)
        }
    }

    /**
     * d is saved in e so closeTag can restore the tag start. Open elements listed in p for the new
     * name are closed first. Names that are not void are pushed, and names found in r or s also
     * push a true or false flag.
     */
    fun startTag(name: String) {
        val parser = target as wi.e_2
        val flags = parser.k
        val builder = parser.a
        val elements = parser.j
        parser.e = parser.d
        parser.f = name
        val closings = wi.e_2.p[name] as Set<*>?
        // Opening this tag implicitly closes the listed open elements
        if (closings != null) {
            // Stops at the first top element not in the set, so only a run at the top of the stack
            // is closed.
            while (!elements.isEmpty() && closings.contains(elements.last())) {
                builder.r(elements.removeLast() as String, true)
            }
        }
        if (!isVoidTag(name)) {
            elements.add(name)
            if (wi.e_2.r.contains(name)) {
                flags.add(true)
            } else if (wi.e_2.s.contains(name)) {
                flags.add(false)
            }
        }
        builder.t(name)
        // A fresh map marks the tag as open for endQuoted and closeTag.
        parser.i = LinkedHashMap()
    }

    /**
     * Each completion lowers the latch count by one.
     */
    override fun onComplete(task: tb.i_2) {
        (target as CountDownLatch).countDown()
    }

    override fun onSuccess(result: Any?) {
        result as Void?
    }

    /**
     * Gives the bounding box of the points, or null when there are none. For (2,5) and (7,1) it
     * gives Rect(2,1,7,5). An empty array returns the unchanged extremes, left MAX_VALUE and right
     * MIN_VALUE.
     */
    override fun p(): Rect? {
        val points = (target as rh).s
        if (points != null) {
            var right = Int.MIN_VALUE
            var left = Int.MAX_VALUE
            var top = Int.MAX_VALUE
            var bottom = Int.MIN_VALUE
            for (point in points) {
                left = Math.min(left, point.x)
                right = Math.max(right, point.x)
                top = Math.min(top, point.y)
                bottom = Math.max(bottom, point.y)
            }
            return Rect(left, top, right, bottom)
        }
        return null
    }

    /**
     * A null state clears every channel. Otherwise the state is emitted on its destination's
     * channel and, if reveal is set, that channel is shown. REGULAR and DRAWER then hide the
     * bottom sheet, and BOTTOM_SHEET leaves the others as they are.
     */
    suspend fun navigateTo(formState: FormState?, reveal: Boolean) {
        if (formState == null) {
            forEachEntry { channel -> channel.state.emit(null) }
            return
        }
        val destination = with(GxDslStateExt) { formState.state.destination() }
        stateFor(destination).state.emit(formState)
        if (reveal) {
            stateFor(destination).show()
        }
        when (destination) {
            GxStateDestination.REGULAR -> stateFor(GxStateDestination.BOTTOM_SHEET).hide()
            GxStateDestination.BOTTOM_SHEET -> return
            GxStateDestination.DRAWER -> stateFor(GxStateDestination.BOTTOM_SHEET).hide()
        }
    }

    override fun r(): Int = (target as rh).v

    override fun reset() {
        (target as zn.n_2).i(true)
    }

    override fun responseType(): Type = target as Type

    /**
     * Restores d to the start saved by startTag. Any open attribute map is handed to z and
     * dropped. A void tag is closed at once with r(name, true). f is then reset to empty.
     */
    fun closeTag(isImplied: Boolean) {
        val parser = target as wi.e_2
        val builder = parser.a
        parser.d = parser.e
        val attributes = parser.i
        if (attributes != null) {
            builder.z(parser.f, attributes, isImplied)
            parser.i = null
        }
        if (isVoidTag(parser.f)) {
            builder.r(parser.f, true)
        }
        parser.f = ""
    }

    /**
     * Builds a new X25519 private key from the stored SecureRandom and pairs it with its derived
     * public key.
     */
    override fun t(): org.bouncycastle.crypto.AsymmetricCipherKeyPair {
        val generator = org.bouncycastle.crypto.params.X25519PrivateKeyParameters(target as SecureRandom?)
        val keyPair = generator.generatePublicKey()
        return org.bouncycastle.crypto.AsymmetricCipherKeyPair(keyPair, generator)
    }

    /**
     * The failed session's surfaces are released under its own lock and k is set to null, so a
     * second pass skips them. Sessions listed before it in the tracker get the same treatment. The
     * loop stops at this session by identity, so later ones are left alone. The session is then
     * removed from the tracker's set under the tracker's lock.
     */
    override fun u(error: Throwable) {
        val session = target as z.l1_2
        synchronized(session.a) {
            val surfaces = session.k
            if (surfaces != null) {
                for (surface in surfaces as List<i0.v0_2>) {
                    surface.b()
                }
                session.k = null
            }
        }
        session.u.r()
        val tracker = session.b
        for (other in tracker.c() as ArrayList<z.l1_2>) {
            if (other === session) {
                break
            }
            synchronized(other.a) {
                val surfaces = other.k
                if (surfaces != null) {
                    for (surface in surfaces as List<i0.v0_2>) {
                        surface.b()
                    }
                    other.k = null
                }
            }
            other.u.r()
        }
        synchronized(tracker.d) {
            (tracker.s as LinkedHashSet<Any?>).remove(session)
        }
    }

    /**
     * v counts bytes in the current 16-byte buffer. After sixteen calls v is back to 0 and w has
     * grown by 16.
     */
    override fun update(input: Byte) {
        val cipher = target as zn.n_2
        cipher.c()
        val buffer = cipher.u
        val position = cipher.v
        buffer[position] = input
        cipher.v = position + 1
        // A full block is folded into the hash
        if (cipher.v == 16) {
            val hash = cipher.o
            lb.s_2.f(hash, buffer)
            cipher.b.D(hash)
            cipher.v = 0
            cipher.w += 16L
        }
    }

    /**
     * Throws NullPointerException if the key is missing. The constructor's size check makes that
     * impossible for a map built there.
     */
    fun stateFor(key: GxStateDestination): DestinationChannel {
        return (target as Map<GxStateDestination, DestinationChannel>)[key]!!
    }

    /**
     * Reports twice the wrapped object's w().
     */
    override fun w(): Int {
        return (target as org.bouncycastle.crypto.i0_2).w() * 2
    }

    /**
     * Writes the number's decimal digits through k, so the output has no quotes.
     */
    override fun writeLong(l1: Long) {
        k(l1.toString())
    }

    /**
     * Acts only when the insets differ from the stored ones. A positive top inset sets p2, and
     * drawing is disabled when there is neither a status bar to draw nor a background. The insets
     * are returned unchanged.
     */
    override fun x(view: View, insets: androidx.core.view.WindowInsetsCompat): androidx.core.view.WindowInsetsCompat {
        val impl = insets.a
        val layout = target as CoordinatorLayout
        if (!Objects.equals(layout.o2, insets)) {
            layout.o2 = insets
            val top = insets.systemWindowInsetTop
            val drawStatusBar = top > 0
            layout.p2 = drawStatusBar
            layout.setWillNotDraw(!drawStatusBar && layout.background == null)
            if (!impl.isConsumed) {
                val childCount = layout.childCount
                for (index in 0 until childCount) {
                    val child = layout.getChildAt(index)
                    if (child.fitsSystemWindows && (child.layoutParams as androidx.coordinatorlayout.widget.CoordinatorLayout.LayoutParams).behavior != null && impl.isConsumed) {
                        break
                    }
                }
            }
            layout.requestLayout()
        }
        return insets
    }

    /**
     * The name is cut at the first match of t; a match at index 3 keeps the first three
     * characters. Locale.ROOT keeps lowercasing independent of the device language.
     */
    fun normalizeName(name: String): String {
        var result = name
        val match = wi.e_2.t.find(result)
        val end = if (match != null) match.range.start else -1
        if (end >= 0) {
            result = result.substring(0, end)
        }
        if ((target as wi.e_2).b.a) {
            result = result.lowercase(Locale.ROOT)
        }
        return result
    }

    fun isVoidTag(name: String): Boolean {
        return wi.e_2.q.contains(name)
    }

    /**
     * Forwards the byte range unchanged to zn.n_2.b.
     */
    override fun update(bs: ByteArray, i1: Int, i2: Int) {
        (target as zn.n_2).b(bs, i1, i2)
    }

    override fun a(): i0.k1_2 {
        throw NullPointerException()
    }
}
