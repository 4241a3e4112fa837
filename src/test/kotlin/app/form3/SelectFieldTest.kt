package app.form3

import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.fieldsClick
import testing.fieldsEdited
import testing.forms2OpenScreen
import testing.forms2Type
import testing.pushComposeTexts
import testing.waitFor

/** A form's list field (FormFieldComposables.renderSelectField in the form body of a form app a link opened). */
@RunWith(RobolectricTestRunner::class)
class SelectFieldTest {
    /** A lazy list has no values until typed text finds them on the server; a found value is picked by a click. */
    @Test
    fun listValueIsSearchedAndPicked() {
        val screen = forms2OpenScreen("fields-app", "Прибор учёта")
        assertFalse("102 Ванная" in pushComposeTexts(screen))
        forms2Type(screen, "Прибор учёта", "ванн")
        fieldsClick(screen, "102 Ванная")
        waitFor { fieldsEdited(screen).takeIf { "102 Ванная" in it } }
        waitFor { pushComposeTexts(screen).takeIf { "102 Ванная" !in it } }
    }
}
