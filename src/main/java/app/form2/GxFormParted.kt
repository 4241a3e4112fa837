/*
 * Holds a GxForm split into header, main and footer fields, together with footer, header and
 * grouped row maps, counts and flags. Each instance also gets a tag and a hasNoExtraFields value.
 */
package app.form2

import ru.sellenex.api.form.GxForm
import ru.sellenex.api.form.GxFormField
import app.util2.randomId

/**
 * Форма, разделённая на основные поля, поля заголовка и поля подвала.
 */
public data class GxFormParted(
    val form: GxForm,
    val fields: List<GxFormField>,
    val fieldsFooter: List<GxFormField>,
    val hideFooterOnShowKeyboard: Boolean,
    val fieldsHeader: List<GxFormField>,
    val rowsFooter: Map<String, List<GxFormField>>,
    val rowsHeader: Map<String, List<GxFormField>>,
    val rowsGrouped: Map<String?, List<List<GxFormField>>>,
    val lastIndex: Int,
    val fieldsCount: Int,
    val fixedForm: Boolean,
    val isSimple: Boolean) {

    /**
     * Declared outside the constructor, so equals, hashCode and toString ignore the tag, and copy
     * produces a new randomId.
     */
    val tag = randomId()

    /**
     * True only when both field lists are empty; rowsFooter and rowsHeader are not checked.
     */
    val hasNoExtraFields: Boolean = fieldsFooter.isEmpty() && fieldsHeader.isEmpty()


    companion object {

        // One shared list, in the order FOOTER then HEADER.
        val sectionNames = listOf("FOOTER", "HEADER")

    }


}
