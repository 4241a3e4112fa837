/*
 * Composable content for a form field's label area, selected by variant. Variants 0 and 1 draw the
 * field's desc through Texts.text, coloured by the three-state selected flag. Variant 0 picks its
 * style from the field's DESC_BIG_FONT parameter, while variant 1 always uses a fixed style. Every
 * other variant shows the field name through FormFieldComponents.FieldTitle. Each branch calls Q
 * instead of drawing when N returns false.
 */
package app.form3

import u2.*
import material.Texts
import app.ui4.va_2
import app.ui4.wa_2
import ru.sellenex.api.form.GxFormField
import ru.sellenex.api.form.GxFormParamKeyField
import theme.AppTheme
import androidx.compose.ui.Modifier

class FieldLabelContent(
    val field: GxFormField,
    val selected: Boolean?,
    val variant: Int,
) : Function2<androidx.compose.runtime.Composer, Int, Unit> {

    /**
     * Fixes variant at 2, so instances built through this constructor always take the FieldTitle
     * branch.
     */
    constructor(selected: Boolean?, field: GxFormField) : this(field, selected, 2)

    override fun invoke(r: androidx.compose.runtime.Composer, intValue: Int) {
        when (variant) {
            0 -> {
                if (r.N(intValue and 1, (intValue and 3) != 2)) {
                    val paramKey = GxFormParamKeyField.DESC_BIG_FONT
                    val d = field
                    val h: r4.m0_2
                    // When the field carries DESC_BIG_FONT, the style is h from the va_2 read
                    // through wa_2.a. Otherwise it is o from the same object.
                    if (FormFieldUi.hasParam(d, paramKey, r)) {
                        r.W(-367233100)
                        h = (r.k(wa_2.a) as va_2).h
                        r.q(false)
                    } else {
                        r.W(-367230861)
                        h = (r.k(wa_2.a) as va_2).o
                        r.q(false)
                    }
                    val r1 = androidx.compose.foundation.layout.d_2.c(Modifier, 1.0F)
                    // A null desc is drawn as empty text, so the Texts.text call is never skipped.
                    val desc = d.desc ?: ""
                    val b = true
                    val e = selected
                    // b is the constant true, so this is a three-way split on the nullable
                    // selected. True gives the theme's appSuccess colour, false gives the
                    // ColorScheme's w, and null falls to o3.s_2.k.
                    val a = when (e) {
                        b -> {
                            r.W(-367221421)
                            val color = AppTheme.colors(r).appSuccess.a
                            r.q(false)
                            color
                        }
                        false -> {
                            r.W(-367219314)
                            val color = (r.k(q2.x0_2.a) as androidx.compose.material3.ColorScheme).w
                            r.q(false)
                            color
                        }
                        else -> {
                            r.W(-367218028)
                            r.q(false)
                            o3.s_2.k
                        }
                    }
                    Texts.text(desc, r1, a, 0L, null, 0L, c5.k_2(2), 0L, 0, false, 0, 0, null, h, r, 48, 0, 65016)
                } else {
                    r.Q()
                }
            }
            1 -> {
                if (r.N(intValue and 1, (intValue and 3) != 2)) {
                    val r1 = androidx.compose.foundation.layout.d_2.c(Modifier, 1.0F)
                    val desc = field.desc ?: ""
                    // Unlike variant 0, there is no DESC_BIG_FONT check. The style always comes
                    // from q2.d4_2.b(r).o, and the false colour comes from q2.d4_2.a(r).w.
                    val o5 = q2.d4_2.b(r).o
                    val b = true
                    val e = selected
                    val a = when (e) {
                        b -> {
                            r.W(-1663617045)
                            val color = AppTheme.colors(r).appSuccess.a
                            r.q(false)
                            color
                        }
                        false -> {
                            r.W(-1663614938)
                            val color = q2.d4_2.a(r).w
                            r.q(false)
                            color
                        }
                        else -> {
                            r.W(-1663613652)
                            r.q(false)
                            o3.s_2.k
                        }
                    }
                    Texts.text(desc, r1, a, 0L, null, 0L, c5.k_2(2), 0L, 0, false, 0, 0, null, o5, r, 48, 0, 65016)
                } else {
                    r.Q()
                }
            }
            else -> {
                // Variants other than 0 and 1 land here. They draw no desc, only the field name,
                // with selected passed through to FieldTitle.
                if (r.N(intValue and 1, (intValue and 3) != 2)) {
                    val name = field.name
                    FormFieldComponents.FieldTitle(selected, name, null, r, 384)
                } else {
                    r.Q()
                }
            }
        }
    }
}
