package app.requests

import android.view.View
import app.ui6.FormFragment
import app.ui6.UserRequestsFragment
import com.telrotec.mobile.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.sellenex.android.app.ui.HostFragmentActivity
import testing.current
import testing.requestRow
import testing.requestsList
import testing.requestsSettle

/**
 * A service request filed through its form (a class, and so a JVM, of its own: the app it leaves behind kept
 * the next test's home screen from showing its request action for a while).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h740dp")
class UserRequestFormTest {
    @Test
    fun requestIsFiledThroughItsForm() {
        val list = requestsList()
        val host = list.requireActivity() as HostFragmentActivity
        requestsSettle { list.binding?.actions?.findViewById<View>(R.id.present_action_card)?.takeIf { it.isShown } }.performClick()
        val form = host.current<FormFragment>()
        val fields = requestsSettle { form.currentForm?.fields }
        fields.first { it?.id == "counter" }!!.value = "102 Ванная"
        fields.first { it?.id == "date" }!!.value = "07.03.2027"
        form.actionWidget!!.findViewById<View>(R.id.bottom_action_card).performClick()
        requestsSettle { form.currentForm?.ready?.takeIf { it } }
        form.actionWidget!!.findViewById<View>(R.id.bottom_action_card).performClick()
        host.current<UserRequestsFragment>().getRefreshAction()!!.invoke()
        host.current<UserRequestsFragment>().requestRow("07.03.2027")
    }
}
