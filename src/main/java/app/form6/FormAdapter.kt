/*
 * Feeds a GxForm's visible fields to a RecyclerView, one row per field. getItemViewType maps each
 * field's type to a number, onCreateViewHolder turns that number into a holder class and layout,
 * and onBindViewHolder clears the holder, gives it the field and then the form. Every holder
 * created is also kept, so that reset can clear them all before a full rebind.
 */
package app.form6

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.dialog2.loadImageInto
import com.telrotec.mobile.R
import java.net.MalformedURLException
import java.net.URL
import ru.sellenex.api.form.GxForm
import ru.sellenex.api.form.GxFormExtension.getParam
import ru.sellenex.api.form.GxFormExtension.isBool
import ru.sellenex.api.form.GxFormField
import ru.sellenex.api.form.GxFormFieldType
import ru.sellenex.api.form.GxFormParamKeyField

class FormAdapter : RecyclerView.Adapter<FormFieldHolder>() {

    val items: MutableList<GxFormField> = mutableListOf()
    /**
     * Renames the property setter on the JVM, since its default name would clash with the setForm
     * function below. Assigning form directly does not rebuild items.
     */
    @set:JvmName("setFormValue")
    var form: GxForm = GxForm()
    /**
     * Read when an action holder is created, so holders made earlier keep the callback that was
     * current at that time.
     */
    var onRecalc: () -> Any? = {}

    fun setForm(form: GxForm) {
        this.form = form
        items.clear()
        // Null fields and fields with visible == false are dropped, while visible == null is kept.
        items.addAll((form.fields ?: emptyList()).filterNotNull().filter { it.visible != false })
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        // Branches are tried in order and the first match wins. A label whose value and name total
        // 31 characters is type 0, while one of 32 reaches the later LABEL branch and gets 10. A
        // NUMBER tagged SUMM_FROM_CONVERTER shares 4 with TEXT.
        return when {
            // short labels use the plain label layout, long ones fall through to the big one
            item.type == GxFormFieldType.LABEL && (item.value?.length ?: 0) + (item.name?.length ?: 0) <= 31 -> 0
            item.type == GxFormFieldType.WARNING -> 1
            item.type == GxFormFieldType.HEADER -> 2
            item.type == GxFormFieldType.PHONE -> 3
            item.type == GxFormFieldType.TEXT -> 4
            item.type == GxFormFieldType.NUMBER && item.tag == "SUMM_FROM_CONVERTER" -> 4
            item.type == GxFormFieldType.NUMBER -> 5
            item.type == GxFormFieldType.LIST && !item.isBool -> 6
            item.type == GxFormFieldType.DATE -> 7
            item.type == GxFormFieldType.DIVIDER -> 8
            item.type == GxFormFieldType.LIST && item.isBool -> 9
            item.type == null -> 0
            item.type == GxFormFieldType.LABEL -> 10
            item.type == GxFormFieldType.ACTION -> 11
            item.type == GxFormFieldType.FILE -> 12
            item.type == GxFormFieldType.NAVIGATION -> 13
            else -> 0
        }
    }

    override fun onBindViewHolder(holder: FormFieldHolder, position: Int) {
        val f = form
        val item = items[position]

        with(holder) {
            val extraContainer = holder.extraContainer
            // Holders are reused across rows, so the previous field's state is cleared before the
            // new field is bound.
            clearState()

            // Set before bindForm because ActionFileHolder's bindForm reads field?.enabled.
            field = item

            // With no image URL the extra area is hidden. Otherwise it stays shown only when the
            // layout has an image view and the URL parses.
            val imageUrl = item.getParam(GxFormParamKeyField.URL_IMAGE)
            if (imageUrl == null) {
                extraContainer?.visibility = View.GONE
                bindForm(f)
                bindField(item)
            } else {
                extraContainer?.visibility = View.VISIBLE
                extraImage?.let {
                    // URL throws MalformedURLException for a string that isn't a valid URL; the image is then hidden.
                    try {
                        it.loadImageInto(URL(imageUrl), progressBar)
                    } catch (e: MalformedURLException) {
                        extraContainer?.visibility = View.GONE
                    }
                    bindForm(f)
                    bindField(item)
                } ?: let {
                    extraContainer?.visibility = View.GONE
                    bindForm(f)
                    bindField(item)
                }
            }
        }
    }

    /**
     * Only ever added to, so reset reaches every row created so far.
     */
    private val holders: MutableList<FormFieldHolder> = mutableListOf()

    /** Clears every row made so far and binds the current fields again (FormFragment.onReset). */
    fun reset() {
        holders.forEach { it.clearState() }
        notifyDataSetChanged()
    }

    /** FormFragment's dialog dismissal: the rows drop what they showed and are bound again. */
    fun dismissDialog() = reset()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FormFieldHolder {
        val h = when (viewType) {
            // Types 1, 13 and 0 share the plain label layout. The number passed to
            // FormFieldHolder2 is 1 for phone, text and number, 2 for lists, and 0 for dates.
            1, 13, 0 -> FormFieldHolder3(
                LayoutInflater.from(parent.context).inflate(R.layout.form_field_holder_label, parent, false)
            )
            2 -> FormFieldHolder3(
                LayoutInflater.from(parent.context).inflate(R.layout.form_field_holder_header, parent, false)
            )
            3, 4, 5 -> FormFieldHolder2(
                1,
                LayoutInflater.from(parent.context).inflate(R.layout.form_field_holder_edit_std, parent, false)
            )
            6 -> FormFieldHolder2(
                2,
                LayoutInflater.from(parent.context).inflate(R.layout.form_field_holder_list, parent, false)
            )
            7 -> FormFieldHolder2(
                0,
                LayoutInflater.from(parent.context).inflate(R.layout.form_field_holder_date, parent, false)
            )
            8 -> EmptyFieldHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.form_field_holder_divider, parent, false)
            )
            9 -> BoolFieldHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.form_field_holder_bool, parent, false)
            )
            10 -> FormFieldHolder3(
                LayoutInflater.from(parent.context).inflate(R.layout.form_field_holder_label_big, parent, false)
            )
            11 -> ActionFileHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.form_field_holder_action, parent, false),
                onRecalc.let { recalc -> { recalc() } }
            )
            12 -> ActionFileHolder(
                parent
            )
            else -> FormFieldHolder3(
                LayoutInflater.from(parent.context).inflate(R.layout.form_field_holder_label, parent, false)
            )
        }
        holders.add(h)
        return h
    }
}
