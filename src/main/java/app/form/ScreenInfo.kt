package app.form

import app.button.ScreenState

/**
 * Описание экрана-фрагмента для навигации (NavigationHelpers.findOrCreateFragment): the state it
 * shows, and whether the host may keep the fragment and reuse it for the same state.
 */
interface ScreenInfo {
    val state: ScreenState?

    fun isCacheable(): Boolean = true

    fun isEnabled(): Boolean = true

    fun isFullScreen(): Boolean = false
}
