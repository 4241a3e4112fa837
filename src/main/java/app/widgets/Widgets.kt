package app.widgets

import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import app.form.FormFieldState
import app.form.FormViewModel
import ru.sellenex.api.form.GxFormField

// Named only by the uncalled cases 2, 4, 6 and 7 of app.ui2.KeyPredicate.

interface ThemeSpec

object WidgetDefaults {
    /** The chart's selected index held in [selection]. */
    @JvmStatic
    fun selectedIndex(selection: State<Any?>?): Int? = selection?.value as Int?

    /** The input dialog's Cancel and OK button contents; nothing in the tree provides them. */
    lateinit var cancelContent: Any
    lateinit var confirmContent: Any
}

object Widgets {
    @JvmStatic
    external fun titleText(text: String, modifier: Modifier?, style: Any?, color: Any?, fontSize: Long, maxLines: Int, overflow: Int, onClick: Any?, composer: Composer, changed: Int, defaults: Int)

    @JvmStatic
    external fun bodyText(text: String?, modifier: Modifier?, style: Any?, color: Long, onClick: Any?, selectable: Boolean, composer: Composer, changed: Int, defaults: Int)

    @JvmStatic
    external fun formField(fieldState: FormFieldState?, viewModel: FormViewModel?, field: GxFormField?, valueKey: String?, modifier: Modifier?, composer: Composer?, changed: Int)
}
