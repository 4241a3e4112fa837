package app.ui5

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.drawer.DrawerController
import app.drawerstate.DrawerMode
import app.root.RootActions
import app.root.RootState
import ru.sellenex.api.form.GxApp

/** Named only by the uncalled cases 10 and 11 of app.ui2.KeyPredicate: the app list and one app's item. */
object AppRootScreens {
    @JvmStatic
    external fun appList(onResult: Function1<Any?, Any?>?, actions: RootActions?, apps: List<*>?, icons: Map<*, *>?, modifier: Modifier?, composer: Composer?, changed: Int)

    @JvmStatic
    external fun appItem(app: GxApp?, actions: RootActions?, rootState: RootState?, drawer: DrawerController?, drawerMode: DrawerMode?, modifier: Modifier, composer: Composer?, changed: Int)
}
