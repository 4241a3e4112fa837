package app.form

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

// Named only by the uncalled cases 3, 5, 6, 7 and 13 of app.ui2.KeyPredicate (a form's sections, fields and drawer).

interface FormSection
interface FormSectionState
interface FormFieldState
interface FormViewModel
interface FormActionHandler

object FormScreens {
    @JvmStatic
    external fun section(section: FormSection?, sectionState: FormSectionState?, fieldState: FormFieldState?, label: String?, onChange: Function2<Any?, Any?, Any?>?, composer: Composer?, changed: Int)

    /** The input dialog's text field (material3 TextField in the lowered call form). */
    @JvmStatic
    external fun textInput(
        value: String, onValueChange: Function1<Any?, Any?>, modifier: Modifier, enabled: Boolean, readOnly: Boolean,
        textStyle: Any?, label: Any?, placeholder: Any?, leadingIcon: Any?, trailingIcon: Any?, prefix: Any?, suffix: Any?,
        supportingText: Any?, isError: Boolean, maxLines: Int, minLines: Int, shape: Any?, colors: Int,
        composer: Composer, changed: Int, changed1: Int, defaults: Int,
    )
}

/** The drop-down's menu items (case 5); what they draw cannot be known from there, so they draw nothing. */
class MenuItemsContent(val options: List<*>?, val viewModel: FormViewModel?, val expanded: Any?, val kind: Int, val flag: Boolean) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? = Unit
}

/** The drawer's content (case 13); what it draws cannot be known from there, so it draws nothing. */
class DrawerContent(val actionHandler: FormActionHandler?, val actions: Any?, val rootState: Any?, val drawerMode: Any?, val drawer: Any?, val kind: Int) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? = Unit
}
