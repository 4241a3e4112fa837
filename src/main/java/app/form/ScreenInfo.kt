package app.form

import app.button.ScreenState

/**
 * Описание экрана-фрагмента для навигации (NavigationHelpers.findOrCreateFragment): the state it
 * shows, and whether the host may keep the fragment and reuse it for the same state.
 */
interface ScreenInfo {
    val state: ScreenState?

    /**
     * Заголовок экрана.
     */
    val title: String
        get() = ""

    val isEnabled: Boolean
        get() = true

    fun isCacheable(): Boolean = true

    fun isFullScreen(): Boolean = false
}
