/*
 * Renders a text field in one of two forms chosen by switchId, which only the public constructors
 * set: form 0 edits a String and form 1 an ErrorColorSpec value. Both forms skip when their caller
 * reports no change. Both pass the modifier with ErrorPadding.minWidth and minHeight to d_2.a,
 * build a SolidColor from the ErrorStyle, and give BasicTextFields a remembered inner lambda. Form
 * 1 also wraps the modifier in error semantics carrying the localized default message. It switches
 * to the error cursor color when its enabled flag is set.
 */
package app.ui4

import app.compose.lambda.ComposableLambdas
import app.graphics.ErrorTextColors
import app.graphics.SolidColor
import app.input.ErrorColorSpec
import app.input.ErrorColors
import app.ui.lambda2.ValueLambda
import app.material.ContentProviders
import app.material.TextFieldSemantics
import app.style.TextStyle
import app.text.BasicTextFields
import app.text.ErrorBorder
import app.text.ErrorShape
import app.ui.Modifier
import app.util2.ComposerEmpty
import com.telrotec.mobile.R

/**
 * subject holds a String for switchId 0 and an ErrorColorSpec for 1. invoke casts it without
 * checks, so a form id must always come with its matching subject type, as both public
 * constructors ensure.
 */
class ErrorContentLambda private constructor(
    val switchId: Int,
    val modifier: Modifier,
    val style: ErrorStyle,
    val subject: Any,
    val onValueChange: Function1<Any?, Any?>,
    val enabled: Boolean,
    val selected: Boolean,
    val textStyle: TextStyle,
    val shape: ErrorShape,
    val border: ErrorBorder,
    val loading: Boolean,
    val maxLines: Int,
    val minLines: Int,
    val keyboardOptions: ErrorColors,
    val interactionSource: ValueLambda,
    val leadingIcon: Function2<Any?, Any?, Any?>?,
    val trailingIcon: Function2<Any?, Any?, Any?>?,
    val labelContent: Function2<Any?, Any?, Any?>?,
    val placeholderContent: Function2<Any?, Any?, Any?>?,
    val textColors: ErrorTextColors
) : Function2<Any?, Any?, Any?> {

    /**
     * String form: sets switchId to 0.
     */
    constructor(
        modifier: Modifier,
        style: ErrorStyle,
        subject: String,
        onValueChange: Function1<Any?, Any?>,
        enabled: Boolean,
        selected: Boolean,
        textStyle: TextStyle,
        shape: ErrorShape,
        border: ErrorBorder,
        loading: Boolean,
        maxLines: Int,
        minLines: Int,
        keyboardOptions: ErrorColors,
        interactionSource: ValueLambda,
        leadingIcon: Function2<Any?, Any?, Any?>?,
        trailingIcon: Function2<Any?, Any?, Any?>?,
        labelContent: Function2<Any?, Any?, Any?>?,
        placeholderContent: Function2<Any?, Any?, Any?>?,
        textColors: ErrorTextColors
    ) : this(
        0,
        modifier,
        style,
        subject,
        onValueChange,
        enabled,
        selected,
        textStyle,
        shape,
        border,
        loading,
        maxLines,
        minLines,
        keyboardOptions,
        interactionSource,
        leadingIcon,
        trailingIcon,
        labelContent,
        placeholderContent,
        textColors
    )

    /**
     * ErrorColorSpec form: sets switchId to 1. It takes enabled before style, unlike the String
     * form, and still stores it in the same enabled field.
     */
    constructor(
        modifier: Modifier,
        enabled: Boolean,
        style: ErrorStyle,
        subject: ErrorColorSpec,
        onValueChange: Function1<Any?, Any?>,
        selected: Boolean,
        textStyle: TextStyle,
        shape: ErrorShape,
        border: ErrorBorder,
        loading: Boolean,
        maxLines: Int,
        minLines: Int,
        keyboardOptions: ErrorColors,
        interactionSource: ValueLambda,
        leadingIcon: Function2<Any?, Any?, Any?>?,
        trailingIcon: Function2<Any?, Any?, Any?>?,
        labelContent: Function2<Any?, Any?, Any?>?,
        placeholderContent: Function2<Any?, Any?, Any?>?,
        textColors: ErrorTextColors
    ) : this(
        1,
        modifier,
        style,
        subject,
        onValueChange,
        enabled,
        selected,
        textStyle,
        shape,
        border,
        loading,
        maxLines,
        minLines,
        keyboardOptions,
        interactionSource,
        leadingIcon,
        trailingIcon,
        labelContent,
        placeholderContent,
        textColors
    )

    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        val value = subject
        val modifier = this.modifier
        when (switchId) {
            0 -> {
                val composer = composerArg as ComposerEmpty
                // Nothing changed and the composer may skip this group.
                if (((changedArg as Number).toInt() and 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    ContentProviders.string(R.string.default_error_message, composer)
                    val padding = TextFieldSemantics.spacing
                    // d_2.a receives the caller's modifier with the ErrorPadding minimum width and
                    // height.
                    val borderModifier = androidx.compose.foundation.layout.d_2.a(modifier, ErrorPadding.minWidth, ErrorPadding.minHeight)
                    val borderColor = style.cursorColor
                    val containerColor = SolidColor(borderColor)
                    val text = value as String
                    // The inner lambda captures the text, flags, icons, label, placeholder, colors
                    // and style. It is remembered under a key distinct from form 1's.
                    val contentLambda = ComposableLambdas.rememberLambda(
                        -288211827,
                        ErrorInnerLambda(
                            text,
                            enabled,
                            loading,
                            keyboardOptions,
                            interactionSource,
                            leadingIcon,
                            trailingIcon,
                            labelContent,
                            placeholderContent,
                            textColors,
                            style
                        ),
                        composer
                    )
                    // The String form passes both enabled and selected. Flags 0 leave every
                    // comparison to basicTextField itself.
                    BasicTextFields.basicTextField(
                        text,
                        onValueChange,
                        borderModifier,
                        enabled,
                        selected,
                        textStyle,
                        shape,
                        border,
                        loading,
                        maxLines,
                        minLines,
                        keyboardOptions,
                        null,
                        interactionSource,
                        containerColor,
                        contentLambda,
                        composer,
                        0
                    )
                }
                return Unit
            }
            else -> {
                val composer = composerArg as ComposerEmpty
                // Same skip rule as form 0: low bits equal to 2 mean the caller saw no change.
                if (((changedArg as Number).toInt() and 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // The default error message loaded here reaches errorSemantics together with
                    // the enabled flag.
                    val message = ContentProviders.string(R.string.default_error_message, composer)
                    val enabled = this.enabled
                    val borderModifier = androidx.compose.foundation.layout.d_2.a(
                        TextFieldSemantics.errorSemantics(modifier, enabled, message),
                        ErrorPadding.minWidth,
                        ErrorPadding.minHeight
                    )
                    // enabled true picks the error cursor color; false falls back to the ordinary
                    // cursor color.
                    val borderColor = if (enabled) style.errorCursorColor else style.cursorColor
                    val containerColor = SolidColor(borderColor)
                    val fieldValue = value as ErrorColorSpec
                    val inner = ComposableLambdas.rememberLambda(
                        1751957978,
                        ErrorInnerLambda2(
                            fieldValue,
                            selected,
                            loading,
                            keyboardOptions,
                            interactionSource,
                            enabled,
                            leadingIcon,
                            trailingIcon,
                            labelContent,
                            placeholderContent,
                            textColors,
                            style
                        ),
                        composer
                    )
                    // basicTextFieldForValue gets selected but not enabled. In this form, enabled
                    // acts only through the semantics, the color choice and the inner lambda.
                    BasicTextFields.basicTextFieldForValue(
                        fieldValue,
                        onValueChange,
                        borderModifier,
                        selected,
                        textStyle,
                        shape,
                        border,
                        loading,
                        maxLines,
                        minLines,
                        keyboardOptions,
                        null,
                        interactionSource,
                        containerColor,
                        inner,
                        composer,
                        0
                    )
                }
                return Unit
            }
        }
    }
}
