package app.form2

import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.fieldsClick
import testing.forms2OpenScreen
import testing.forms2Settle
import testing.forms2Texts
import testing.forms2Type
import testing.waitFor

/** A form's field errors block its submit (a class of its own: a second form screen in one JVM draws nothing). */
@RunWith(RobolectricTestRunner::class)
class FormErrorsTest {
    @Test
    fun anEmptyRequiredFieldOrAMissedMaskShowsItsErrorAndBlocksTheSubmit() {
        val screen = forms2OpenScreen("check-app", "Код договора")
        forms2Type(screen, "Код договора", "12345a")
        forms2Settle()
        fieldsClick(screen, "Отправить")
        val texts = waitFor { forms2Texts(screen).takeIf { "Обязательное поле" in it } }
        assert("Не соответствует маске 000-000" in texts) { texts }
        assertFalse("Заявка принята" in texts)
    }
}
