package app.ui5

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.forms2OpenScreen

/** The error view: a form app the server does not know shows the server's refusal in place of the app (logError). */
@RunWith(RobolectricTestRunner::class)
class ErrorViewTest {
    @Test
    fun anAppTheServerRefusesShowsItsError() {
        forms2OpenScreen("no-such-app", "Нет приложения: no-such-app")
    }
}
