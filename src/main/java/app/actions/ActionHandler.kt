/*
 * Handles clicks on drawer and settings items and builds empty collections, with [kind] choosing
 * the branch in both. onItemClick routes kinds 6, 11, 12 and 13 through the default EventBus and
 * kind 10 through a deep link. Kinds 8 and 9 run exit work or show a confirmation dialog, and kind
 * 7 and every unlisted kind open a web page. d() returns a fresh, empty container for kinds 22 to
 * 28 and a TreeSet for any other kind.
 */
package app.actions

import android.app.Activity
import android.graphics.ColorSpace
import android.view.View
import app.ShortcutHelper
import app.button.MessageHelper
import app.button.RouteTarget
import app.button.ScreenState
import app.dialog2.UiHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.TreeMap
import java.util.TreeSet
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentSkipListMap

/**
 * Settings item click handler and collection factory; [kind] selects the behaviour.
 */
class ActionHandler(val kind: Int) : g0.s1_2, app.drawer.ItemClickHandler, bf.p_2 {

    /**
     * The recorder argument is not kept. Instances built this way always have kind 2, so d() gives
     * a TreeSet and onItemClick falls to the terms-of-use branch.
     */
    constructor(recorder: a1.r_2?) : this(2)

    /**
     * Ignores the entry, so calling it has no effect.
     */
    override fun c(entry: g0.j_2?) {}

    /**
     * Each call allocates a new instance, so callers never share a container. Kind 22 yields
     * bf.o_2(true), and the TreeSet fallback needs mutually comparable elements.
     */
    override fun d(): Any = when (kind) {
        22 -> bf.o_2(true)
        23 -> LinkedHashMap<Any, Any>()
        24 -> TreeMap<Any, Any>()
        25 -> ConcurrentHashMap<Any, Any>()
        26 -> ConcurrentSkipListMap<Any, Any>()
        27 -> ArrayList<Any>()
        28 -> LinkedHashSet<Any>()
        else -> TreeSet<Any>()
    }

    override fun onItemClick(view: View, item: draweritems.AdapterItem): Boolean {
        when (kind) {
            6 -> {
                val bus = org.greenrobot.eventbus.EventBus.getDefault()
                MessageHelper.openDeepLink(bus, view.context, RouteTarget.PRIMARY)
                return false
            }
            // Privacy policy page.
            7 -> {
                UiHelper.openLink(
                    view.context,
                    "https://web.portal.example/politika-konfidentsialnosti.php",
                )
                return true
            }
            // Clears the shortcuts, ignoring failures, then runs the exit work in the background.
            8 -> {
                val activity = view.context as Activity
                // runCatching keeps a failure here from stopping the background work below.
                runCatching { ShortcutHelper.clearDynamicShortcuts(activity) }

                @Suppress("UNCHECKED_CAST")
                val block = startup.StartupTask(activity, false, null, 1) as suspend CoroutineScope.() -> Unit
                // Runs on the IO dispatcher so the click returns at once. The scope is not stored,
                // and nothing here cancels the job.
                CoroutineScope(Dispatchers.IO).launch(block = block)
                return true
            }
            // Confirmation dialog for deleting the account.
            9 -> {
                val activity = view.context as Activity
                // The OK action is built from the activity and 24 before the dialog exists, and it
                // is handed to the dialog as its last argument.
                val okAction = androidx.room.w_2(activity, 24)
                UiHelper.createOkCancelDialog(
                    activity,
                    "Внимание",
                    "Удалить",
                    "Отмена",
                    "Вы точно хотите удалить аккаунт?",
                    okAction,
                ).show()
                return true
            }
            10 -> {
                app.util2.NavigationHelpers.openDeepLink(view.context, "cabinet://cabinet.example/app/address")
                return false
            }
            11 -> {
                val bus = org.greenrobot.eventbus.EventBus.getDefault()
                MessageHelper.navigate(bus, ScreenState.NOTIFICATIONS, null)
                return false
            }
            12 -> {
                val bus = org.greenrobot.eventbus.EventBus.getDefault()
                MessageHelper.openDeepLink(bus, view.context, RouteTarget.SECONDARY)
                return false
            }
            13 -> {
                val bus = org.greenrobot.eventbus.EventBus.getDefault()
                MessageHelper.navigate(bus, ScreenState.SETTINGS, null)
                return false
            }
            // Terms of use page.
            else -> {
                // Also reached for every kind outside 6 to 13, including kind 2 from the secondary
                // constructor.
                UiHelper.openLink(
                    view.context,
                    "https://web.portal.example/pravila-ispolzovaniya-lichnogo-kabineta.php",
                )
                return true
            }
        }
    }

    companion object {
        /**
         * Unchecked cast: null passes through, and any other value that is not a ColorSpace throws
         * ClassCastException.
         */
        @JvmStatic
        fun asColorSpace(cs: Any?): ColorSpace? = cs as ColorSpace?
    }
}
