/*
 * Renders a text input field whose modifier chain, cursor and decoration depend on the label and
 * error state. The caller's modifier is extended with label spacing, error semantics and a minimum
 * size. A cursor brush is picked by isError. A remembered decoration box is built from the slots,
 * colors and shape. All of these go to TextInput.field together with the value and editing
 * options.
 */
package app.ui4

import com.telrotec.mobile.R
import kotlin.jvm.internal.Lambda

class ErrorMessageContent(
    val modifier: h3.Modifier,
    val label: ((Any?, Any?) -> Any?)?,
    val density: d5.Density,
    val isError: Boolean,
    val colors: FieldColors,
    val value: w4.EditorValue,
    val onValueChange: (Any?) -> Any?,
    val enabled: Boolean,
    val textStyle: r4.TextStyle,
    val formatter: app.material.FieldFormatter,
    val handle: app.material.ChannelHandle,
    val singleLine: Boolean,
    val maxLines: Int,
    val minLines: Int,
    val transformation: w4.TextMapping,
    val interactionSource: x1.Collector,
    val actionSlot: ((Any?, Any?) -> Any?)?,
    val textSlot: ((Any?, Any?) -> Any?)?,
    val supportSlot: ((Any?, Any?) -> Any?)?,
    val iconSlot: ((Any?, Any?) -> Any?)?,
    val shape: o3.FieldShape,
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as u2.Composer
        // When the low two bits of the flags equal 2 and the composer reports skipping, the whole
        // group is skipped; for example, flags 6 (binary 110) qualify.
        if (((p2 as Number).toInt() and 3) == 2 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            val companion: h3.Modifier = h3.ModifierCompanion.instance
            // A label reserves room above the field.
            val labelModifier: h3.Modifier = if (label != null) {
                // Only the second of the four offsets is non-zero, taken from
                // LabelMetrics.topOffset converted through density.toDp.
                androidx.compose.foundation.layout.a_2.q(
                    o4.SemanticsModifier.semantics(companion, true, MergedSemantics.properties),
                    0.0f,
                    density.toDp(LabelMetrics.topOffset),
                    0.0f,
                    0.0f,
                    13
                )
            } else {
                companion
            }
            // The caller's modifier comes first, so the label spacing is chained after it.
            val combined = modifier.then(labelModifier)
            // The message is looked up on every composition and attached by ErrorSemantics
            // together with isError.
            val errorMessage = r2.StringResources.get(R.string.default_error_message, composer)
            // A minimum width and height from FieldSizes are applied on top of the error
            // semantics.
            val fieldModifier = androidx.compose.foundation.layout.d_2.a(
                r2.ErrorSemantics.apply(combined, isError, errorMessage),
                FieldSizes.minWidth,
                FieldSizes.minHeight
            )
            // With isError true the cursor takes the error cursor color, otherwise the normal one.
            val cursorColor = if (isError) colors.errorCursorColor else colors.cursorColor
            val cursorBrush = o3.ColorFill(cursorColor)
            // The decoration box is remembered under a fixed key and captures the slots, colors
            // and shape drawn around the text.
            val decorationBox = app.compose.lambda.ComposableLambdas.remember(
                -757328870,
                DecorationBoxLambda(
                    value, enabled, singleLine, transformation, interactionSource, isError, label,
                    actionSlot, textSlot, supportSlot, iconSlot, colors, shape
                ),
                composer
            )
            app.material.TextInput.field(
                value, onValueChange, fieldModifier, enabled, textStyle, formatter, handle, singleLine,
                maxLines, minLines, transformation, null, interactionSource, cursorBrush, decorationBox,
                composer, 0
            )
        }
        return Unit
    }
}
