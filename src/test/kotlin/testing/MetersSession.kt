package testing

import androidx.core.view.children
import app.button.ScreenState
import app.cards.CardManager
import app.serialization2.NumDecimal
import app.ui6.CountersFragment
import app.util2.AppComponent
import java.math.BigDecimal
import java.time.LocalDate
import java.time.format.TextStyle
import java.util.Locale
import org.robolectric.RuntimeEnvironment
import ru.sellenex.android.app.ui.HostFragmentActivity

/** Signs the seeded user in through LoginActivity and gives the session the main screen starts with. */
fun signedIn(): CardManager {
    signIn()
    return AppComponent.from(RuntimeEnvironment.getApplication())
}

/** Forgets the roots FileProvider cached for an earlier test's data folder (a fresh process has none). */
fun freshFileProvider() {
    androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }
        .let { (it.get(null) as MutableMap<*, *>).clear() }
}

/** Waits until the texts that [root] shows meet [probe]; a failure names what it shows. */
fun formsShow(root: android.view.View, probe: (List<String>) -> Boolean): List<String> =
    try { waitFor { forms2Shown(root).takeIf(probe) } } catch (e: AssertionError) { throw AssertionError(forms2Shown(root).toString(), e) }

/**
 * Signs [user] in, stores [reading] for its meter [meterId] in the stand-in and opens the meters' history
 * (/sg/meters/history) by the counters screen's top-bar item "История"; gives the main screen.
 */
fun meterHistory(user: String, password: String, meterId: Long, reading: String): HostFragmentActivity {
    val host = mainScreen(user, password)
    val service = AppComponent.from(host).presenter.syncService
    runApp { service.rpcMobile.sendCounterNewIndication(meterId, NumDecimal(BigDecimal(reading)), 0, null, null); service.ok.requestCounters(true) }
    host.show<CountersFragment>(ScreenState.COUNTERS)
    host.tapMenu("История")
    return host
}

/** The top bar's menu item titled [title], once the screen on view has put it there. */
fun HostFragmentActivity.menuItem(title: String): android.view.MenuItem = waitFor { toolbar.menu.children.firstOrNull { it.title == title } }

/** Taps the top bar's menu item titled [title] (FormMenuProvider). */
fun HostFragmentActivity.tapMenu(title: String) {
    toolbar.menu.performIdentifierAction(menuItem(title).itemId, 0)
}

/** This month's name as the history's chart labels it ("декабрь"). */
fun monthNow(): String = LocalDate.now().month.getDisplayName(TextStyle.FULL_STANDALONE, Locale("ru"))
