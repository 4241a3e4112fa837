/*
 * Captures every argument of a text-field call and replays them as a two-argument function of
 * Composer, so the field can be recomposed later with the same inputs. Kind 0 calls
 * OutlinedTextFields.textField and kind 1 calls TextFields.textField, both with a String value.
 * Kind 2, set by the TextValue constructor, calls TextFields.valueTextField. The last three Int
 * fields act as three changed-flags words, each passed through ComposeUtils.updateChangedFlags
 * before the call, and the second invoke argument is ignored.
 */
package app.ui4

import runtime.*
import graphics.ComposeShape
import input.ColorScheme
import input.TextValue
import interaction.Collector
import app.material.ChannelHandle
import app.material.FieldFormatter
import kotlin.jvm.internal.Lambda
import modifier.Modifier
import runtime.ComposeUtils
import androidx.compose.runtime.Composer
import style.TextStyle

/**
 * One field set serves every kind. `object` holds either a String or a TextValue and is cast back
 * in invoke according to kind, so the constructor and kind must agree.
 */
class ForwardingLambda private constructor(
    val kind: Int,
    val `object`: Any?,
    val onClick: Function1<*, *>?,
    val modifier: Modifier?,
    val isThirdPerson: Boolean,
    val hasAnimated: Boolean,
    val textStyle: TextStyle?,
    val leadingIcon: Function2<*, *, *>?,
    val trailingIcon: Function2<*, *, *>?,
    val label: Function2<*, *, *>?,
    val placeholder: Function2<*, *, *>?,
    val colorScheme: ColorScheme?,
    val shadow: FieldFormatter?,
    val currentEnchantments: ChannelHandle?,
    val isActive: Boolean,
    val priority: Int,
    val targetZ: Int,
    val context: Collector?,
    val matcher: ComposeShape?,
    val application: FieldColors?,
    val shape: Int,
    val visualTransformation: Int,
    val a80: Int,
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    /**
     * String constructor: the caller passes kind, 0 for the outlined field and 1 for the filled
     * one.
     */
    constructor(
        `object`: String?,
        onClick: Function1<*, *>?,
        modifier: Modifier?,
        isThirdPerson: Boolean,
        hasAnimated: Boolean,
        textStyle: TextStyle?,
        leadingIcon: Function2<*, *, *>?,
        trailingIcon: Function2<*, *, *>?,
        label: Function2<*, *, *>?,
        placeholder: Function2<*, *, *>?,
        colorScheme: ColorScheme?,
        shadow: FieldFormatter?,
        currentEnchantments: ChannelHandle?,
        isActive: Boolean,
        priority: Int,
        targetZ: Int,
        context: Collector?,
        matcher: ComposeShape?,
        application: FieldColors?,
        shape: Int,
        visualTransformation: Int,
        a80: Int,
        kind: Int,
    ) : this(
        kind, `object`, onClick, modifier, isThirdPerson, hasAnimated, textStyle,
        leadingIcon, trailingIcon, label, placeholder, colorScheme, shadow, currentEnchantments,
        isActive, priority, targetZ, context, matcher, application, shape, visualTransformation, a80
    )

    /**
     * The TextValue constructor fixes kind 2. It takes hasAnimated after placeholder, matching
     * valueTextField's parameter order, and stores it in the same field the String constructor
     * uses; the else branch of invoke restores that order.
     */
    constructor(
        `object`: TextValue?,
        onClick: Function1<*, *>?,
        modifier: Modifier?,
        isThirdPerson: Boolean,
        textStyle: TextStyle?,
        leadingIcon: Function2<*, *, *>?,
        trailingIcon: Function2<*, *, *>?,
        label: Function2<*, *, *>?,
        placeholder: Function2<*, *, *>?,
        hasAnimated: Boolean,
        colorScheme: ColorScheme?,
        shadow: FieldFormatter?,
        currentEnchantments: ChannelHandle?,
        isActive: Boolean,
        priority: Int,
        targetZ: Int,
        context: Collector?,
        matcher: ComposeShape?,
        application: FieldColors?,
        shape: Int,
        visualTransformation: Int,
        a80: Int,
    ) : this(
        2, `object`, onClick, modifier, isThirdPerson, hasAnimated, textStyle,
        leadingIcon, trailingIcon, label, placeholder, colorScheme, shadow, currentEnchantments,
        isActive, priority, targetZ, context, matcher, application, shape, visualTransformation, a80
    )

    override fun invoke(o: Any?, o1: Any?): Any? {
        val composer = o as Composer
        // Every branch sets bit 0 of the first flags word before normalizing and normalizes the
        // other two words as stored. For example, shape 4 becomes 4 or 1 = 5 before
        // updateChangedFlags.
        when (kind) {
            0 -> {
                val flags = ComposeUtils.updateChangedFlags(shape or 1)
                val flags1 = ComposeUtils.updateChangedFlags(visualTransformation)
                val flags2 = ComposeUtils.updateChangedFlags(a80)
                // Outlined variant: the value slot is cast back to String, and the rest are
                // forwarded in declaration order.
                OutlinedTextFields.textField(
                    `object` as String?,
                    onClick,
                    modifier,
                    isThirdPerson,
                    hasAnimated,
                    textStyle,
                    leadingIcon,
                    trailingIcon,
                    label,
                    placeholder,
                    colorScheme,
                    shadow,
                    currentEnchantments,
                    isActive,
                    priority,
                    targetZ,
                    context,
                    matcher,
                    application,
                    composer,
                    flags,
                    flags1,
                    flags2
                )
            }
            1 -> {
                val flags = ComposeUtils.updateChangedFlags(shape or 1)
                val flags1 = ComposeUtils.updateChangedFlags(visualTransformation)
                val flags2 = ComposeUtils.updateChangedFlags(a80)
                // Filled variant with the same argument list, differing from kind 0 only in the
                // target.
                TextFields.textField(
                    `object` as String?,
                    onClick,
                    modifier,
                    isThirdPerson,
                    hasAnimated,
                    textStyle,
                    leadingIcon,
                    trailingIcon,
                    label,
                    placeholder,
                    colorScheme,
                    shadow,
                    currentEnchantments,
                    isActive,
                    priority,
                    targetZ,
                    context,
                    matcher,
                    application,
                    composer,
                    flags,
                    flags1,
                    flags2
                )
            }
            else -> {
                val flags = ComposeUtils.updateChangedFlags(shape or 1)
                val flags1 = ComposeUtils.updateChangedFlags(visualTransformation)
                val flags2 = ComposeUtils.updateChangedFlags(a80)
                // Any kind other than 0 and 1 lands here and treats `object` as a TextValue, with
                // hasAnimated moved after placeholder.
                TextFields.valueTextField(
                    `object` as TextValue?,
                    onClick,
                    modifier,
                    isThirdPerson,
                    textStyle,
                    leadingIcon,
                    trailingIcon,
                    label,
                    placeholder,
                    hasAnimated,
                    colorScheme,
                    shadow,
                    currentEnchantments,
                    isActive,
                    priority,
                    targetZ,
                    context,
                    matcher,
                    application,
                    composer,
                    flags,
                    flags1,
                    flags2
                )
            }
        }
        return Unit
    }
}
