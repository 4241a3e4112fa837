package ru.sellenex.android.app.ui

import android.view.View
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.button.MessageStateChange
import app.button.ScreenState
import app.util2.AppComponent
import com.telrotec.mobile.R
import draweritems.AdapterItem
import draweritems.BaseDetailCardAdapter
import io.reactivex.disposables.CompositeDisposable
import org.greenrobot.eventbus.EventBus

/**
 * The host screen's side drawer: the toolbar's drawer toggle and the list of the account's rows
 * (phone, cards to switch between, support, settings, log out).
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
        adapter.setItems(items.filterIsInstance<AdapterItem>())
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
            // Chat or letter to the support (the old drawer's support row, TaskDispatcher case 2).
            "SUPPORT" -> app.detailcard.ChatMenuAction(com.google.firebase.messaging.x_2(activity), 0).onItemClick(drawerList, item)
            "SETTINGS" -> {
                closeDrawer()
                EventBus.getDefault().post(MessageStateChange(ScreenState.SETTINGS))
            }
            "LOGOUT" -> {
                closeDrawer()
                cardManager.logout(true)
                cardManager.openLoginScreen()
            }
        }
    }
}
