/*
 * Draws service-link content in one of two layouts, chosen by the private mode field. Each public
 * constructor fixes the mode: the (status, name) constructor gives mode 0 and the (name, status)
 * constructor gives mode 1, so argument order alone decides the layout. Mode 0 shows a remote
 * image followed by the name with a fixed suffix, and it picks between two text calls by testing
 * whether status is false. Mode 1 builds a centered row holding the name and then an icon chosen
 * by status: an info icon for false, another icon for true and none for null. Both modes receive
 * their scope, composer and changed flags as untyped arguments and cast them before use.
 */
package app.form3

import u2.*
import app.formui.g9_2
import app.formui.m9_2
import pw.ThemeModifiers
import material.Texts
import app.ui4.va_2
import app.ui4.wa_2
import app.text2.ComposeErrors
import app.button.RemoteImages
import androidx.compose.ui.Modifier
import androidx.compose.ui.Alignment
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.foundation.layout.Arrangement

class ServiceLinkContent
private constructor(
    val mode: Int,
    val name: String,
    val status: Boolean?,
) : Function3<Any?, Any?, Any?, Unit> {

    constructor(status: Boolean?, name: String) :
            this(0, name, status)

    constructor(name: String, status: Boolean?) :
            this(1, name, status)

    // Any mode other than 0 takes the else branch. The casts throw ClassCastException if p1 or p2
    // has another type or if p3 is not an Int.
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        when (mode) {
            0 -> {
                // p1 is only cast to check its type; this branch does not use it otherwise.
                p1 as z1.m1_2
                val composer = p2 as androidx.compose.runtime.Composer
                val changed = p3 as Int
                // The arguments are bit 0 of changed and whether bits 0 and 4 (mask 0x11) equal
                // 16. For example, changed = 0x10 gives 0 and false, while changed = 0x11 gives 1
                // and true.
                if (composer.N(changed and 1, (changed and 0x11) != 16)) {
                    val logoModifier = androidx.compose.foundation.layout.a_2.q(Modifier, 0.0f, 0.0f, 12f, 0.0f, 11)
                    // The seventh argument is status == false, so both null and true pass false.
                    RemoteImages.RemoteImage(
                        "https://static.example/others/gosuslugi.png",
                        null,
                        logoModifier,
                        0L,
                        0.0f,
                        0,
                        status == false,
                        null,
                        composer,
                        438,
                        184
                    )
                    // Null counts the same as true here. Only an explicit false selects the second
                    // text call.
                    val unverified = status == false
                    if (!unverified) {
                        composer.W(-1273224006)
                        // Both branches build the same string. They differ only in the color
                        // argument (a fixed value versus 0L), the int 384 versus 0, and the final
                        // mask 131066 versus 131070.
                        Texts.text(
                            name + " \u0447\u0435\u0440\u0435\u0437 \u0413\u043e\u0441\u0443\u0441\u043b\u0443\u0433\u0438",
                            null, o3.k0_2.d(4279061715L), 0L, null, 0L, null, 0L, 0, false, 0, 0, null, null,
                            composer, 384, 0, 131066
                        )
                        composer.q(false)
                    } else {
                        composer.W(-1980728622)
                        Texts.text(
                            name + " \u0447\u0435\u0440\u0435\u0437 \u0413\u043e\u0441\u0443\u0441\u043b\u0443\u0433\u0438",
                            null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                        )
                        composer.q(false)
                    }
                } else {
                    composer.Q()
                }
            }
            else -> {
                p1 as z1.t_2
                val composer = p2 as androidx.compose.runtime.Composer
                val changed = p3 as Int
                // This is the same changed-bit test as in mode 0, with the same fall-through to
                // the else branch.
                if (composer.N(changed and 1, (changed and 0x11) != 16)) {
                    val arrangement = Arrangement.Center
                    val base = Modifier
                    val contentModifier = ThemeModifiers.cardContentModifier(base, composer)
                    // Vertical padding comes from ThemeModifiers.dimensions and is applied on top
                    // of the card content modifier. The first float is 0.0f.
                    val paddedModifier = androidx.compose.foundation.layout.a_2.o(
                        contentModifier,
                        0.0f,
                        ThemeModifiers.dimensions(composer).padding.vertical,
                        1
                    )

                    // Row layout node
                    val measurePolicy = z1.k1_2.a(arrangement, Alignment.CenterVertically, composer, 54)
                    val compositeKeyHash = composer.S.hashCode()
                    val localMap = composer.m()
                    val rowModifier = h3.a_2.c(paddedModifier, composer)
                    val nodeFactory = ComposeUiNode.Constructor
                    composer.a0()
                    if (composer.R) {
                        composer.l(nodeFactory)
                    } else {
                        composer.k0()
                    }
                    u2.b_2.r(measurePolicy, ComposeUiNode.SetMeasurePolicy, composer)
                    u2.b_2.r(localMap, ComposeUiNode.SetResolvedCompositionLocals, composer)
                    val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
                    // As in other row nodes, the hash is rewritten only when R is set or when the
                    // stored value differs from compositeKeyHash.
                    if (composer.R || composer.K() != compositeKeyHash) {
                        org.bouncycastle.jcajce.provider.asymmetric.dh.a_2.v(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                    }
                    u2.b_2.r(rowModifier, ComposeUiNode.SetModifier, composer)

                    // The style is the n field of the va_2 object read through composer.k(wa_2.a).
                    // The cast throws if a different type comes back.
                    val textStyle = (composer.k(wa_2.a) as va_2).n
                    val textModifier = ThemeModifiers.cardTextModifier(base, composer)
                    // Unlike the text in mode 0, this call passes the fetched textStyle and the
                    // card text modifier, and it uses 0L instead of a fixed color.
                    Texts.text(name, textModifier, 0L, 0L, null, 0L, null, 0L, 2, false, 1, 0, null, textStyle, composer, 0, 3120, 55292)

                    // Each of the three values of the nullable Boolean gets its own branch: false,
                    // true and null.
                    if (status == false) {
                        composer.W(1014929540)
                        // Outlined.Info icon, built once and cached
                        var infoIcon = m9_2.a
                        // The path is built only while m9_2.a is null. After the assignment below
                        // stores the vector, later compositions with a false status reuse it
                        // without rebuilding.
                        if (infoIcon == null) {
                            val builder = u3.e_2("Outlined.Info", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                            val emptyPath = u3.h0_2.a
                            // Every subpath below is added with this single solid fill.
                            val fill = androidx.compose.ui.graphics.SolidColor(o3.s_2.b)
                            val path = il.c_2(1)
                            path.i(11.0f, 7.0f)
                            path.f(2.0f)
                            path.m(2.0f)
                            path.f(-2.0f)
                            path.b()
                            path.i(11.0f, 11.0f)
                            path.f(2.0f)
                            path.m(6.0f)
                            path.f(-2.0f)
                            path.b()
                            path.i(12.0f, 2.0f)
                            path.c(6.48f, 2.0f, 2.0f, 6.48f, 2.0f, 12.0f)
                            path.k(4.48f, 10.0f, 10.0f, 10.0f)
                            path.k(10.0f, -4.48f, 10.0f, -10.0f)
                            path.j(17.52f, 2.0f, 12.0f, 2.0f)
                            path.b()
                            path.i(12.0f, 20.0f)
                            path.d(-4.41f, 0.0f, -8.0f, -3.59f, -8.0f, -8.0f)
                            path.k(3.59f, -8.0f, 8.0f, -8.0f)
                            path.k(8.0f, 3.59f, 8.0f, 8.0f)
                            path.k(-3.59f, 8.0f, -8.0f, 8.0f)
                            path.b()
                            u3.e_2.d(builder, path.a, fill)
                            infoIcon = builder.e()
                            m9_2.a = infoIcon
                        }
                        // The false and true branches make the same call: 14f passed through
                        // d_2.l, the theme icon modifier, and flags 48 and 8. Only the image
                        // differs.
                        q2.b4_2.b(
                            infoIcon,
                            null,
                            ThemeModifiers.iconModifier(androidx.compose.foundation.layout.d_2.l(base, 14f), composer),
                            0L,
                            composer,
                            48,
                            8
                        )
                        composer.q(false)
                    } else if (status == true) {
                        composer.W(1015297603)
                        // For a true status, the image comes from g9_2.a().
                        q2.b4_2.b(
                            g9_2.a(),
                            null,
                            ThemeModifiers.iconModifier(androidx.compose.foundation.layout.d_2.l(base, 14f), composer),
                            0L,
                            composer,
                            48,
                            8
                        )
                        composer.q(false)
                    } else {
                        // For a Boolean?, the two earlier tests leave only null here, so this
                        // throw is not reached.
                        if (status != null) {
                            throw ComposeErrors.noWhenBranch(composer, -521450980, false)
                        }
                        // A null status adds no icon, so the row holds only the name text.
                        composer.W(1015656087)
                        composer.q(false)
                    }
                    composer.q(true)
                } else {
                    composer.Q()
                }
            }
        }
    }
}
