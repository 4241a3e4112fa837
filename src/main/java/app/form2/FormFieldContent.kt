/*
 * Renders form field content through one three-argument function object whose kind, fixed by the
 * chosen constructor, selects the branch in invoke. Kind 0 reads the current string from a state,
 * keeps a FieldValueCallback built from the holder, parted form and context, and passes everything
 * to FormUi.renderFieldGroup. Kind 1 emits a column holding a row (a leading box with image or
 * value, a weight-1 element and an optional badge box), then the title, the value when an image
 * took the leading slot, the footer text and finally the wrapped content lambda. The seven stored
 * values are set once and only read and cast.
 */
package app.form2

import u2.*
import android.content.Context
import androidx.compose.foundation.layout.LayoutWeightElement
import app.form3.ButtonComponents
import app.form3.FormFieldComposables
import app.button.ImageContent
import app.modifiers.ModifierHelpers
import ru.sellenex.api.form.GxFormField
import ru.sellenex.api.form.GxFormParamKeyField
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.Alignment
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.foundation.layout.Arrangement

/**
 * The stored fields mean different things per kind: for kind 1, subtitle holds the image text,
 * hint the value text, options the footer text and context the badge text; for kind 0, subtitle
 * holds the GxFormParted and hint the view model.
 */
class FormFieldContent private constructor(
  val kind: Int,
  val state: Any?,
  val title: String?,
  val subtitle: Any?,
  val hint: Any?,
  val options: Any?,
  val context: Any?,
  val field: Any?
) : Function3<Any?, Any?, Any?, Unit> {

  /**
   * Builds kind 0; field is the MutableState whose value is read as a nullable String on each
   * call.
   */
  constructor(
    state: CalculatorHolder,
    subtitle: GxFormParted,
    hint: FormBackgroundViewModel,
    title: String?,
    options: List<Any?>?,
    context: Context?,
    field: androidx.compose.runtime.MutableState?
  ) : this(0, state, title, subtitle, hint, options, context, field)

  /**
   * Builds kind 1; field is declared nullable here, but invoke casts it to a non-null GxFormField,
   * so a null field throws on the first invoke.
   */
  constructor(
    state: ComposableLambda,
    title: String?,
    subtitle: String?,
    hint: String?,
    options: String?,
    context: String?,
    field: GxFormField?
  ) : this(1, state, title, subtitle, hint, options, context, field)

  /**
   * o2 is the Composer and o3 the Int flags; any other types make the casts below throw.
   */
  override operator fun invoke(o1: Any?, o2: Any?, o3: Any?) {
    when (kind) {
      0 -> {
        val holder = state as CalculatorHolder
        val parted = subtitle as GxFormParted
        val viewModel = hint as FormBackgroundViewModel
        val items = options as List<*>?
        val ctx = context as Context?
        val valueState: androidx.compose.runtime.State = field as androidx.compose.runtime.MutableState
        val itemScope = o1 as androidx.compose.foundation.lazy.a_2
        val composer = o2 as androidx.compose.runtime.Composer
        var flags = o3 as Int
        // Mask 6 covers bits 2 and 4, and one of them is set from composer.g(itemScope) only when
        // the caller left both zero: 4 on true, 2 on false, so flags 0 becomes 4 or 2 while flags
        // 6 stays 6.
        if ((flags and 6) == 0) {
          flags = flags or (if (composer.g(itemScope)) 4 else 2)
        }
        // Mask 0x13 keeps bits 1, 2 and 16, and the second argument is false only when bits 16 and
        // 2 are set and bit 1 is clear: flags 18 gives false, flags 19 and 20 give true; when
        // composer.N returns false the branch ends in composer.Q() and draws nothing here.
        if (composer.N(flags and 1, (flags and 0x13) != 18)) {
          val value = valueState.value as String?
          val dirty = composer.i(holder) or composer.i(ctx) or composer.i(parted)
          var callback = composer.K()
          // Reuse the remembered callback unless one of its inputs changed
          if (dirty || callback === Composer.Empty) {
            // The rebuilt callback captures the same three values that feed dirty; viewModel,
            // title and items are not among them and reach renderFieldGroup directly.
            callback = FieldValueCallback(parted, holder, ctx, 1)
            composer.h0(callback)
          }
          // Only bits 2, 4 and 8 of the flags pass on (mask 0xe), e.g. 0x17 becomes 6; value is
          // null when the state holds null.
          FormUi.renderFieldGroup(itemScope, holder, parted, viewModel, value, title, items,
              callback as Function1<*, *>, null, composer, flags and 0xe)
        } else {
          composer.Q()
        }
      }
      else -> {
        val content = state as ComposableLambda
        val imageText = subtitle as String?
        val valueText = hint as String?
        val footerText = options as String?
        val badgeText = context as String?
        val formField = field as GxFormField
        val column = o1 as z1.t_2
        val composer = o2 as androidx.compose.runtime.Composer
        val flags = o3 as Int
        // Mask 0x11 keeps bits 1 and 16, and the test is false only for bit 16 set with bit 1
        // clear: flags 16 gives false, flags 17 or 0 give true, and false leads to composer.Q()
        // with nothing emitted here.
        if (composer.N(flags and 1, (flags and 0x11) != 16)) {
          val modifier = Modifier
          // Only the outer column gets the styled modifier; the row and the boxes start from the
          // plain Modifier.
          val styledModifier = ModifierHelpers.styled(modifier, composer)

          // Column
          val columnPolicy = z1.r_2.a(Arrangement.Top, Alignment.Start, composer, 0)
          val columnHash = composer.S.hashCode()
          val columnLocals = composer.m()
          val columnModifier = h3.a_2.c(styledModifier, composer)
          // Each layout node below (column, row, leading box, badge box) is emitted by the same
          // steps: this factory, then measure policy, resolved composition locals, composite key
          // hash and modifier applied with the ComposeUiNode setters.
          val factory = ComposeUiNode.Constructor
          composer.a0()
          if (composer.R) {
            composer.l(factory)
          } else {
            composer.k0()
          }
          val setPolicy = ComposeUiNode.SetMeasurePolicy
          u2.b_2.r(columnPolicy, setPolicy, composer)
          val setLocals = ComposeUiNode.SetResolvedCompositionLocals
          u2.b_2.r(columnLocals, setLocals, composer)
          val setHash = ComposeUiNode.SetCompositeKeyHash
          // The key hash is written only when composer.R is set or composer.K() differs from
          // columnHash; the row and box blocks repeat this test with their own hash.
          if (composer.R || composer.K() != columnHash) {
            org.bouncycastle.jcajce.provider.asymmetric.dh.a_2.v(columnHash, composer, columnHash, setHash)
          }
          val setModifier = ComposeUiNode.SetModifier
          u2.b_2.r(columnModifier, setModifier, composer)

          // Row
          val rowPolicy = z1.k1_2.a(Arrangement.SpaceBetween, Alignment.Top, composer, 54)
          val rowHash = composer.S.hashCode()
          val rowLocals = composer.m()
          val rowModifier = h3.a_2.c(modifier, composer)
          composer.a0()
          if (composer.R) {
            composer.l(factory)
          } else {
            composer.k0()
          }
          u2.b_2.r(rowPolicy, setPolicy, composer)
          u2.b_2.r(rowLocals, setLocals, composer)
          if (composer.R || composer.K() != rowHash) {
            org.bouncycastle.jcajce.provider.asymmetric.dh.a_2.v(rowHash, composer, rowHash, setHash)
          }
          u2.b_2.r(rowModifier, setModifier, composer)

          // Leading box
          val boxPolicy = z1.n_2.d(Alignment.CenterStart, false)
          val boxHash = composer.S.hashCode()
          val boxLocals = composer.m()
          val boxModifier = h3.a_2.c(modifier, composer)
          composer.a0()
          if (composer.R) {
            composer.l(factory)
          } else {
            composer.k0()
          }
          u2.b_2.r(boxPolicy, setPolicy, composer)
          u2.b_2.r(boxLocals, setLocals, composer)
          if (composer.R || composer.K() != boxHash) {
            org.bouncycastle.jcajce.provider.asymmetric.dh.a_2.v(boxHash, composer, boxHash, setHash)
          }
          u2.b_2.r(boxModifier, setModifier, composer)
          // An image is drawn only for non-null imageText, styled by
          // ButtonComponents.resolveFieldStyle(formField).
          if (imageText == null) {
            composer.W(-888963516)
            composer.q(false)
          } else {
            composer.W(-888963515)
            ImageContent.render(imageText, null, null, 0L,
                ButtonComponents.resolveFieldStyle(formField, composer), 0, false, null,
                composer, 0, 238)
            composer.q(false)
          }
          // valueText fills the leading box only when there is no image; with an image it moves
          // below the title in the later imageText != null branch, so a non-null value is drawn
          // exactly once.
          if (imageText == null) {
            composer.W(-582860383)
            if (valueText == null) {
              composer.W(-888771657)
              composer.q(false)
            } else {
              composer.W(-888771656)
              FormFieldComposables.renderValue(valueText,
                  ButtonComponents.resolveFieldParam(formField,
                      GxFormParamKeyField.BIG_VALUE_MARKDOWN_FALLBACK, composer),
                  null, null, 0L, 0, 0, null, composer, 0, 508)
              composer.q(false)
            }
          } else {
            composer.W(-890803334)
          }
          composer.q(false)
          composer.q(true)

          if (!(1.0f > 0.0)) {
            a2.a_2.a("invalid weight; must be greater than zero")
          }
          // A weight of 1 with fill true takes the row's remaining width between the leading box
          // and the badge; coerceAtMost leaves 1.0 unchanged.
          z1.c_2.b(LayoutWeightElement(1.0f.coerceAtMost(Float.MAX_VALUE), true), composer)

          // Trailing badge box
          if (badgeText == null) {
            // The badge box and its text are emitted only when badgeText is non-null.
            composer.W(1459059402)
            composer.q(false)
          } else {
            composer.W(1459059403)
            val badgePolicy = z1.n_2.d(Alignment.TopStart, false)
            val badgeHash = composer.S.hashCode()
            val badgeLocals = composer.m()
            val badgeModifier = h3.a_2.c(modifier, composer)
            composer.a0()
            if (composer.R) {
              composer.l(factory)
            } else {
              composer.k0()
            }
            u2.b_2.r(badgePolicy, setPolicy, composer)
            u2.b_2.r(badgeLocals, setLocals, composer)
            if (composer.R || composer.K() != badgeHash) {
              org.bouncycastle.jcajce.provider.asymmetric.dh.a_2.v(badgeHash, composer, badgeHash, setHash)
            }
            u2.b_2.r(badgeModifier, setModifier, composer)
            val textStyle: r4.m0_2 = (composer.k(q2.wa_2.a) as q2.va_2).o
            material.Texts.text(badgeText, null, (composer.k(q2.x0_2.a) as androidx.compose.material3.ColorScheme).w, 0L, null, 0L, null,
                0L, 0, false, 0, 0, null, textStyle, composer, 0, 0, 65530)
            composer.q(true)
            composer.q(false)
          }
          composer.q(true)

          // Title, the moved value, the footer and the content follow the row in that order; a
          // null title is passed on unchanged.
          FormFieldComposables.showStyledText(title, null, 0L, 0, null, false, composer, 0, 62)
          if (imageText != null) {
            composer.W(-1494316513)
            if (valueText == null) {
              composer.W(920851945)
            } else {
              composer.W(920851946)
              FormFieldComposables.renderValue(valueText,
                  ButtonComponents.resolveFieldParam(formField,
                      GxFormParamKeyField.BIG_VALUE_MARKDOWN_FALLBACK, composer),
                  null, null, 0L, 0, 0, null, composer, 0, 508)
            }
            composer.q(false)
          } else {
            composer.W(917955492)
          }
          composer.q(false)
          if (footerText == null) {
            composer.W(921095822)
            composer.q(false)
          } else {
            composer.W(921095823)
            FormFieldComposables.renderSecondaryText(footerText, null, null, 0L, null, false,
                composer, 0, 62)
            composer.q(false)
          }
          composer.q(true)
          // The wrapped content lambda is invoked last, after the footer, with 0 as its flags.
          content.invoke(composer, 0)
        } else {
          composer.Q()
        }
      }
    }
  }
}
