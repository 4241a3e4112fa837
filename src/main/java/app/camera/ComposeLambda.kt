/*
 * Packs many unrelated two-argument callbacks into one function type. The constructor stores an
 * integer selector and two captured values. invoke switches on the selector, casts the captured
 * values to the types that branch expects, and uses the two call arguments as that branch's
 * inputs. Most branches are composable bodies taking a Composer and a changed-bits integer, and
 * several of them remember derived lambdas or emit a layout node. The rest are measure, draw,
 * index or pointer callbacks. The else branch builds a kind 18 instance of this class as its child
 * content, and every cast is unchecked, so each kind must be paired with captured values of
 * exactly the types its branch casts to.
 */
package app.camera

import app.barcode.e0
import app.barcode.r0_2
import app.barcode.w_2
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.lifecycle.Lifecycle
import app.compose.lambda.s_2
import app.layout.b0_2
import app.layout.d0_2
import app.layout.u_2
import app.layout.v_2
import app.layout.y0_2
import app.layout.y_2
import e4.a0_2
import e4.l0_2
import e4.l1_2
import e4.m0_2
import g4.p0
import g4.p1_2
import app.observer.a3_2
import app.observer.x_2
import h5.k_2
import app.util2.a2_2
import app.formui.u6_2
import app.formui.v6_2
import androidx.compose.ui.graphics.Shape
import o3.q_2
import o4.p_2
import app.ui4.h8_2
import app.ui4.i0_2
import app.ui4.m5_2
import app.ui4.m7_2
import app.ui4.o5_2
import q2.oa_2
import material.Texts
import app.ui4.va_2
import r2.j0_2
import androidx.compose.runtime.MutableState
import u2.k0_2
import androidx.compose.runtime.State
import androidx.compose.runtime.Composer
import app.flow2.h0_2
import app.lambdas2.d1_2
import app.lambdas2.k1_2
import app.lambdas2.n_2
import androidx.compose.ui.Modifier
import androidx.compose.ui.Alignment
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.foundation.layout.Arrangement

/** Two-argument composable and layout callbacks selected by [kind]. */
class ComposeLambda(val kind: Int, val first: Any?, val second: Any?) : (Any?, Any?) -> Any? {

    /**
     * tag is dropped entirely; only first, kind and second are kept, reordered into the primary
     * constructor.
     */
    constructor(first: Any?, tag: Int, kind: Int, second: Any?) : this(kind, first, second)

    /**
     * Fixes kind to 16, so the instance runs the branch that wraps source and state into
     * remembered content for u1.k_2.a.
     */
    constructor(state: u1.a_2, source: g5.f_2) : this(16, state, source)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val kind = kind
        // Value that composer.K() returns when nothing is remembered at the current slot yet;
        // branches compare against it by identity to decide whether to build and store a new
        // lambda with h0.
        val empty = Composer.Empty
        // Modifier companion used as the empty starting chain that branches extend.
        val baseModifier = Modifier
        return when (kind) {
            // Forwards the permission state and the lifecycle event with u2.b_2.w(1) as flags; p2
            // is not read in this branch.
            0 -> {
                val composer = p1 as Composer
                a2_2.a(
                    first as CameraPermissionState,
                    second as Lifecycle.Event,
                    composer,
                    u2.b_2.w(1)
                )

                Unit
            }

            1 -> {
                val composer = p1 as Composer
                val changed = (p2 as Number).toInt()
                val parentSession = first as v_2
                val holder = second as u_2
                // composer.N gets bit 0 of changed and whether the low two bits differ from 2, so
                // changed = 6 passes false; when N returns false the body is replaced by
                // composer.Q().
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    val session = parentSession.b.invoke() as y_2

                    // holder.c caches the last index where key was found; it is reused only while
                    // it is below session.a() and session.b at it still returns key, otherwise
                    // session.e(key) searches again, e.g. cached 5 with a() = 3 forces a search,
                    // and a result of -1 leaves the cache untouched.
                    var index = holder.c
                    val key = holder.a

                    if (index >= session.a() || session.b(index) != key) {

                        index = session.e(key)

                        if (index != -1) {
                            holder.c = index
                        }
                    }

                    if (index != -1) {
                        // Each path calls W with its own constant and then q(false), so the found
                        // and not-found paths are bracketed under different keys.
                        composer.W(-660404355)

                        d0_2.d(
                            session,
                            parentSession.a,
                            index,
                            holder.a,
                            composer,
                            0
                        )

                        composer.q(false)
                    } else {
                        composer.W(-660169871)
                        composer.q(false)
                    }

                    // The lambda r0_2(holder, 6) is rebuilt and stored with h0 only when
                    // composer.i reports the holder changed or the slot is empty; otherwise the
                    // instance from K() is reused and passed with key to k0_2.b.
                    val holderChanged = composer.i(holder)

                    var result = composer.K()

                    if (holderChanged || result === empty) {
                        result = r0_2(holder, 6)
                        composer.h0(result)
                    }

                    k0_2.b(key, result as Function1<*, *>, composer)
                } else {
                    composer.Q()
                }

                Unit
            }

            2 -> {
                val scope = p1 as l1_2
                // Field a of the constraints is wrapped again in a new d5.a_2 and passed with a
                // b0_2 scope built from first and the measure scope; the result must be an m0_2 or
                // the cast throws.
                val constraints = (p2 as d5.a_2).a
                val lazyScope = b0_2(first as v_2, scope)
                (second as Function2<Any?, Any?, Any?>).invoke(lazyScope, d5.a_2(constraints)) as m0_2
            }

            3 -> {
                val composer = p1 as Composer
                val changed = (p2 as Number).toInt()
                // Calls the s_2 content with second as its scope argument and 0 as its flags.
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    (first as s_2).invoke(second as y0_2, composer, 0)
                } else {
                    composer.Q()
                }

                Unit
            }

            4 -> {
                val composer = p1 as Composer
                val changed = (p2 as Number).toInt()
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    // The Boolean read from f of the a0_2 decides whether the content lambda runs
                    // or the else path handles the group's earlier contents.
                    val viewState = (first as a0_2).f.value as Boolean
                    val onStateChange = second as Function2<Any?, Any?, Any?>

                    composer.Z(viewState)

                    // Z receives the flag before h is asked, and h's result, the earlier flag,
                    // chooses between P() and the range handling below.
                    val previousState = composer.h(viewState)

                    if (viewState) {
                        onStateChange.invoke(composer, 0)
                    } else {
                        // l_2 must be zero here; any other value reports the message through
                        // u2.s_2.c.
                        if (composer.l_2 != 0) {
                            u2.s_2.c("No nodes can be emitted before calling dactivateToEndGroup")
                        }

                        // Nothing is done while composer.R is set; otherwise no earlier flag calls
                        // P(), and an earlier flag records v2.i_2.c on the change list, passes the
                        // reader's g..h range and composer.s to u2.s_2.a, then calls G.t().
                        if (!composer.R) {
                            if (!previousState) {
                                composer.P()
                            } else {
                                val reader = composer.G
                                val start = reader.g
                                val end = reader.h

                                val changeList = composer.M

                                changeList.d(false)

                                changeList.b.a.j(v2.i_2.c)

                                u2.s_2.a(start, end, composer.s)

                                composer.G.t()
                            }
                        }
                    }

                    // Resets z to -1 and y to false once the reader's i equals z, so that marker
                    // is held only until that position.
                    if (composer.y && composer.G.i == composer.z) {
                        composer.z = -1
                        composer.y = false
                    }

                    composer.q(false)
                } else {
                    composer.Q()
                }

                Unit
            }

            5 -> {
                val canvas = p1 as q_2
                val layer = p2 as r3.b_2
                // Draw callback: when Z.H() is true the canvas and layer are stored on p before
                // the snapshot observer runs second under p1_2.G2 with p, so that code can read
                // them; D2 becomes false after that run, or true when H() is false and the
                // observer is not called.
                val p = first as p1_2
                val layoutNode = p.Z
                if (layoutNode.H()) {
                    p.A2 = canvas
                    p.z2 = layer

                    (p0.a(layoutNode) as x_2).snapshotObserver.a(
                        p, p1_2.G2,
                        second as g4.l1_2
                    )

                    p.D2 = false
                } else {
                    p.D2 = true
                }

                Unit
            }

            6 -> {
                val composer = p1 as Composer

                // Forwards the x_2 and the content to AndroidCompositionLocals_androidKt.a with
                // flags u2.b_2.w(1); p2 is not read.
                AndroidCompositionLocals_androidKt.a(
                    first as x_2,
                    second as Function2<*, *, *>,
                    composer,
                    u2.b_2.w(1)
                )

                Unit
            }

            7 -> {
                val composer = p1 as Composer
                val changed = (p2 as Number).toInt()

                val popupLayout = first as h5.v_2

                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    val semanticsModifier = p_2.a(baseModifier, false, h5.d_2.s)

                    // onPositioned k_2(popupLayout, 1) is remembered and rebuilt only when the
                    // popup layout instance changes or the slot is empty.
                    val layoutChanged = composer.i(popupLayout)

                    var onPositioned = composer.K()

                    if (layoutChanged || onPositioned === empty) {
                        onPositioned = k_2(popupLayout, 1)
                        composer.h0(onPositioned)
                    }

                    // u6_2.a receives 1.0f when canCalculatePosition is true and 0.0f otherwise.
                    val modifier = u6_2.a(
                        androidx.compose.ui.layout.a_2.f(semanticsModifier, onPositioned as Function1<*, *>),
                        if (popupLayout.canCalculatePosition) 1.0f else 0.0f
                    )

                    // The content is read from the MutableState during this composition, so its
                    // current value is the one emitted.
                    val content = (second as MutableState<*>).value as Function2<*, *, *>

                    // Long.hashCode folds S to an Int as (S xor (S ushr 32)).toInt(); for S = 1L
                    // this gives 1.
                    val compositeKey = java.lang.Long.hashCode(composer.S)

                    val locals = composer.m()

                    val materialized = h3.a_2.c(modifier, composer)

                    val constructor = ComposeUiNode.Constructor

                    // Emission order: a0 first, then l(constructor) while composer.R is set or
                    // k0() otherwise, then the measure policy, locals, key hash and modifier
                    // setters, and the content last.
                    composer.a0()

                    if (composer.R) {
                        composer.l(constructor)
                    } else {
                        composer.k0()
                    }

                    u2.b_2.r(
                        h5.l.a,
                        ComposeUiNode.SetMeasurePolicy, composer
                    )

                    u2.b_2.r(
                        locals,
                        ComposeUiNode.SetResolvedCompositionLocals, composer
                    )

                    val setCompositeKey = ComposeUiNode.SetCompositeKeyHash

                    // The key hash setter runs only while R is set or the value from K() differs
                    // from the new hash.
                    if (composer.R || composer.K() != compositeKey) {
                        org.bouncycastle.jcajce.provider.asymmetric.dh.a_2.v(
                            compositeKey,
                            composer,
                            compositeKey, setCompositeKey
                        )
                    }

                    u2.b_2.r(
                        materialized,
                        ComposeUiNode.SetModifier, composer
                    )

                    org.bouncycastle.jcajce.provider.asymmetric.dh.a_2.u(
                        0,
                        content, composer, true
                    )
                } else {
                    composer.Q()
                }

                Unit
            }

            8 -> {
                // When b.a(node.g) of first is false, target.i receives the index and node, then
                // Unit is offered on target.x; trySend's result is not checked, so a full or
                // closed channel does not throw here.
                val index = (p1 as Number).toInt()
                val node = p2 as o4.s_2
                val target = second as j3.c_2

                if (!(first as a3_2).b.a(node.g)) {
                    target.i(index, node)

                    target.x.trySend(Unit)
                }

                Unit
            }

            9 -> {
                val composer = p1 as Composer
                // Skips only when the low bits equal 2 and composer.z() is true; this branch tests
                // z directly rather than calling N.
                if (((p2 as Number).toInt() and 3) == 2 && composer.z()) {
                    composer.Q()
                } else {
                    // The d_2.a result built from i0_2.c and i0_2.d is then combined with first
                    // through a_2.l.
                    val modifier = androidx.compose.foundation.layout.a_2.l(
                        androidx.compose.foundation.layout.d_2.a(
                            baseModifier,
                            i0_2.c,
                            i0_2.d
                        ),
                        first as d1_2
                    )

                    val arrangement = Arrangement.Center

                    val content = second as Function3<Any?, Any?, Any?, Any?>

                    val measurePolicy = k1_2.a(
                        arrangement,
                        Alignment.CenterVertically,
                        composer,
                        54
                    )

                    // This branch takes compoundKeyHash directly, whereas kind 7 hashes
                    // composer.S.
                    val compositeKey = composer.compoundKeyHash

                    val locals = composer.m()

                    val materialized = h3.a_2.c(modifier, composer)

                    val constructor = ComposeUiNode.Constructor

                    composer.a0()

                    if (composer.R) {
                        composer.l(constructor)
                    } else {
                        composer.k0()
                    }

                    u2.b_2.r(
                        measurePolicy,
                        ComposeUiNode.SetMeasurePolicy, composer
                    )

                    u2.b_2.r(
                        locals,
                        ComposeUiNode.SetResolvedCompositionLocals, composer
                    )

                    val setCompositeKey = ComposeUiNode.SetCompositeKeyHash

                    if (composer.R || composer.K() != compositeKey) {
                        org.bouncycastle.jcajce.provider.asymmetric.dh.a_2.v(
                            compositeKey,
                            composer,
                            compositeKey, setCompositeKey
                        )
                    }

                    u2.b_2.r(
                        materialized,
                        ComposeUiNode.SetModifier, composer
                    )

                    // The content receives z1.n1_2.a and flags 6, and q(true) then closes the node
                    // opened by a0.
                    content.invoke(
                        z1.n1_2.a,
                        composer, 6
                    )
                    composer.q(true)
                }

                Unit
            }

            10 -> {
                val composer = p1 as Composer
                val changed = (p2 as Number).toInt()
                val semanticsText = second as String
                if ((changed and 3) == 2 && composer.z()) {
                    composer.Q()
                } else {
                    val text = first as String
                    // Uses or instead of || so composer.g runs for both strings on every pass;
                    // short-circuiting would skip the second check whenever text changed.
                    val inputsChanged = composer.g(text) or composer.g(semanticsText)
                    var semantics = composer.K()
                    if (inputsChanged || semantics === empty) {
                        // e0(29, text, semanticsText) is remembered and rebuilt only when either
                        // string changes.
                        semantics = e0(29, text, semanticsText)
                        composer.h0(semantics)
                    }
                    Texts.text(
                        text, p_2.a(baseModifier, false, semantics as Function1<*, *>), 0L, 0L, null, 0L, null, 0L,
                        0, false, 0, 0, null, null, composer, 0, 0, 131068
                    )
                }

                Unit
            }

            11 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 3) == 2 && composer.z()) {
                    composer.Q()
                } else {
                    oa_2.a((first as va_2).j, second as s_2, composer, 0)
                }

                Unit
            }

            12 -> {
                val composer = p1 as Composer
                val changed = (p2 as Number).toInt()
                val offsetState = first as State
                if ((changed and 3) == 2 && composer.z()) {
                    composer.Q()
                } else {
                    val indicatorModifier = androidx.compose.ui.layout.a_2.c(baseModifier, "indicator")
                    // The transform o5_2(offsetState, 0) is remembered against the State instance,
                    // not the value it holds.
                    val stateChanged = composer.g(offsetState)
                    var transform = composer.K()
                    if (stateChanged || transform === empty) {
                        transform = o5_2(offsetState, 0)
                        composer.h0(transform)
                    }
                    val graphicsModifier =
                        androidx.compose.ui.graphics.a_2.a(indicatorModifier, transform as Function1<*, *>)
                    val color = (second as m5_2).c
                    t2.u_2.a
                    // b receives the graphics modifier, the color c of the m5_2 and h8_2.a(5,
                    // composer), and the result is passed to n_2.a.
                    n_2.a(androidx.compose.foundation.a_2.b(graphicsModifier, color, h8_2.a(5, composer)), composer, 0)
                }

                Unit
            }

            13 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 3) == 2 && composer.z()) {
                    composer.Q()
                } else {
                    // The ripple modifier is layered on the "indicatorRipple" tag, with the click
                    // handling from Shape and j0_2.
                    n_2.a(
                        androidx.compose.foundation.d_2.a(
                            v6_2.a(
                                androidx.compose.ui.layout.a_2.c(baseModifier, "indicatorRipple"),
                                first as Shape
                            ),
                            second as j0_2,
                            m7_2.b(false, 0.0f, 0L, composer, 0, 7)
                        ),
                        composer, 0
                    )
                }

                Unit
            }

            14 -> {
                val composer = p1 as Composer
                (first as u1.e_2).a(second as u1.a_2, composer, u2.b_2.w(1))

                Unit
            }

            15 -> {
                val composer = p1 as Composer
                // Passes the state and the s_2 content with flags u2.b_2.w(385); p2 is not read.
                u1.k_2.a(first as u1.a_2, second as s_2, composer, u2.b_2.w(385))

                Unit
            }

            16 -> {
                val composer = p1 as Composer
                val changed = (p2 as Number).toInt()
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    val state = first as u1.a_2
                    // Wraps a5.a_2(6, source, state) through c3.x_2.d under the constant key
                    // 1156688164 and passes it with state to u1.k_2.a; the two-argument
                    // constructor builds this kind.
                    u1.k_2.a(
                        state,
                        c3.x_2.d(1156688164, a5.a_2(6, second as g5.f_2, state), composer),
                        composer,
                        384
                    )
                } else {
                    composer.Q()
                }

                Unit
            }

            17 -> {
                // b4.e_2.a runs on the change first, then the offset's a value is wrapped in
                // v1.q_2 and offered to s2; when s2 is null nothing is sent.
                val change = p1 as w_2
                val offset = (p2 as androidx.compose.ui.geometry.Offset).a
                b4.e_2.a(first as b4.d_2, change)
                (second as h0_2).s2?.trySend(v1.q_2(offset))

                Unit
            }

            18 -> {
                val composer = p1 as Composer
                val changed = (p2 as Number).toInt()
                // Kind 18 is what the else branch builds: second is the s_2 content and first the
                // c_2 scope built there.
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    (first as s_2).invoke(second as androidx.compose.foundation.layout.c_2, composer, 0)
                } else {
                    composer.Q()
                }

                Unit
            }

            else -> {
                // Measure callback for any kind above 18: builds a c_2 from the scope and
                // constraints, calls scope.n with Unit and an s_2 wrapping a kind 18
                // ComposeLambda, then passes the resulting measurables and constraints to c of
                // first.
                val scope = p1 as l1_2
                val constraints = (p2 as d5.a_2).a
                val boxScope = androidx.compose.foundation.layout.c_2(scope, constraints)

                val measurables = scope.n(
                    Unit,
                    s_2(
                        ComposeLambda(
                            18,
                            second as s_2,
                            boxScope
                        ), true, -1945019079
                    ),
                )

                (first as l0_2).c(
                    scope,
                    measurables,
                    constraints
                )
            }
        }
    }
}
