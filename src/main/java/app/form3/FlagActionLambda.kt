/*
 * Suspend action that submits the target through FormSubmitter, but only while enabled is true.
 */
package app.form3

import ui.focus.FormSubmitter

/** Both variants behave the same. */
class FlagActionLambda(
    private val enabled: Boolean,
    private val target: FormSubmitter,
    private val variant: Int,
) {

    suspend operator fun invoke() {
        if (enabled) {
            FormSubmitter.submit(target)
        }
    }
}
