/*
 * Forwards its stored text to the owning payment form's template-created callback.
 */
package valridor

class NotifyLambda(
    private val owner: AbonentPaymentForm,
    private val text: String,
) {
    suspend operator fun invoke() {
        owner.onTemplateCreated(text)
    }
}
