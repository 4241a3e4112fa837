/*
 * Declares abstract setters for a text field's filters, caps, transformation and single-line mode,
 * plus a Month extension that gives 1-based numbers.
 */
package app.util2

import android.text.InputFilter
import android.text.method.TransformationMethod
import kotlinx.datetime.Month as DateValue

abstract class TextFieldController {

    abstract fun setFilters(filters: Array<InputFilter>): Array<InputFilter>

    abstract fun isAllCaps(): Boolean

    abstract fun setAllCaps(allCaps: Boolean)

    abstract fun setTransformationMethod(method: TransformationMethod): TransformationMethod

    abstract fun setSingleLine(singleLine: Boolean)
}

/**
 * ordinal counts from zero, so JANUARY gives 1 and DECEMBER gives 12.
 */
fun DateValue.toOneBased(): Int = ordinal + 1
