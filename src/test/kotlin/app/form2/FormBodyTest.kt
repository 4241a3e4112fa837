/*
 * Opens the check-app form screen, types a quantity, a name and a contract code, waits for the
 * recalculated total, submits, and waits for the acceptance text.
 */
package app.form2

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.fieldsClick
import testing.forms2OpenScreen
import testing.forms2Settle
import testing.forms2Texts
import testing.forms2Type
import testing.waitFor

/** The Compose form body of a form app that a link opened (showForm, FormController → FormViewModel). */
@RunWith(RobolectricTestRunner::class)
class FormBodyTest {
    @Test
    fun fieldsAreDrawnFilledRecalculatedAndSubmitted() {
        val screen = forms2OpenScreen("check-app", "Количество")
        forms2Type(screen, "Количество", "3")
        forms2Type(screen, "Имя", "Иван")
        forms2Type(screen, "Код договора", "123456")
        // The total is waited for rather than asserted at once, because the recalculation after
        // the quantity 3 arrives asynchronously.
        waitFor { forms2Texts(screen).takeIf { "2700.00" in it } }
        forms2Settle()
        fieldsClick(screen, "Отправить")
        waitFor { forms2Texts(screen).takeIf { "Заявка принята" in it } }
    }
}
