/*
 * Draws one of three pieces of form UI from one object, with kind choosing the branch inside
 * invoke. invoke takes a Composer as its second argument and an int of change bits as its third.
 * The six untyped fields are reused by every branch, and each branch casts them to different
 * types, so the constructor must put matching values in each slot. Kind 1 keeps a state object and
 * a coroutine scope across passes, draws one chip per option, shows an error text from that state
 * and ends with a row holding a confirm action. Any other kind draws a 60f clickable inside a
 * padded box.
 */
package app.form2

import u2.*
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import app.util2.uf_2
import app.formui.v6_2
import app.ui4.g8_2
import app.ui4.h8_2
import app.ui4.l7_2
import material.Texts
import app.ui4.va_2
import app.ui4.wa_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.ui.Modifier
import androidx.compose.ui.Alignment
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.foundation.layout.Arrangement

/**
 * Composable content chosen by [kind]: 0 draws a card, 1 draws a card with a list of options,
 * any other value draws a list item.
 */
class FieldCollector private constructor(
    @JvmField val kind: Int,
    @JvmField val title: String?,
    @JvmField val icon: Any?,
    @JvmField val fab: Any?,
    @JvmField val onChosen: Any?,
    @JvmField val form: Any?,
    @JvmField val selected: Any?,
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Takes the kind last and keeps every other slot as given; for kind 0, icon is the subtitle,
     * fab the string key, onChosen a Boolean, form a CardController and selected a MutableState.
     */
    constructor(
        title: String?,
        icon: String?,
        fab: Any?,
        onChosen: Any?,
        form: Any?,
        selected: Any?,
        kind: Int,
    ) : this(kind, title, icon, fab, onChosen, form, selected)

    /**
     * Fixes kind at 2, so invoke takes the list-item branch; form and selected still land in their
     * matching primary slots even though the parameters are listed in the other order.
     */
    constructor(
        title: String?,
        icon: Function1<*, *>?,
        onChosen: Function1<*, *>?,
        fab: CoroutineScope?,
        selected: androidx.compose.runtime.MutableState?,
        form: androidx.compose.runtime.MutableState?,
    ) : this(2, title, icon, fab, onChosen, form, selected)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Composer.Empty is the sentinel that the remembered-value checks below compare against.
        val empty = Composer.Empty
        val modifier = Modifier
        // p1 is never read; every branch returns Unit whether it draws or skips.
        return when (kind) {
            0 -> {
                val subtitle = icon as String?
                val key = fab as String?
                val flag = onChosen as Boolean?
                val controller = form as CardController?
                val state = selected as androidx.compose.runtime.MutableState?
                val composer = p2 as androidx.compose.runtime.Composer
                val changed = p3 as Int
                // The second argument is false only when the bits under mask 0x11 equal exactly
                // 16, so changed = 16 gives false while 0 or 17 gives true; when the call returns
                // false the branch calls composer.Q() instead of drawing.
                if (composer.N(changed and 1, (changed and 0x11) != 16)) {
                    val caption = mb.d1_2.a()
                    val color = o3.s_2.j
                    val shape = pw.a_2.b()
                    // The modifier nests from the inside out: background with color and shape, the
                    // 0.3f call with the same color and shape, v6_2 with the shape, a call given
                    // true and a CardClickAction built from key, flag, controller and state, then
                    // a value read from pw.a_2.c(composer).
                    val cardModifier = androidx.compose.foundation.layout.a_2.o(
                        androidx.compose.foundation.c_2.c(
                            v6_2.a(
                                mb.w1_2.a(androidx.compose.foundation.a_2.b(modifier, color, shape), 0.3f, color, shape),
                                shape,
                            ),
                            true, null, null, CardClickAction(key, flag, controller, state), 6,
                        ),
                        0.0f, pw.a_2.c(composer).a.b, 1,
                    )
                    ku.t0_2.L(title, null, null, null, null, subtitle, 0.0f, null, null, caption, false, cardModifier, composer, 0, 0, 1502)
                } else {
                    composer.Q()
                }
                Unit
            }
            1 -> {
                val subtitle = icon as String?
                val options = fab as List<String>?
                val onSelect = onChosen as Function2<*, *, *>?
                val chosen = form as List<Any?>?
                val resultRef = selected as Ref.ObjectRef<*>?
                val composer = p2 as androidx.compose.runtime.Composer
                val changed = p3 as Int
                if (composer.N(changed and 1, (changed and 0x11) != 16)) {
                    // Every composer.W in this branch is followed by a composer.q(false) on each
                    // path, and each composer.a0 by a composer.q(true); keep these pairs balanced
                    // when adding content.
                    composer.W(-1570161619)
                    val columnModifier = androidx.compose.foundation.layout.a_2.m(modifier, 16f)
                    val columnPolicy = z1.r_2.a(Arrangement.Top, Alignment.Start, composer, 0)
                    val keyHash = composer.S.hashCode()
                    val locals = composer.m()
                    val materialized = h3.a_2.c(columnModifier, composer)
                    val factory = ComposeUiNode.Constructor
                    // The column node is started here, through composer.l with
                    // ComposeUiNode.Constructor when composer.R is true and composer.k0 otherwise;
                    // the measure policy, composition locals and modifier are then written to it
                    // in that order.
                    composer.a0()
                    if (composer.R) {
                        composer.l(factory)
                    } else {
                        composer.k0()
                    }
                    u2.b_2.r(columnPolicy, ComposeUiNode.SetMeasurePolicy, composer)
                    u2.b_2.r(locals, ComposeUiNode.SetResolvedCompositionLocals, composer)
                    val setHash = ComposeUiNode.SetCompositeKeyHash
                    // The key-hash setter runs when composer.R is true or when the value read from
                    // composer.K() differs from keyHash.
                    if (composer.R || composer.K() != keyHash) {
                        org.bouncycastle.jcajce.provider.asymmetric.dh.a_2.v(keyHash, composer, keyHash, setHash)
                    }
                    u2.b_2.r(materialized, ComposeUiNode.SetModifier, composer)
                    val heading = title
                    // A null title draws no heading but still makes a W and q(false) call, with a
                    // key one lower than the heading path.
                    if (heading == null) {
                        composer.W(-1807912386)
                        composer.q(false)
                    } else {
                        composer.W(-1807912385)
                        val headingModifier = androidx.compose.foundation.layout.d_2.c(modifier, 1.0f)
                        val headingStyle = (composer.k(wa_2.a) as va_2).o
                        Texts.text(
                            heading, headingModifier, (composer.k(q2.x0_2.a) as androidx.compose.material3.ColorScheme).A, 0L, null, 0L, c5.k_2(3), 0L, 0, false, 0,
                            0, null, headingStyle, composer, 48, 0, 65016,
                        )
                        composer.q(false)
                    }
                    composer.W(-1807396111)
                    val subtitleModifier = androidx.compose.foundation.layout.d_2.c(modifier, 1.0f)
                    val subtitleStyle = (composer.k(wa_2.a) as va_2).n
                    Texts.text(subtitle, subtitleModifier, 0L, 0L, null, 0L, c5.k_2(3), 0L, 0, false, 0, 0, null, subtitleStyle, composer, 48, 0, 65020)
                    composer.q(false)
                    // q(true) pairs with composer.a0 above, and the following q(false) pairs with
                    // the W call at the top of this branch.
                    composer.q(true)
                    composer.q(false)
                    // The state is built from rt.m2() only when the slot reads back as
                    // Composer.Empty, so later passes reuse the same MutableState; the scope below
                    // follows the same rule.
                    var rememberedState = composer.K()
                    if (rememberedState === empty) {
                        rememberedState = u2.b_2.l(rt.m2())
                        composer.h0(rememberedState)
                    }
                    val state = rememberedState as androidx.compose.runtime.MutableState
                    var rememberedScope = composer.K()
                    if (rememberedScope === empty) {
                        rememberedScope = u2.k0_2.h(EmptyCoroutineContext, composer)
                        composer.h0(rememberedScope)
                    }
                    val scope = rememberedScope as CoroutineScope
                    composer.W(-189155955)
                    // options and chosen must be non-null here, or !! throws; an empty options
                    // list draws no chips.
                    for (option in options!!) {
                        val optionChanged = composer.g(option)
                        var rememberedChecked = composer.K()
                        // checked is recomputed from chosen.contains(option) only when
                        // composer.g(option) returns true or nothing is stored, so a change to
                        // chosen alone with the same option keeps the stored Boolean.
                        if (optionChanged || rememberedChecked === empty) {
                            rememberedChecked = chosen!!.contains(option)
                            composer.h0(rememberedChecked)
                        }
                        val checked = rememberedChecked as Boolean
                        val chipColors: q2.h0_2
                        if (checked) {
                            composer.W(81743591)
                            val colorScheme = q2.x0_2.a
                            chipColors = q2.i0_2.b((composer.k(colorScheme) as androidx.compose.material3.ColorScheme).y, (composer.k(colorScheme) as androidx.compose.material3.ColorScheme).w, composer, 12)
                            composer.q(false)
                        } else {
                            if (checked) {
                                throw rn.y_2.o(composer, 81741407, false)
                            }
                            composer.W(81752692)
                            chipColors = q2.i0_2.e(composer.k(q2.x0_2.a) as androidx.compose.material3.ColorScheme)
                            composer.q(false)
                        }
                        val chipShape = (composer.k(h8_2.a) as g8_2).b
                        // The same i() flag on the state value disables every chip, disables the
                        // confirm action below and picks which of the two row children is drawn.
                        val enabled = !(state.value as rt.s2_2).i()
                        val chipModifier = androidx.compose.foundation.layout.d_2.c(
                            androidx.compose.foundation.layout.a_2.n(modifier, 16f, 4f), 1.0f,
                        )
                        // The click action is rebuilt when scope, onSelect or option reports a
                        // change or the slot is empty; bt.i_2 receives the shared state, so every
                        // chip acts on the same object.
                        val actionChanged = composer.i(scope) or composer.i(onSelect) or composer.g(option)
                        var rememberedAction = composer.K()
                        if (actionChanged || rememberedAction === empty) {
                            rememberedAction = bt.i_2(scope, state, onSelect, option)
                            composer.h0(rememberedAction)
                        }
                        l7_2.e(
                            rememberedAction as Function0<*>, chipModifier, enabled, chipShape, chipColors, null, null,
                            c3.x_2.d(615145572, ht.p_2(option, 10), composer), composer, 805306416, 480,
                        )
                    }
                    composer.q(false)
                    // Error text appears only when k() and its a field are both non-null and
                    // uf_2.b returns non-null text.
                    val failure = (state.value as rt.s2_2).k()
                    val error = failure?.a
                    val message: String? = if (error != null) uf_2.b(error) else null
                    if (message == null) {
                        composer.W(-1565805469)
                    } else {
                        composer.W(-1565805468)
                        cu.h_2.a.b(message, composer, cu.h_2.c shl 3)
                    }
                    composer.q(false)
                    // The closing row puts its children at the end, centers them vertically and is
                    // started with the same node steps as the column.
                    val rowModifier = androidx.compose.foundation.layout.d_2.c(pw.a_2.i(modifier, composer), 1.0f)
                    val rowPolicy = z1.k1_2.a(Arrangement.End, Alignment.CenterVertically, composer, 54)
                    val rowKeyHash = composer.S.hashCode()
                    val rowLocals = composer.m()
                    val rowMaterialized = h3.a_2.c(rowModifier, composer)
                    val rowFactory = ComposeUiNode.Constructor
                    composer.a0()
                    if (composer.R) {
                        composer.l(rowFactory)
                    } else {
                        composer.k0()
                    }
                    u2.b_2.r(rowPolicy, ComposeUiNode.SetMeasurePolicy, composer)
                    u2.b_2.r(rowLocals, ComposeUiNode.SetResolvedCompositionLocals, composer)
                    val rowSetHash = ComposeUiNode.SetCompositeKeyHash
                    if (composer.R || composer.K() != rowKeyHash) {
                        org.bouncycastle.jcajce.provider.asymmetric.dh.a_2.v(rowKeyHash, composer, rowKeyHash, rowSetHash)
                    }
                    u2.b_2.r(rowMaterialized, ComposeUiNode.SetModifier, composer)
                    // When i() is true the row shows the cu.b_2 content, otherwise a z1.c_2 item
                    // sized from a 24.0f modifier.
                    if ((state.value as rt.s2_2).i()) {
                        composer.W(-154952154)
                        cu.b_2.a.c(pw.a_2.g(modifier, composer), composer, 0)
                        composer.q(false)
                    } else {
                        composer.W(-154715035)
                        z1.c_2.b(
                            pw.a_2.g(pw.a_2.m(androidx.compose.foundation.layout.d_2.l(modifier, 24.0f), composer), composer),
                            composer,
                        )
                        composer.q(false)
                    }
                    // The confirm action cu.g_2(state, 16) is built once and then reused while the
                    // slot holds it.
                    var rememberedConfirm = composer.K()
                    if (rememberedConfirm === empty) {
                        rememberedConfirm = cu.g_2(state, 16)
                        composer.h0(rememberedConfirm)
                    }
                    l7_2.m(
                        rememberedConfirm as Function0<*>, null, !(state.value as rt.s2_2).i(), null, null, null, ot.a_2.a, composer,
                        805306374, 506,
                    )
                    composer.q(true)
                    // After the row ends, the state value is read again and passed with an action
                    // built from resultRef and state, so u2.k0_2.f sees the value current on this
                    // pass.
                    u2.k0_2.f(state.value as rt.s2_2, ot.d_2(resultRef, state, null), composer)
                } else {
                    composer.Q()
                }
                Unit
            }
            else -> {
                val onOpen = icon as Function1<*, *>?
                val scope = fab as CoroutineScope?
                val onResult = onChosen as Function1<*, *>?
                val selectedState = selected as androidx.compose.runtime.MutableState?
                val formState = form as androidx.compose.runtime.MutableState?
                val composer = p2 as androidx.compose.runtime.Composer
                val changed = p3 as Int
                if (composer.N(changed and 1, (changed and 0x11) != 16)) {
                    // The content sits in a box padded by 8f with TopStart alignment, started with
                    // the same node steps as the column in kind 1.
                    val boxModifier = androidx.compose.foundation.layout.a_2.m(modifier, 8f)
                    val boxPolicy = z1.n_2.d(Alignment.TopStart, false)
                    val keyHash = composer.S.hashCode()
                    val locals = composer.m()
                    val materialized = h3.a_2.c(boxModifier, composer)
                    val factory = ComposeUiNode.Constructor
                    composer.a0()
                    if (composer.R) {
                        composer.l(factory)
                    } else {
                        composer.k0()
                    }
                    u2.b_2.r(boxPolicy, ComposeUiNode.SetMeasurePolicy, composer)
                    u2.b_2.r(locals, ComposeUiNode.SetResolvedCompositionLocals, composer)
                    val setHash = ComposeUiNode.SetCompositeKeyHash
                    if (composer.R || composer.K() != keyHash) {
                        org.bouncycastle.jcajce.provider.asymmetric.dh.a_2.v(keyHash, composer, keyHash, setHash)
                    }
                    u2.b_2.r(materialized, ComposeUiNode.SetModifier, composer)
                    val name = title
                    // Only name, onOpen, scope and onResult decide a rebuild; selectedState and
                    // formState are captured by e3.b_2, but a new state object alone does not
                    // cause one.
                    val invalid = composer.g(name) or composer.g(onOpen) or composer.i(scope) or composer.i(onResult)
                    var rememberedAction = composer.K()
                    if (invalid || rememberedAction === empty) {
                        val created = e3.b_2(name, onOpen, onResult, scope, selectedState, formState)
                        composer.h0(created)
                        rememberedAction = created
                    }
                    val onClick = rememberedAction as Function0<*>
                    // The clickable uses a 60f-sized modifier centered in the box, and its content
                    // lambda gets onResult, selectedState and name.
                    val sizeModifier = androidx.compose.foundation.layout.d_2.l(modifier, 60f)
                    val alignment = Alignment.Center
                    l7_2.i(
                        onClick, androidx.compose.foundation.layout.b_2.a.a(sizeModifier, alignment), false, null,
                        c3.x_2.d(1719924578, cu.e_2(14, onResult, selectedState, name), composer), composer, 196608, 28,
                    )
                    composer.q(true)
                } else {
                    composer.Q()
                }
                Unit
            }
        }
    }
}
