package app.formui

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import ru.sellenex.api.form.GxPossibleValue

/** Named only by the uncalled case 1 of app.form2.FormFieldComposeLambda: a possible-values list. */
object FormFieldRenderer {
    @JvmStatic
    external fun render(
        enabled: Boolean, values: List<*>, selected: GxPossibleValue?, onSelect: Function1<*, *>,
        modifier: Modifier, composer: Composer, changed: Int,
    )
}
