/*
 * Runs one of two suspending form actions. Mode 0 navigates with the text, and any other mode
 * emits the text as a title, with null sent as an empty string.
 */
package app.form

class StartLambda(
    val value: FormFragment2,
    private val text: String?,
    val mode: Int,
) {
    suspend operator fun invoke() {
        when (mode) {
            0 -> {
                value.navigator?.navigateTo(value.requireContext(), text)
            }
            else -> {
                value.titleEvents.emit(text ?: "")
            }
        }
    }
}
