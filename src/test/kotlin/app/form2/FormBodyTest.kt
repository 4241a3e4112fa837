package app.form2

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.forms2OpenScreen
import testing.forms2Type
import testing.pushComposeTexts
import testing.waitFor

/** Issue 7: the Compose form body of a form app that a link opened (showForm, FormController). */
@RunWith(RobolectricTestRunner::class)
class FormBodyTest {
    @Test
    fun fieldsAreDrawnFilledAndRecalculated() {
        val screen = forms2OpenScreen("meter-app", "Количество")
        forms2Type(screen, "Количество", "3")
        waitFor { pushComposeTexts(screen).takeIf { "2700.00" in it } }
    }
}
