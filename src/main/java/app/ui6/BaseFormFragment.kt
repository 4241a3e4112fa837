/*
 * Base for screens that show a GxForm as a recycler list through FormAdapter and confirm it with
 * an OK menu item. setForm stores the form, saves a JSON snapshot and hands the form to the
 * adapter. Each MessageFormChangeValue compares the current form's JSON with that snapshot, and in
 * FormFragment subclasses this switches OK between the recalc and ready captions. Pressing OK
 * first checks non-optional fields, then either submits a recalculation or asks shouldCloseForm
 * whether to clear and go back. The fragment is registered on the default EventBus from onCreate
 * until onDestroy.
 */
package app.ui6

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import abonent.payment.toJson
import app.button.MessageChooseFiles
import app.button.MessageFormChangeValue
import app.dialog2.CancelOrReturnAction
import app.dialog2.UiHelper
import app.form.BackPressHandler
import app.form.RecyclerFragment
import app.form6.FormAdapter
import app.functions.CaseDispatcher
import com.telrotec.mobile.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ru.sellenex.android.app.ui.HostFragmentActivity
import ru.sellenex.api.form.GxForm
import ru.sellenex.api.form.GxFormExtension

abstract class BaseFormFragment : RecyclerFragment(), BackPressHandler {

    /**
     * JSON of the form most recently passed to setForm; the change handler compares the current
     * form against it.
     */
    var formSnapshot: String? = null
    /**
     * JSON of the first form set since the last reset. setForm keeps an existing value, and both
     * OK and a back press reset it to null.
     */
    var pendingFormJson: String? = null

    /**
     * Captured in onCreateOptionsMenu and null before that, in which case updateSaveButton only
     * stores the flag.
     */
    var optionsMenu: Menu? = null
    var currentForm: GxForm? = null

    val adapter: FormAdapter = FormAdapter().apply {
        onRecalc = CaseDispatcher(this@BaseFormFragment, 22)
    }

    val canGoBack: Boolean = true

    /**
     * When false, OK skips the check for empty non-optional fields.
     */
    val requiresFilledFields: Boolean = true

    /**
     * True when the form needs to be recalculated; the OK item then shows the recalc caption.
     */
    var recalculating = false

    final override fun allowsBackNavigation(): Boolean = canGoBack

    override fun handleBack(): Boolean = handleBackPress()

    final override fun handleBackPress(): Boolean {
        // The comparison result is not used; the back press is never consumed here.
        if (activity != null && !recalculating) {
            val pending = pendingFormJson
            if (pending != null) {
                pending == currentForm?.toJson()
            }
        }
        // The pending snapshot is dropped on every back press, so the next setForm records a new
        // one.
        pendingFormJson = null
        return false
    }

    /**
     * Called whenever a non-null form is set.
     */
    open fun onFormSet(form: GxForm) {}

    /**
     * Stores the recalculation flag and updates the OK item's caption for the current state.
     */
    fun updateSaveButton(recalculating: Boolean) {
        this.recalculating = recalculating
        // Without a menu, the flag set above is still kept for later calls.
        val item = optionsMenu?.findItem(R.id.service_edit_ok) ?: return
        item.isVisible = true
        val activity = activity ?: return
        // Only a FormFragment gets the recalc caption, either while recalculating or when the form
        // reports ready == false. A null form or ready == true falls through to the ready caption,
        // and every path enables the item.
        if (this is FormFragment) {
            if (recalculating) {
                item.title = activity.resources.getString(R.string.recalc)
                item.isEnabled = true
                return
            }
            if (currentForm?.ready == false) {
                item.title = activity.resources.getString(R.string.recalc)
                item.isEnabled = true
                return
            }
        }
        item.title = activity.resources.getString(R.string.ready)
        item.isEnabled = true
    }

    fun setForm(result: GxForm?) {
        this.currentForm = result
        if (result != null) {
            // Hidden first, then shown again by updateSaveButton when the menu exists.
            optionsMenu?.findItem(R.id.service_edit_ok)?.isVisible = false
            formSnapshot = result.toJson()
            // Only the first form after a reset is kept here; later calls leave the earlier JSON
            // in place.
            if (pendingFormJson == null) {
                pendingFormJson = result.toJson()
            }
            // A newly set form matches its own snapshot, so it starts as not needing
            // recalculation.
            updateSaveButton(false)
            onFormSet(result)
            adapter.setForm(result)
        } else {
            // With a null form, the adapter's rows are cleared as well as currentForm.
            adapter.items.clear()
            adapter.notifyDataSetChanged()
        }
    }

    open fun dismissDialog(dialog: Dialog?) {
        dialog?.cancel()
    }

    /** Hook for subclasses; does nothing by default. */
    open fun refreshForm() {}

    override fun onCreateContent(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {
        recyclerView?.adapter = adapter
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Pairs with unregister in onDestroy, so @Subscribe handlers run on the main thread for
        // the fragment's whole life.
        EventBus.getDefault().register(this)
    }

    final override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        optionsMenu = menu
        inflater.inflate(R.menu.fragment_service_edit_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
        // Kept hidden until setForm makes it visible through updateSaveButton.
        menu.findItem(R.id.service_edit_ok)?.isVisible = false
    }

    final override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageChooseFiles) {
        // Events are ignored while the fragment is not hosted by a HostFragmentActivity.
        val activity = activity as? HostFragmentActivity ?: return
        val throwable = event.throwable
        if (throwable != null) {
            UiHelper.createErrorDialog(activity, throwable).show()
            return
        }
        @Suppress("UNCHECKED_CAST")
        val result = (event.list ?: emptyList<Any?>()) as List<Pair<Any?, Any?>>
        // Pairs whose second element is null are dropped, and the remaining seconds are joined
        // with ";". For example, [(a,1),(b,null),(c,2)] gives "1;2".
        val s = result.mapNotNull { t -> (t.second?.let { t.first to it }) }
            .joinToString(";") { it.second.toString() }

        for ((index, field) in adapter.items.withIndex()) {
            if (field.id == event.id) {
                // Appends to the existing value: "x" plus "1;2" gives "x;1;2", a null value gives
                // just s, and an empty s yields "x;". Every field with the matching id is updated,
                // reported and redrawn.
                field.value = listOfNotNull(field.value, s).joinToString(";")
                EventBus.getDefault().post(MessageFormChangeValue(field))
                adapter.notifyItemChanged(index)
            }
        }
    }

    final override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.service_edit_ok) {
            // Passes when fields need not be filled, when there is no form (null?.isEmpty() !=
            // false is true), or when emptyNotOptional returns an empty collection.
            if (!requiresFilledFields || currentForm?.let { GxFormExtension.emptyNotOptional(it) }
                    ?.isEmpty() != false
            ) {
                // While recalculating, a FormFragment shows a progress dialog and submits, passing
                // the dialog to CancelOrReturnAction.
                if (this is FormFragment && recalculating) {
                    val dialog = UiHelper.createInfoDialog(requireContext(), "пересчет...")
                    dialog.show()
                    this.submitInvoice(CancelOrReturnAction(dialog, 1) as () -> Unit)
                } else {
                    updateSaveButton(false)
                    pendingFormJson = null
                    // On true, the form is cleared before going back, so the adapter is emptied
                    // first.
                    if (shouldCloseForm(currentForm)) {
                        setForm(null)
                        activity?.onBackPressed()
                    }
                }
            } else {
                UiHelper.showToast(requireContext(), "заполните обязательные поля")
            }
        }
        // Returns true for every item, including ones other than OK.
        return true
    }

    /** Called when OK is confirmed; returns true when the screen should be closed. */
    abstract fun shouldCloseForm(form: GxForm?): Boolean

    final override val isMenuSuppressed: Boolean get() {
        return false
    }

    final override fun onResume() {
        super.onResume()
        // OK stays hidden after resume until the next updateSaveButton call.
        optionsMenu?.findItem(R.id.service_edit_ok)?.isVisible = false
    }

    final override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Both forms are saved as JSON under adapterForm and currentForm; a null currentForm is
        // saved as "".
        outState.putString("adapterForm", adapter.form.toJson())
        outState.putString("currentForm", currentForm?.toJson() ?: "")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setHasOptionsMenu(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageFormChangeValue) {
        // Any field change marks recalculation when the form's JSON differs from the setForm
        // snapshot. Editing back to the original values clears the mark.
        updateSaveButton(formSnapshot != currentForm.toJson())
    }
}
