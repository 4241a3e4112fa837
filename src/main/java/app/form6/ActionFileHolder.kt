/*
 * Shows one form field as a row in one of two modes, fixed by the constructor used. Mode 0 wraps a
 * ButtonActionWidget found in the given view, hands it the form and field, and calls the recalc
 * callback when the widget reports back. Mode 1 inflates the file layout through inflateBinding,
 * parses the field's stored value into a FileItemAdapter list, and hides the add-file card once
 * isFilled says enough files are attached. The widget property holds the ButtonActionWidget in
 * mode 0 and the bound GxFormField in mode 1, so each method checks mode before casting it.
 */
package app.form6

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.formfield.FileItemAdapter
import app.formfield.FormFieldFileItem
import app.util2.LoadingIndicators
import com.telrotec.mobile.R
import ru.sellenex.android.app.ui.fragment.ButtonActionWidget
import ru.sellenex.android.yapay.ui.Ux
import ru.sellenex.api.form.GxForm
import ru.sellenex.api.form.GxFormExtension.getEditLines
import ru.sellenex.api.form.GxFormField

class ActionFileHolder: FormFieldHolder {

    /**
     * Set to 0 for the action-widget row and 1 for the file-list row, once in the constructors,
     * then checked by bindForm and bindField.
     */
    private val mode: Int
    private var widget: Any? = null
    /**
     * Only set in mode 1. It stays null in mode 0, which is what lets isFilled return true there.
     */
    var binding: FileFieldBinding? = null
    private var onRecalc: () -> Unit = {}

    /** What the action widget's result runs when it does not step back (CallbackDispatcher -7). */
    val refreshAction: () -> Unit
        get() = onRecalc

    constructor(
        itemView: View,
        onRecalc: () -> Unit
    ) : super(itemView) {
        mode = 0
        this.onRecalc = onRecalc
        with (itemView.findViewById<View>(R.id.form_field_holder_action) as ButtonActionWidget) {
            widget = this
            setup {
                // Reads the onRecalc property when the widget calls back, not a copy taken at
                // setup time.
                this@ActionFileHolder.onRecalc()
            }
        }
    }

    constructor(
        itemView: ViewGroup
    ) : this(inflateBinding(itemView))

    private constructor(
        binding: FileFieldBinding
    ) : super(binding.root as ConstraintLayout) {
        mode = 1
        this.binding = binding
        (binding.action as CardView).setOnClickListener {
            // A field whose enabled is null counts as enabled here, as it does in bindForm.
            if (field?.enabled != false) {
                isFilled()
            }
        }
    }

    override fun clearState() {
    }

    override fun bindForm(f: GxForm) {
        if (mode == 0) {
            with (widget as ButtonActionWidget) {
                form = f
                // The adapter must set field before calling bindForm, or field is null here and
                // the widget is always enabled.
                isEnabled = this@ActionFileHolder.field?.enabled != false
            }
        } else {
            super.bindForm(f)
        }
    }

    override fun bindField(item: GxFormField) {
        if (mode == 0) {
            with (widget as ButtonActionWidget) {
                setAsField(item)
            }
        } else {
            widget = item

            val b = binding!!
            val nameView = b.name as TextView
            val actionView = b.action as CardView
            nameView.text = item.name
            (b.desc as TextView).text = item.desc
            val list = b.recycler as RecyclerView
            val adapter = FileItemAdapter()
            adapter.selectedForm = item
            val v = item.value
            val files: MutableList<FormFieldFileItem> = adapter.items
            files.clear()
            // Entries that do not split into exactly two comma parts are dropped, so
            // "a.pdf,x;bad;b,c,d" gives one item. A null or empty value leaves the list empty.
            if (!v.isNullOrEmpty()) {
                // stored as "name,data;name,data;..."
                files.addAll(v.split(";").map {
                    val arr = it.split(",")
                    return@map if (arr.size == 2) {
                        FormFieldFileItem(arr.first(), arr.last())
                    } else null
                }.filterNotNull())
                adapter.notifyDataSetChanged()
            }
            // rebind once the file list changes
            adapter.onEmpty = { _: FormFieldFileItem, _: View ->
                bindField(item)
            }
            // Attached before isFilled runs, because isFilled reads the adapter back from the
            // recycler. For the same reason, widget was set to item above.
            list.adapter = adapter
            // Example: with getEditLines() of 3 and two parsed files the field is not filled, so
            // the card stays shown. With no edit-lines value, one file is enough to hide it.
            val f = isFilled()
            if (f) {
                Ux.invisible(actionView)
            } else {
                Ux.show(actionView)
            }
            (b.root as ConstraintLayout).isEnabled = item.enabled != false
        }
    }

    fun isFilled(): Boolean {
        // The binding check comes first. In mode 0 binding is null, so this returns true before
        // widget, which then holds a ButtonActionWidget, could be cast to a field.
        val adapter = (binding?.recycler as RecyclerView?)?.adapter as? FileItemAdapter ?: return true
        val item = widget as GxFormField? ?: return true
        return adapter.items.size >= (item.getEditLines() ?: 1)
    }

    companion object {

        // Binds the file holder layout, failing on the first missing view.
        private fun inflateBinding(parent: ViewGroup): FileFieldBinding {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.form_field_holder_file, parent, false)
            // missingId and missingExtId always hold the ID checked last, so each throw names the
            // first required view that was not found.
            var missingId = R.id.form_field_holder_ext
            val ext = LoadingIndicators.findChild(R.id.form_field_holder_ext, view)
            if (ext != null) {
                ext as ConstraintLayout
                var missingExtId = R.id.form_field_holder_ext_image
                if ((LoadingIndicators.findChild(R.id.form_field_holder_ext_image, ext) as ImageView?) != null) {
                    missingExtId = R.id.form_field_holder_ext_progress
                    if ((LoadingIndicators.findChild(R.id.form_field_holder_ext_progress, ext) as ProgressBar?) != null) {
                        missingId = R.id.form_field_holder_file_action
                        val action = LoadingIndicators.findChild(R.id.form_field_holder_file_action, view) as CardView?
                        if (action != null) {
                            missingId = R.id.form_field_holder_file_action_image
                            if ((LoadingIndicators.findChild(R.id.form_field_holder_file_action_image, view) as ImageView?) != null) {
                                missingId = R.id.form_field_holder_file_desc
                                val desc = LoadingIndicators.findChild(R.id.form_field_holder_file_desc, view) as TextView?
                                if (desc != null) {
                                    missingId = R.id.form_field_holder_file_name
                                    val name = LoadingIndicators.findChild(R.id.form_field_holder_file_name, view) as TextView?
                                    if (name != null) {
                                        missingId = R.id.form_field_holder_file_recycler
                                        val recycler = LoadingIndicators.findChild(R.id.form_field_holder_file_recycler, view) as RecyclerView?
                                        if (recycler != null) {
                                            // The ext image and progress bar are only checked for
                                            // presence here. FormFieldHolder looks them up again
                                            // on the same root view.
                                            val binding = FileFieldBinding()
                                            binding.root = view as ConstraintLayout
                                            binding.action = action
                                            binding.desc = desc
                                            binding.name = name
                                            binding.recycler = recycler
                                            return binding
                                        }
                                    }
                                }
                            }
                        }
                        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
                    }
                }
                throw NullPointerException("Missing required view with ID: " + ext.resources.getResourceName(missingExtId))
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }
    }
}
