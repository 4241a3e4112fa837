package ru.sellenex.android.app.ui

import app.ui6.CountersFragment
import app.ui6.HomeFragment
import com.telrotec.mobile.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.mainScreen
import testing.current
import testing.shown
import testing.waitFor

/** The main screen's bottom navigation badges the card's invoices and switches screens, also back to a tab shown before. */
@RunWith(RobolectricTestRunner::class)
class BottomNavigationTest {
    @Test
    fun invoicesBadgeAndCountersTab() {
        val host = mainScreen()
        val nav = host.bottomNavigation!!
        assertEquals(1, waitFor { nav.getBadge(R.id.navigation_invoices)?.number?.takeIf { it > 0 } })
        nav.selectedItemId = R.id.navigation_counters
        host.current<CountersFragment>()
        // Back on a tab shown before: its fragment was added then, and is shown again.
        nav.selectedItemId = R.id.navigation_invoices
        waitFor { host.shown() as? HomeFragment }
    }
}
