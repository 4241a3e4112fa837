/*
 * Builds a one-field form in memory, opens it on the simple-form screen wrapped in a
 * MessageSimpleForm, then waits for the field's name to show and checks the fragment holds that
 * same form object.
 */
package app.ui6

import app.button.MessageSimpleForm
import app.button.ScreenState
import app.form6.JustFormSource
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.sellenex.api.form.GxForm
import ru.sellenex.api.form.GxFormField
import ru.sellenex.api.form.GxFormFieldType
import testing.mainScreen
import testing.open
import testing.shownTexts
import testing.waitFor

/** The older simple form (ScreenState.FORM_SIMPLE) a service request opens shows the request's form. */
@RunWith(RobolectricTestRunner::class)
class SimpleFormTest {
    @Test
    fun requestFormShowsItsFields() {
        val form = GxForm(id = "meter-app", title = "Заявка на поверку счётчика", fields = listOf(
            GxFormField(id = "date", type = GxFormFieldType.TEXT, name = "Желаемая дата", visible = true, enabled = true)))
        val host = mainScreen()
        val fragment = host.open<FormFragment>(ScreenState.FORM_SIMPLE, MessageSimpleForm(form, JustFormSource()))
        // The form is drawn after the fragment is opened, so the shown texts are polled until the
        // field's name appears.
        waitFor { shownTexts(fragment.view).takeIf { "Желаемая дата" in it } }
        // An identity check: the fragment must keep the very instance passed in, not an equal one.
        assertTrue(fragment.currentForm === form)
    }
}
