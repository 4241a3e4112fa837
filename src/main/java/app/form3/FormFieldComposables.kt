package app.form3

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import app.form2.FormBackgroundViewModel
import app.form2.FormFieldViewModel
import app.runtime.GxSessionClient
import ru.sellenex.api.form.GxFormField

/** Lowered form-field composables, called from Java with the composer and changed flags. */
object FormFieldComposables {
    /** Sets a flag state (app.ui.components.StateToggleAction kinds 6 and 7). */
    @JvmStatic
    fun setFlag(state: androidx.compose.runtime.MutableState<Any?>, value: Boolean) {
        state.value = value
    }

    /** A text line when there is a message (the unlock dialog's prompt, app.auth3.UnlockDialog). */
    @Composable
    fun showNullableText(message: String?, style: Modifier, itemSpacing: TextAlign) {
        if (message != null) Text(text = message, modifier = style, textAlign = itemSpacing)
    }

    /** Named only by the uncalled case 2 of app.form2.FormFieldComposeLambda: a labelled action row. */
    @JvmStatic
    external fun renderLabeledActionRow(
        form: FormBackgroundViewModel, fieldModel: FormFieldViewModel, enabled: Boolean, field: GxFormField,
        modifier: Modifier, firstColor: Long, secondColor: Long, content: ComposableLambda, composer: Composer, changed: Int,
    )

    /** Named only by the uncalled case 3 of app.form2.FormFieldComposeLambda: a form field's image. */
    @JvmStatic
    external fun showFormImage(
        label: String?, field: GxFormField, value: String?, enabled: Boolean, client: GxSessionClient,
        scale: ContentScale, modifier: Modifier, composer: Composer, changed: Int,
    )
}
