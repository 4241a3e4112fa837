/*
 * Shows one GxForm that arrives in a MessageSimpleForm event and lets the user submit it through a
 * footer action widget. onMessage stores the event's FormSource and passes the form to applyForm.
 * applyForm sets the form, publishes its title and labels the widget. updateActionVisibility hides
 * the widget whenever the form carries its own ACTION field. submitInvoice hands the current form
 * to FormActions.openForm or, failing that, to the FormSource's loadForm, and calls the finisher
 * on each outcome.
 */
package app.ui6

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.formui.addTo
import app.form6.FormActions
import app.form6.FormSource
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ru.sellenex.android.app.ui.fragment.ButtonActionWidget
import ru.sellenex.android.yapay.ui.Ux
import ru.sellenex.api.form.GxForm
import ru.sellenex.api.form.GxFormExtension
import ru.sellenex.api.form.GxFormFieldType
import ru.sellenex.api.form.GxFormParamKeyForm
import app.button.MessageChangeTitle
import app.button.MessageHelper
import app.button.MessageSimpleForm
import app.button.ScreenState

class FormFragment : BaseFormFragment() {

    /**
     * Set only by onMessage. While it is null, shouldCloseForm skips prepareForm and submitInvoice
     * only calls its finisher.
     */
    var invoiceService: FormSource? = null
    var actionWidget: ButtonActionWidget? = null

    override var title = ""

    override val state: ScreenState get() = ScreenState.FORM_SIMPLE

    override fun onCreateContent(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        super.onCreateContent(inflater, container, savedInstanceState)

        val widget = ButtonActionWidget(fragmentFooter.context)
        currentForm?.let { updateActionVisibility(it) }
        widget.setup { onDone -> FragmentEventCallback(this, 1).invoke(onDone) }
        actionWidget = widget
        fragmentFooter.addView(widget)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessage(message: MessageSimpleForm) {
        invoiceService = message.calculator
        applyForm(message.form)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        MessageHelper.loadAsync(EventBus.getDefault(), MessageSimpleForm::class.java) { onMessage(it) }
    }

    /**
     * Returns true exactly when the form is non-null. Only in that case, and only if a service is
     * set, prepareForm runs on the form first.
     */
    override fun shouldCloseForm(form: GxForm?): Boolean {
        return form?.also { invoiceService?.prepareForm(it) } != null
    }

    override fun onFormSet(form: GxForm) {
        super.onFormSet(form)
        updateActionVisibility(form)
    }

    override fun dismissDialog(dialog: Dialog?) {
        adapter.dismissDialog()
    }

    fun onReset() {
        adapter.reset()
    }

    fun submitInvoice(finisher: () -> Unit) {
        // Each missing prerequisite calls the finisher and returns, so the caller is told even
        // when nothing is submitted.
        val service = invoiceService ?: finisher().let { return@submitInvoice }
        val host = activity ?: finisher().let { return@submitInvoice }
        val form = currentForm ?: finisher().let { return@submitInvoice }

        // When openForm reports that it handled the form, the service is not asked to load it.
        if (FormActions.openForm(host, form)) {
            finisher()
            return
        }

        // The finisher runs on each item that loadForm emits, and the subscription is added to the
        // pause disposables.
        service.loadForm(host, form)
                .subscribe { finisher() }
                .addTo(takePauseDisposables())
    }

    fun applyForm(form: GxForm) {
        setForm(form)
        form.title?.let { title = it; EventBus.getDefault().post(MessageChangeTitle(it)) }
        // Uses a default label when the form has no ACTION parameter.
        actionWidget?.setActionName(GxFormExtension.getParam(form, GxFormParamKeyForm.ACTION) ?: "Далее")
        updateActionVisibility(form)
    }

    fun updateActionVisibility(form: GxForm) {
        actionWidget?.form = form
        // A null fields list counts as empty, so the widget is shown in that case.
        val actionField = (form.fields ?: emptyList()).firstOrNull { it?.type == GxFormFieldType.ACTION }
        // The widget's own button is only needed when the form has no action field
        if (actionField != null) {
            actionWidget?.let { Ux.gone(it) }
        } else {
            actionWidget?.let { Ux.show(it) }
        }
    }

    companion object {
        const val REQUEST_NONE: Int = 0
    }
}
