package app.form2

import ru.sellenex.api.form.GxForm
import ru.sellenex.api.form.GxFormField
import app.util2.randomId
import holders.Holders
import lambdas.SharedLambda

/**
 * Форма, разделённая на основные поля, поля заголовка и поля подвала.
 */
public data class GxFormParted(
    val form: GxForm,
    val fields: ArrayList<GxFormField>,
    val fieldsFooter: ArrayList<GxFormField>,
    val hideFooterOnShowKeyboard: Boolean,
    val fieldsHeader: ArrayList<GxFormField>,
    val rowsFooter: LinkedHashMap<String, Map<Int, GxFormField>>,
    val rowsHeader: LinkedHashMap<String, Map<Int, GxFormField>>,
    val rowsGrouped: LinkedHashMap<String, Map<Int, GxFormField>>,
    val lastIndex: Int,
    val fieldsCount: Int,
    val fixedForm: Boolean,
    val isSimple: Boolean) {

    /**
     * Declared in the body, so equals, hashCode and toString ignore it, and each copy gets a new
     * tag.
     */
    val tag = randomId()

    /**
     * True only when both footer and header are empty. The main fields are not checked.
     */
    val hasNoExtraFields: Boolean = fieldsFooter.isEmpty() && fieldsHeader.isEmpty()


    companion object {

        init {
            // Runs once, when the companion object is first initialized.
            Holders.create(3, SharedLambda(10))
        }

        val sectionNames = listOf("FOOTER", "HEADER")

    }


}
