/*
 * A NumberFieldFormat over DefaultPadding.PADDED_FIELD whose equality and hash depend only on
 * padding.
 */
package app.form.builders

import formatcore.NumberFieldFormat

class PaddingFormat : NumberFieldFormat(DefaultPadding.PADDED_FIELD, 2, null) {

    @JvmField
    val padding: FormFieldGroups = FormFieldGroups.ZERO

    /**
     * padding is always ZERO, so any two PaddingFormat instances compare equal and share one hash
     * code.
     */
    override fun equals(other: Any?): Boolean {
        if (other is PaddingFormat) {
            val otherPadding = other.padding
            return this.padding == otherPadding
        }
        return false
    }

    override fun hashCode(): Int = this.padding.hashCode()
}
