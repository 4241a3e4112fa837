package app.actions

import kotlinx.coroutines.flow.StateFlow

/** What a form app's root shows (AppRootScreens.showAppRoot): its screen, its top bar and its overlay. */
interface NavigationState {
    val screen: StateFlow<Any?>
    val toolbar: StateFlow<Any?>
    val overlay: StateFlow<Any?>
}
