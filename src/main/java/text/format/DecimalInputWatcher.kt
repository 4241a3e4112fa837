package text.format

import java.math.BigDecimal

/**
 * Keeps a number field's text to [integerDigits] integer and [decimalPlaces] fraction digits as it
 * is typed (FormFieldHolder2); the value itself reaches the form through the holder's own
 * watcher, so nothing more is done with it here. With integerDigits 0 the text is left as typed.
 */
class DecimalInputWatcher : DecimalTextWatcher() {
    fun setDecimalDigits(digits: Int) {
        decimalPlaces = digits
    }

    override fun onValueChanged(value: BigDecimal?) = Unit
}
