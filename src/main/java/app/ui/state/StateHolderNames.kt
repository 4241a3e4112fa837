package app.ui.state

import android.view.Menu
import android.view.View
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.MenuHostHelper
import androidx.core.view.MenuProvider
import androidx.core.view.WindowInsetsCompat
import com.google.android.material.navigation.NavigationBarView
import ru.sellenex.android.app.ui.HostFragmentActivity
import java.util.concurrent.CompletableFuture
import androidx.biometric.BiometricManager

// StateHolder's copied library roles name library members under their R8 names. Below: those
// names pointed at the public API, or (for fields the libraries keep private) read reflectively;
// and, for retrofit (not on the class path), the declarations its call-adapter role names.

/** retrofit's Call: [d] is enqueue. */
interface c_2 {
    fun d(callback: Any?)
}

typealias y_2 = c_2

/** A CallAdapter: [adapt] wraps a call, [responseType] is the body type. */
interface e_2 {
    fun adapt(call: c_2): Any?
    fun responseType(): java.lang.reflect.Type
}

/** The future a call is adapted to (it completes with the call's body). */
class h_2(@JvmField val call: c_2) : CompletableFuture<Any?>()

@Suppress("UNCHECKED_CAST")
private fun <T> Any.privateField(owner: Class<*>, name: String): T =
    owner.getDeclaredField(name).also { it.isAccessible = true }.get(this) as T

private fun Any.setPrivateField(owner: Class<*>, name: String, value: Any?) =
    owner.getDeclaredField(name).also { it.isAccessible = true }.set(this, value)

/** ActionMenuView.mOnMenuItemClickListener */
val ActionMenuView.B2: ActionMenuView.OnMenuItemClickListener?
    get() = privateField(ActionMenuView::class.java, "mOnMenuItemClickListener")

/** ActionMenuView.mMenuBuilderCallback */
val ActionMenuView.w2: MenuBuilder.Callback?
    get() = privateField(ActionMenuView::class.java, "mMenuBuilderCallback")

/** ActionMenuView.mPresenter (package-private in appcompat): the menu view stands for it here. */
val ActionMenuView.u2: ActionMenuView?
    get() = if (privateField<Any?>(ActionMenuView::class.java, "mPresenter") != null) this else null

/** Toolbar.mMenuHostHelper */
val Toolbar.H2: MenuHostHelper
    get() = privateField(Toolbar::class.java, "mMenuHostHelper")

/** Toolbar.mOnMenuItemClickListener */
val Toolbar.J2: Toolbar.OnMenuItemClickListener?
    get() = privateField(Toolbar::class.java, "mOnMenuItemClickListener")

/** Toolbar.mMenuView */
val Toolbar.c: ActionMenuView
    get() = privateField(Toolbar::class.java, "mMenuView")

/** Toolbar.mMenuBuilderCallback */
val Toolbar.P2: MenuBuilder.Callback?
    get() = privateField(Toolbar::class.java, "mMenuBuilderCallback")

/** MenuHostHelper.mMenuProviders */
val MenuHostHelper.b: MutableList<MenuProvider>
    get() = privateField(MenuHostHelper::class.java, "mMenuProviders")

/** NavigationBarView.selectedListener */
val NavigationBarView.s: NavigationBarView.OnItemSelectedListener?
    get() = privateField(NavigationBarView::class.java, "selectedListener")

/** CoordinatorLayout.mLastInsets */
var CoordinatorLayout.o2: WindowInsetsCompat?
    get() = privateField(CoordinatorLayout::class.java, "mLastInsets")
    set(value) = setPrivateField(CoordinatorLayout::class.java, "mLastInsets", value)

/** CoordinatorLayout.mDrawStatusBarBackground */
var CoordinatorLayout.p2: Boolean
    get() = privateField(CoordinatorLayout::class.java, "mDrawStatusBarBackground")
    set(value) = setPrivateField(CoordinatorLayout::class.java, "mDrawStatusBarBackground", value)

/** MenuBuilder.Callback.onMenuModeChange */
fun MenuBuilder.Callback.m(menu: Any) = onMenuModeChange(menu as MenuBuilder)

/** MenuProvider.onPrepareMenu */
fun MenuProvider.d(menu: Any) = onPrepareMenu(menu as Menu)

/** The insets' implementation (the insets themselves here). */
val WindowInsetsCompat.a: WindowInsetsCompat get() = this

/** AuthenticatorUtils.isDeviceCredentialAllowed. */
fun app.util2.ib_2.g(authenticators: Int): Boolean = (authenticators and BiometricManager.Authenticators.DEVICE_CREDENTIAL) != 0

/** The host's bottom navigation, whose enabled state gates tab changes. */
val HostFragmentActivity.navigationState: View? get() = bottomNavigation

val View?.enabled: Boolean get() = this?.isEnabled != false
