package ru.sellenex.android.app.ui

import android.view.View
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dispatch.TaskDispatcher
import app.drawer.ItemClickHandler
import app.util2.AppComponent
import com.google.firebase.messaging.x_2
import com.telrotec.mobile.R
import draweritems.AdapterItem
import draweritems.BaseDetailCardAdapter
import io.reactivex.disposables.CompositeDisposable

/**
 * The host screen's side drawer: the toolbar's drawer toggle and the list of the account's cards to
 * switch between, then the menu that app.dispatch.TaskDispatcher case 2 builds (the version, share,
 * support, notifications, account and app settings, the phone, rules, policy, exit, deleting the
 * account), each item's tap going to its handler.
 */
class DrawerController(
    val activity: HostFragmentActivity,
    val disposables: CompositeDisposable,
    toolbar: Toolbar
) {
    val drawerLayout: DrawerLayout? = activity.findViewById(R.id.drawer_layout)
    val drawerView: View = activity.findViewById(R.id.drawer_view)
    val drawerList: RecyclerView = activity.findViewById(R.id.drawer_list)
    val adapter = BaseDetailCardAdapter(::onItemClick)

    /** The menu's builder: the activity ([x_2.d]) and the entry it hands the menu ([x_2.e]), the account's phone row. */
    private val menuBuilder = x_2(activity).apply { e = mi.i_2() }
    private val toggle: ActionBarDrawerToggle? = drawerLayout?.let {
        ActionBarDrawerToggle(activity, it, toolbar, R.string.drawer_open_icon, R.string.drawer_close)
    }

    init {
        drawerList.layoutManager = LinearLayoutManager(activity)
        drawerList.adapter = adapter
        toggle?.let {
            drawerLayout?.addDrawerListener(it)
            it.syncState()
        }
        // With the back arrow shown, the toolbar's navigation button goes back instead.
        toggle?.setToolbarNavigationClickListener { activity.onBackPressedDispatcher.onBackPressed() }
    }

    /** Drawer icon (true) or back arrow (false) on the toolbar; the drawer opens only with the icon. */
    fun setDrawerIndicatorEnabled(enabled: Boolean) {
        toggle?.isDrawerIndicatorEnabled = enabled
        drawerLayout?.setDrawerLockMode(if (enabled) DrawerLayout.LOCK_MODE_UNLOCKED else DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        toggle?.syncState()
    }

    fun setItems(items: List<Any?>) {
        adapter.setItems(items.filterIsInstance<AdapterItem>() + menuRows())
    }

    /** The rows of TaskDispatcher case 2's menu, built anew so that the subtitles follow the account. */
    private fun menuRows(): List<AdapterItem> {
        val phoneEntry = menuBuilder.e as mi.i_2
        phoneEntry.k(AppComponent.get(activity).phone() ?: "")
        @Suppress("UNCHECKED_CAST")
        val menu = TaskDispatcher(menuBuilder, 2).invoke() as Array<mi.b_2>
        return menu.map { entry ->
            when (entry) {
                is mi.k_2 -> AdapterItem("HEADER", entry.f.toString())
                is mi.i_2 -> AdapterItem(if (entry === phoneEntry) "PHONE_ITEM" else "MENU", entry.name ?: "",
                    entry.description, icon = entry.icon, handler = entry.e as ItemClickHandler?)
                else -> AdapterItem("DIVIDER", "")
            }
        }
    }

    fun closeDrawer() {
        drawerLayout?.closeDrawer(drawerView)
    }

    private fun onItemClick(item: AdapterItem) {
        val cardManager = AppComponent.get(activity)
        when (item.tag) {
            "CARD" -> {
                val pan = item.pan ?: return
                closeDrawer()
                if (pan != cardManager.selectedPan) {
                    cardManager.selectCard(activity, true, pan) { }
                }
            }
            // A menu item's handler answers true to keep the drawer open.
            else -> item.handler?.let { if (!it.onItemClick(drawerList, item)) closeDrawer() }
        }
    }
}
