/*
 * Composes one form field row whose children are the field's input and one trailing element. The
 * input gets a weight of 1. Its two colors come from the optional color objects when they are
 * present and from the passed defaults otherwise. The trailing element is a header action when
 * FormParams resolves a HEADER_AS_ACTION parameter field for this field, and the field's trailing
 * content otherwise. The lookup uses a FormContextAction that is kept between calls and rebuilt
 * only when formContext changes. The modifier lambda is invoked last.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.form3

import u2.*
import androidx.compose.foundation.layout.LayoutWeightElement
import app.form2.FormBackgroundViewModel
import app.form2.FormContextAction
import app.form2.FormFieldViewModel
import ru.sellenex.api.form.GxFormField
import ru.sellenex.api.form.GxFormParamKeyField
import androidx.compose.ui.Modifier
import androidx.compose.ui.Alignment
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.foundation.layout.Arrangement

class FormFieldRow(
    val modifier: ComposableLambda,
    val formContext: FormBackgroundViewModel,
    val formHandler: FormFieldViewModel,
    val enabled: Boolean,
    val field: GxFormField,
    val inputColors: o3.s_2?,
    val defaultPrimary: Long,
    val labelColors: o3.s_2?,
    val defaultOnSecondary: Long
) : Function2<androidx.compose.runtime.Composer, Int, Unit> {
    override fun invoke(composer: androidx.compose.runtime.Composer, changed: Int) {
        // Both arguments come from the changed bitmask: bit 0, and whether its low two bits equal
        // 2. When the call returns false, the else branch runs and nothing below is composed.
        if (composer.N(changed and 1, (changed and 3) != 2)) {
            // Row layout node
            val measurePolicy = z1.k1_2.a(Arrangement.Start, Alignment.Top, composer, 48)
            val compositeKeyHash = composer.S.hashCode()
            val localMap = composer.m()
            val rowModifier = h3.a_2.c(Modifier, composer)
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
            // The hash is written only when R is set or when the value read back differs from
            // compositeKeyHash, so an unchanged hash is not rewritten.
            if (composer.R || composer.K() != compositeKeyHash) {
                org.bouncycastle.jcajce.provider.asymmetric.dh.a_2.v(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
            }
            u2.b_2.r(rowModifier, ComposeUiNode.SetModifier, composer)

            if (!(1.0f > 0.0)) {
                a2.a_2.a("invalid weight; must be greater than zero")
            }
            // The weight is 1.0 with fill set to true; coerceAtMost leaves 1.0 unchanged because
            // it is below Float.MAX_VALUE.
            val weightModifier = LayoutWeightElement(1.0f.coerceAtMost(Float.MAX_VALUE), true)

            val primaryColor: o3.s_2?
            if (inputColors == null) {
                composer.W(252048171)
                composer.q(false)
                primaryColor = null
            } else {
                composer.W(252048172)
                val themePrimary = (composer.k(q2.x0_2.a) as androidx.compose.material3.ColorScheme).p
                composer.q(false)
                primaryColor = inputColors
            }
            // Each color falls back on its own. For example, with inputColors null and labelColors
            // set, InputField receives defaultPrimary and labelColors.a.
            val valueOf5 = primaryColor?.a ?: defaultPrimary
            val value = labelColors?.a ?: defaultOnSecondary
            FormFieldViews.InputField(formContext, formHandler, enabled, field, weightModifier, valueOf5, value, modifier, composer, 0)

            // What follows the input depends on the HEADER_AS_ACTION parameter
            val paramKey = GxFormParamKeyField.HEADER_AS_ACTION
            val contextChanged = composer.i(formContext)
            var onParam = composer.K()
            // A new FormContextAction(formContext, 6) is built and stored only when contextChanged
            // is true or the stored slot is Composer.Empty. Otherwise the stored instance is
            // reused, so paramField gets the same lambda while the context is unchanged.
            if (contextChanged || onParam === androidx.compose.runtime.Composer.Empty) {
                onParam = FormContextAction(formContext, 6)
                composer.h0(onParam)
            }
            @Suppress("UNCHECKED_CAST")
            val headerField = FormParams.paramField(field, paramKey, null, onParam as Function1<Any?, Any?>, composer) as GxFormField?
            if (headerField != null) {
                composer.W(252560602)
                FormFieldViews.HeaderAction(formContext, formHandler.formKey as String, headerField, null, composer, 6, 8)
                composer.q(false)
            } else {
                composer.W(252676108)
                FormFieldViews.TrailingContent(field, formContext, enabled, composer, 6)
                composer.q(false)
            }
            composer.q(true)
            // The modifier lambda runs after both children, with 0 as its changed flags.
            modifier.invoke(composer, 0)
        } else {
            composer.Q()
        }
    }
}
