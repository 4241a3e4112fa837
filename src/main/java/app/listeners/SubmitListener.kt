package app.listeners

/** Told when a screen's submit button is pressed (ForwardingHandler for InvoiceAddFragment). */
interface SubmitListener {
    fun onSubmitClicked()
}
