package app.form

/**
 * Фрагмент, который сам обрабатывает кнопку "назад" (HostBackPressedCallback asks it first): true
 * means the press was handled and the host does nothing more.
 */
interface BackPressHandler {
    fun handleBack(): Boolean
}
