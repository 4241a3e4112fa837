/*
 * Routes the app between screens: it opens deep links and plain link strings, maps each
 * ScreenState to its fragment and navigation id, caches fragments in a caller-owned list, and
 * shows one tagged CameraFragment. openDeepLink hands form targets and the votes path to
 * MessageHelper.navigate on the default EventBus, and sends web and portal links to showMessage.
 * findOrCreateFragment relies on createFragment and on every fragment implementing ScreenInfo.
 */
package app.util2

import android.content.Context
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.auth2.AnyForm
import app.button.EventTargets
import app.button.MessageHelper
import app.button.ScreenState
import app.chatsession.ChatFragment
import app.dialog2.showMessage
import app.flow.CameraFragment
import app.form.ScreenInfo
import app.formui.parseDeepLink
import app.ui6.AppSettingsFragment
import app.ui6.ArchiveFragment
import app.ui6.AuthFragment
import app.ui6.CertificateFragment
import app.ui6.CgFormFragment
import app.ui6.CityFragment
import app.ui6.CountersFragment
import app.ui6.CountersHistoryFragment
import app.ui6.FormFragment
import app.ui6.HomeFragment
import app.ui6.InvoiceAddFragment
import app.ui6.InvoiceFragment
import app.ui6.InvoiceServiceFragment
import app.ui6.MarketsFragment
import app.ui6.NotificationsFragment
import app.ui6.PaymentPage
import app.ui6.PaymentsFragment
import app.ui6.PhotoShowFragment
import app.ui6.ServicesFragment
import app.ui6.SimpleMarketFragment
import app.ui6.SubscriptionsFragment
import app.ui6.TestFragment
import app.ui6.UserRequestMessagesFragment
import app.ui6.UserRequestsFragment
import app.ui6.VotePollFragment
import app.ui6.VotesArchiveFragment
import app.ui6.VotesFragment
import app.ui6.UserRequestFragment
import app.ui6.VoteArchiveFragment
import com.telrotec.mobile.R
import org.greenrobot.eventbus.EventBus

object NavigationHelpers {
    /**
     * The fragment-manager tag under which the single CameraFragment is added and later found
     * again.
     */
    const val TAG = "ContractFragment"

    fun showContractFragment(context: Context): CameraFragment? {
        // Only a FragmentActivity has a supportFragmentManager; any other context returns null
        // without showing anything.
        if (context !is FragmentActivity) {
            return null
        }

        val fragmentManager = context.supportFragmentManager
        // If the tag is missing, or is held by something other than a CameraFragment, a new
        // instance is made.
        val contractFragment = fragmentManager.findFragmentByTag(TAG) as? CameraFragment ?: CameraFragment()

        if (contractFragment.isAdded) {
            val transaction = fragmentManager.beginTransaction()
            transaction.show(contractFragment)
            // commitNow applies synchronously, so the fragment is already shown or added when it
            // is returned.
            transaction.commitNow()
        } else {
            val transaction = fragmentManager.beginTransaction()
            // Container id 0 adds the fragment without placing it in any view.
            transaction.add(0, contractFragment, TAG)
            transaction.commitNow()
        }

        return contractFragment
    }

    fun openDeepLink(context: Context, link: String?) {
        if (link.isNullOrEmpty()) {
            return
        }

        val linkFixed = if (link == "/payments/recurrents") {
            "portal://portal.example/app/recurrent"
        } else {
            link
        }

        // Only the URI parsing is guarded; an unparsable link yields a null URI
        val uri = runCatching { Uri.parse(linkFixed) }.getOrNull()

        val target = parseDeepLink(false, uri)

        if (target is AnyForm) {
            // Posted sticky before navigating, so a subscriber registered by the new screen still
            // receives the form's appFormApi; the return skips the string checks below.
            EventBus.getDefault().postSticky(target.appFormApi)

            MessageHelper.navigate(
                EventBus.getDefault(),
                ScreenState.USER_ANY_FORM_CG,
                target
            )
            return
        }

        when {
            // Only the exact "/votes" path opens VOTES; a link that matches none of these branches
            // is silently ignored.
            linkFixed == "/votes" -> MessageHelper.navigate(
                EventBus.getDefault(),
                ScreenState.VOTES,
                null
            )

            // The four scheme prefixes all lead to the same showMessage call on the link string.
            linkFixed.startsWith("https://") -> {
                linkFixed.showMessage(context)
            }

            linkFixed.startsWith("http://") -> {
                linkFixed.showMessage(context)
            }

            linkFixed.startsWith("portal.example://") -> {
                linkFixed.showMessage(context)
            }

            linkFixed.startsWith("portal://") -> {
                linkFixed.showMessage(context)
            }
        }
    }

    /**
     * Synchronized on the list itself, so two callers holding this lock cannot both create and add
     * a fragment for one state; every listed or created fragment must be a ScreenInfo, or the cast
     * throws.
     */
    fun findOrCreateFragment(
        fragments: ArrayList<Fragment>,
        target: ScreenState
    ): Fragment = synchronized(fragments) {
        var result = fragments.firstOrNull { fragment ->
            (fragment as ScreenInfo).state.let(target::equals)
        }

        if (result == null) {
            result = target.createFragment()

            // Only cacheable screens are stored; a non-cacheable state gets a fresh fragment on
            // every call.
            if ((result as ScreenInfo).isCacheable()) {
                fragments.add(result)
            }
        }

        result
    }

    /**
     * Builds the four-item list on each call and compares it with equals.
     */
    @JvmName("isSpecialTargetOf")
    fun ScreenState.isSpecialTarget(): Boolean = listOf(
        EventTargets.primaryTarget,
        EventTargets.tertiaryTarget,
        EventTargets.secondaryTarget,
        ScreenState.SIMPLE_MARKET
    ).contains(this)

    /**
     * This is keyed by ordinal, so reordering or adding ScreenState constants silently changes the
     * mapping, and ordinals above 32 throw. A null result means no navigation id.
     */
    @JvmName("navigationIdOf")
    fun ScreenState.navigationIdFor(): Int? = when (ordinal) {
        // Example: ordinal 26 gives navigation_counters, the same as 9; ordinal 32 has its own
        // branch but also gives null.
        0, 6, 7, 8, 14, 15, 19, 20, 21, 22, 23, 24, 25, 27, 28, 29, 30 -> null
        1, 2, 3, 4, 5, 10, 17, 18, 31 -> R.id.navigation_invoices
        32 -> null
        9, 26 -> R.id.navigation_counters
        11, 12, 13 -> R.id.navigation_pays
        16 -> R.id.navigation_market
        else -> throw NoWhenBranchMatchedException()
    }

    /**
     * Also keyed by ordinal. Ordinals 0 and 30 are not creatable and throw; 31 and 32 are USER_REQUEST and VOTE_CLOSED, 11 and 13 both give
     * PaymentsFragment, and each call returns a new instance.
     */
    /** Opens an in-app destination (a message card's target): the same handling as a deep link. */
    fun openDestination(context: Context, destination: String) = openDeepLink(context, destination)

    /** The same mappings for callers that pass the state as an argument. */
    fun navigationIdFor(state: ScreenState): Int? = state.navigationIdFor()

    fun isSpecialTarget(state: ScreenState): Boolean = state.isSpecialTarget()

    /**
     * findOrCreateFragment calls this only when no cached fragment matches, so the throwing
     * ordinals propagate from there.
     */
    @JvmName("createFragmentOf")
    fun ScreenState.createFragment(): Fragment {
        return when (ordinal) {
            0 -> throw IllegalStateException("create FRAGMENT.PROCESSED")
            1 -> InvoiceFragment()
            2 -> UserRequestsFragment()
            3 -> InvoiceServiceFragment()
            4 -> InvoiceAddFragment()
            5 -> HomeFragment()
            6 -> PhotoShowFragment()
            7 -> ChatFragment()
            8 -> FormFragment()
            9 -> CountersFragment()
            10 -> MarketsFragment()
            11 -> PaymentsFragment()
            12 -> PaymentPage()
            13 -> PaymentsFragment()
            14 -> AppSettingsFragment()
            15 -> NotificationsFragment()
            16 -> SimpleMarketFragment()
            17 -> CgFormFragment()
            18 -> UserRequestMessagesFragment()
            19 -> VotesFragment()
            20 -> VotesArchiveFragment()
            21 -> VotePollFragment()
            22 -> AuthFragment()
            23 -> ArchiveFragment()
            24 -> CertificateFragment()
            25 -> ServicesFragment()
            26 -> CountersHistoryFragment()
            27 -> TestFragment()
            28 -> CityFragment()
            29 -> SubscriptionsFragment()
            30 -> throw IllegalStateException("create FRAGMENT.BACK")
            31 -> UserRequestFragment()
            32 -> VoteArchiveFragment()
            else -> throw NoWhenBranchMatchedException()
        }
    }
}

/** True for the three main tabs and SIMPLE_MARKET (NavigationHelpers.isSpecialTarget). */
fun isSpecialTarget(state: ScreenState): Boolean = NavigationHelpers.isSpecialTarget(state)
