package app.form

import android.app.Activity
import android.content.Intent
import app.button.ScreenState
import app.ui6.CountersFragment
import app.ui6.PaymentsFragment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.chosen
import testing.formsShow
import testing.mainScreen
import testing.menuItem
import testing.show
import testing.tapMenu
import testing.waitFor

/**
 * The payments tab's top-bar item "Автоплатежи" (also after the meters tab, whose menu differs) opens the
 * recurrent payments form, its link going through the manifest.
 */
@RunWith(RobolectricTestRunner::class)
class AutopaymentsMenuTest {
    @Test
    fun autopaymentsItemOpensTheRecurrentForm() {
        val host = mainScreen("+79000000011", "secret11")
        host.show<PaymentsFragment>(ScreenState.PAYMENTS)
        host.menuItem("Автоплатежи")
        host.show<CountersFragment>(ScreenState.COUNTERS)
        host.menuItem("История")
        // Back on the payments tab, the meters tab (hidden, not removed) leaves the top bar to it.
        host.show<PaymentsFragment>(ScreenState.PAYMENTS)
        host.tapMenu("Автоплатежи")
        val link = waitFor { shadowOf(host).nextStartedActivity?.takeIf { it.action == Intent.ACTION_CHOOSER } }.chosen()
        val target = host.packageManager.resolveActivity(link.setPackage(host.packageName), 0)!!.activityInfo.name
        @Suppress("UNCHECKED_CAST")
        val screen = Robolectric.buildActivity(Class.forName(target) as Class<Activity>, link).setup().get()
        formsShow(screen.window.decorView) { "День платежа" in it }
    }
}
