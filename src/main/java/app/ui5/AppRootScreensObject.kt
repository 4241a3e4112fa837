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

    /** Named only by the uncalled kind 7 of app.coroutine.ComposeLambdaWrapper: the root's drawer. */
    @JvmStatic
    external fun drawerScreen(controller: app.runtime.AppSessionController, config: app.root.RootConfig, request: app.runtime.AppRequest, state: ru.sellenex.api.form.GxState, drawerState: androidx.compose.material3.DrawerState, content: Any?, composer: Composer?, changed: Int)

    /** showStateScreen (AppRootScreens.kt) in the lowered call form ScreenContent uses. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun showStateScreen(
        localNavigation: app.runtime.AppRequest,
        stateHolder: androidx.compose.runtime.saveable.SaveableStateHolder,
        gxStateSession: app.runtime.GxFormViewModel,
        stateDestination: ru.sellenex.api.form.GxStateDestination,
        mediaLib: app.upload.DrawerAction,
        embedded: Boolean,
        onClose: Function0<*>?,
        modifier: Modifier,
        composer: Composer,
        changed: Int
    ) {
        val content: @androidx.compose.runtime.Composable () -> Unit = {
            app.ui5.showStateScreen(localNavigation, stateHolder, gxStateSession, stateDestination, mediaLib, embedded, onClose?.let { { it(); Unit } }, modifier)
        }
        (content as (Composer, Int) -> Unit).invoke(composer, 0)
    }

    /** showStateScreen under the name app.form2.FormDispatchAction calls (its stateHolder slot untyped there). */
    @JvmStatic
    fun renderStateContent(
        localNavigation: app.runtime.AppRequest,
        stateHolder: Any?,
        gxStateSession: app.runtime.GxFormViewModel,
        stateDestination: ru.sellenex.api.form.GxStateDestination,
        mediaLib: app.upload.DrawerAction,
        embedded: Boolean,
        onClose: Function0<*>?,
        modifier: Modifier,
        composer: Composer,
        changed: Int
    ) = showStateScreen(
        localNavigation, stateHolder as androidx.compose.runtime.saveable.SaveableStateHolder, gxStateSession,
        stateDestination, mediaLib, embedded, onClose, modifier, composer, changed
    )

    /**
     * The rail's state items (app.coroutine.ComposeLambdaWrapper kind 6, inside NavigationRailContent's
     * animated column): each state with its icon, title and badge ([badge] is the map showMainContent hands
     * showRailItems: a state's id to its badge count); a tap hands the state to [onSelect] (GxStateLauncher).
     */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun bottomBar(
        onSelect: Function1<Any?, Unit>,
        request: app.runtime.AppRequest,
        states: List<Any?>,
        badge: Map<String, Any?>,
        composer: Composer,
        changed: Int
    ) {
        val content: @androidx.compose.runtime.Composable () -> Unit = {
            states.forEach { item ->
                val s = item as ru.sellenex.api.form.GxState
                drawBadge(badge[s.id] as? Int ?: 0) {
                    androidx.compose.material3.NavigationRailItem(
                        selected = s.isCurrentIn(request),
                        onClick = { onSelect(s) },
                        icon = { drawMenuIcon(request.app, s.icon) },
                        label = { androidx.compose.material3.Text(s.title) }
                    )
                }
            }
        }
        (content as (Composer, Int) -> Unit).invoke(composer, 0)
    }
}
