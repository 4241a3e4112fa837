/*
 * Shows one form field as a label, a description and an edit box, in one of three modes fixed by
 * type: a dropdown of possible values, plain input, or input with suggestions. The constructor
 * wires mode-specific click, focus and editor listeners. bindField fills the views from a
 * GxFormField, and clearState resets them so the holder can be reused. Typed text reaches
 * onTextEntered through FormTextWatcher or FocusChangeListener; onTextEntered writes a changed
 * value into the field and posts MessageFormChangeValue on the EventBus. Programmatic text changes
 * detach the watchers first, so filling the box does not count as user input.
 */
package app.form6

import android.text.InputFilter
import android.text.InputType
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import app.button.MessageFormChangeValue
import app.flow.FormClickListener
import app.ui.click.ClickDispatcher
import app.util2.DecimalParser2
import app.util2.VersionFormat
import app.util2.isSameText
import com.google.android.material.textfield.TextInputLayout
import com.telrotec.mobile.R
import org.greenrobot.eventbus.EventBus
import ru.sellenex.api.form.GxFormExtension.getDecimalLength
import ru.sellenex.api.form.GxFormExtension.getDecimalPoint
import ru.sellenex.api.form.GxFormExtension.getEditLength
import ru.sellenex.api.form.GxFormExtension.getEditLines
import ru.sellenex.api.form.GxFormExtension.getHint
import ru.sellenex.api.form.GxFormExtension.getParam
import ru.sellenex.api.form.GxFormExtension.isSumm
import ru.sellenex.api.form.GxFormField
import ru.sellenex.api.form.GxFormFieldType
import ru.sellenex.api.form.GxFormParamKeyField
import text.format.DecimalInputWatcher
import text.format.DecimalTextWatcher
import text.format.PlainInputWatcher

// type: 0 - list of possible values, 1 - plain input, 2 - input with suggestions
class FormFieldHolder2(val type: Int, itemView: View) : FormFieldHolder(itemView) {
    val label: TextView = itemView.findViewById<View>(R.id.form_field_holder_edit_label) as TextView
    val desc: TextView = itemView.findViewById<View>(R.id.form_field_holder_edit_desc) as TextView
    val layout: TextInputLayout = itemView.findViewById<View>(R.id.form_field_holder_edit_edit_lt) as TextInputLayout
    val edit: EditText
    /**
     * Holds whichever decimal watcher may be attached to edit, so that bindField and applyValue
     * can detach it before setting text. Type 1 replaces it on each bind, while types 0 and 2 keep
     * the instance made in init.
     */
    var watcher : DecimalTextWatcher? = null
    val listener: FormTextWatcher = FormTextWatcher(
        this,
        when (type) {
            // Mode passed to FormTextWatcher: types 1 and 2 keep their own number, and any other
            // type uses mode 0, like the dropdown.
            1, 2 -> type
            else -> 0
        }
    )

    /**
     * edit is assigned exactly once in each branch. Every branch finds the same view id but casts
     * it to the view class its mode needs.
     */
    init {
        when (type) {
            1 -> {
                edit = itemView.findViewById(R.id.form_field_holder_edit_edit)
                // Shows a Done action with no accessory action; editor actions are handled by
                // CounterEntry.
                edit.imeOptions = EditorInfo.IME_FLAG_NO_ACCESSORY_ACTION or EditorInfo.IME_ACTION_DONE
                // Type 1 also commits text when focus is lost, besides the text watcher.
                edit.onFocusChangeListener = FocusChangeListener(this, edit)
                edit.setOnEditorActionListener(CounterEntry(this))
            }

            2 -> {
                edit = itemView.findViewById<View>(R.id.form_field_holder_edit_edit) as AppCompatAutoCompleteTextView
                edit.setOnClickListener(ClickDispatcher(edit, 11))
                // Types 0 and 2 make one decimal watcher here and reuse it on every bind. Type 1
                // starts without one and gets a fresh one in bindField for NUMBER fields only.
                watcher = DecimalInputWatcher()
            }

            else -> {
                edit = itemView.findViewById<View>(R.id.form_field_holder_edit_edit) as AutoCompleteTextView
                edit.setOnClickListener(
                    FormClickListener(
                        2,
                        edit,
                        this
                    )
                )
                watcher = DecimalInputWatcher()
            }
        }
    }

    /**
     * Each branch detaches listener, and the decimal watcher where there is one, before setText.
     * This keeps the bind itself from writing text into the field or posting a change event.
     */
    override fun bindField(field: GxFormField) {
        when (type) {
            0 -> {
                val edit = edit as AutoCompleteTextView
                // Null entries in possibleValues are dropped, and a null list gives an empty
                // dropdown.
                edit.setAdapter(ArrayAdapter(itemView.context, R.layout.spinner_dropdown_item,field.possibleValues?.filterNotNull() ?: emptyList<String>()))
                // A null enabled flag counts as enabled; only an explicit false disables the box
                // and its layout.
                edit.isEnabled = field.enabled != false
                layout.isEnabled = edit.isEnabled
                label.text = field.name
                desc.text = field.desc
                desc.visibility = if (field.desc.isNullOrEmpty()) View.GONE else View.VISIBLE
                label.visibility = if (field.name.isNullOrEmpty()) View.GONE else View.VISIBLE
                applyValue(edit, field.value)
                layout.hint = field.getHint()
                // The error is set only when optional is exactly false, so a null optional counts
                // as optional. It is never cleared here; clearState does that.
                if ((field.value.isNullOrEmpty() && field.optional==false)) {
                    layout.error = "заполните поле"
                }
            }

            1 -> {
                label.text = field.name
                desc.text = field.desc
                // The bound field is kept in the view's tag; clearState sets it back to null.
                edit.tag = field
                if ((field.value.isNullOrEmpty() && field.optional==false)) {
                    layout.error = "заполните поле"
                }
                desc.visibility = if (field.desc.isNullOrEmpty()) View.GONE else View.VISIBLE
                label.visibility = if (field.name.isNullOrEmpty()) View.GONE else View.VISIBLE
                edit.isEnabled = field.enabled != false
                layout.isEnabled = edit.isEnabled
                // The hint is trimmed, and an empty hint leaves the null hint from clearState in
                // place.
                val hint = field.getHint()?.trim()?.toString() ?: ""
                if (hint.isNotEmpty()) edit.hint = hint
                when (field.type) {
                    GxFormFieldType.PHONE -> edit.inputType = InputType.TYPE_CLASS_PHONE
                    GxFormFieldType.NUMBER -> edit.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
                    else -> {
                        edit.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
                        // Lines come from the field when given; otherwise the single line set by
                        // clearState stays.
                        field.getEditLines()?.let { edit.setLines(it) }
                        // setLines also sets maxLines, so a count above one switches to
                        // multi-line, left-aligned input.
                        if (edit.maxLines > 1) {
                            edit.inputType = edit.inputType or InputType.TYPE_TEXT_FLAG_MULTI_LINE
                            edit.gravity = Gravity.LEFT
                            layout.gravity = Gravity.RIGHT
                        } else {
                            edit.gravity = Gravity.RIGHT
                        }
                    }
                }
                val value: String? = field.value

                // Both watchers come off before setText so the bind does not reach onTextEntered.
                // The watcher stored by the previous bind is removed here even if this bind needs
                // none.
                edit.removeTextChangedListener(listener)
                (watcher as DecimalInputWatcher?)?.let { edit.removeTextChangedListener(it) }
                // Sum values are parsed and reformatted with VersionFormat. A value that does not
                // parse becomes null, which shows as empty text.
                val text: String? =
                    if (this.field?.isSumm == true)
                        value?.let { DecimalParser2.parseOrNull(it)?.let { it1 ->
                            VersionFormat.formatVersionNumber(it1,false) } }
                    else value
                edit.setText(text)
                edit.addTextChangedListener(listener)
                // A new watcher is attached only after setText, so it does not act on the bound
                // value. Decimal digits default to 0, and integer digits come from the decimal
                // length, then the edit length, then 10.
                if (this.field?.type == GxFormFieldType.NUMBER) {
                    val watcher = DecimalInputWatcher()
                    watcher.setDecimalDigits(this.field?.getDecimalPoint() ?: 0)
                    watcher.integerDigits = this.field?.getDecimalLength()
                        ?: this.field?.getEditLength()
                        ?: 10
                    edit.addTextChangedListener(watcher)
                    // Stored so the next bind or applyValue can detach this exact instance.
                    this.watcher = watcher
                } else {
                    this.watcher = null
                }
                // Length derived from the decimal params: integer digits plus decimal digits plus
                // one. For example, DECIMAL_LENGTH 8 and DECIMAL_POINT 2 give 8 + 2 + 1 = 11, and
                // without DECIMAL_POINT the limit is 8. A non-numeric DECIMAL_LENGTH gives no
                // derived length.
                val filterMaxLength = field.getParam(GxFormParamKeyField.DECIMAL_LENGTH)?.toIntOrNull()?.let { decLen ->
                    decLen + (field.getParam(GxFormParamKeyField.DECIMAL_POINT)?.toIntOrNull()?.plus(1) ?: 0)
                }
                // An explicit edit length wins over the derived one, even when it is zero. With
                // neither, or with a result of zero or less, all input filters are removed.
                val maxLength = field.getEditLength() ?: filterMaxLength ?: -1
                if (maxLength <= 0) {
                    edit.filters = arrayOf()
                } else {
                    edit.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
                }
            }

            else -> {
                val edit = this.edit as AppCompatAutoCompleteTextView
                // Suggestions come from possibleValues with nulls dropped.
                edit.setAdapter(SuggestAdapter(itemView.context, field.possibleValues?.filterNotNull() ?: emptyList<String>()))
                edit.isEnabled = field.enabled != false
                layout.isEnabled = edit.isEnabled
                label.text = field.name
                desc.text = field.desc
                desc.visibility = if (field.desc.isNullOrEmpty()) View.GONE else View.VISIBLE
                label.visibility = if (field.name.isNullOrEmpty()) View.GONE else View.VISIBLE
                var value = field.value
                edit.removeTextChangedListener(listener)
                edit.removeTextChangedListener(watcher)
                if (this.field?.isSumm == true)
                    value = value?.let { DecimalParser2.parseOrNull(it)?.let { it1 ->
                        VersionFormat.formatVersionNumber(it1,false) } }
                edit.setText(value)
                edit.addTextChangedListener(listener)
                // The decimal watcher is attached only for sum fields, and only after setText.
                if (this.field?.isSumm == true) edit.addTextChangedListener(watcher)
                // The hint goes on the layout, and only when it is not blank; otherwise the empty
                // hint from clearState stays.
                field.getHint()?.trim()?.toString()?.let {
                    if (it.isNotEmpty()) layout.hint = it
                }
                // This checks the field's value, not the reformatted text, so an unparsable sum
                // value counts as filled even though the box is empty.
                if ((field.value.isNullOrEmpty() && field.optional==false)) {
                    layout.error = "заполните поле"
                }
            }

        }
    }


    /**
     * Resets what bindField sets so a recycled holder starts blank: texts, visibility, hint,
     * error, filters and gravity. The edit text and attached watchers are left alone, since the
     * next bind replaces both.
     */
    override fun clearState() {
        when (type) {
            0 -> {
                label.setText(null as String?)
                desc.setText(null as String?)
                val edit = this.edit as AutoCompleteTextView
                edit.hint = null
                layout.error = null
                desc.visibility = View.GONE
                label.visibility = View.GONE
                edit.filters = arrayOf()
                edit.gravity = Gravity.RIGHT
                layout.hint = null
            }
            1 -> {
                label.setText(null as String?)
                desc.setText(null as String?)
                edit.hint = null
                desc.visibility = View.GONE
                label.visibility = View.GONE
                // Back to one line, so the maxLines check in bindField starts from a single-line
                // view.
                edit.setLines(1)
                edit.tag = null
                edit.filters = arrayOf()
                edit.gravity = Gravity.RIGHT
                layout.error = null
                layout.hint = ""
            }
            else -> {
                label.setText(null as String?)
                desc.setText(null as String?)
                val edit = this.edit as AppCompatAutoCompleteTextView
                edit.hint = null
                layout.error = null
                layout.hint = ""
                desc.visibility = View.GONE
                label.visibility = View.GONE
                edit.filters = arrayOf()
                edit.gravity = Gravity.RIGHT
            }
        }
    }

    /**
     * This swaps the text without firing either watcher. The decimal watcher comes back only for
     * sum fields, matching bindField.
     */
    fun applyValue(text: EditText, value: String?) {
        text.removeTextChangedListener(listener)
        text.removeTextChangedListener(watcher)
        // An unparsable sum value leaves the box empty.
        text.setText(if (field?.isSumm == true) value?.let { DecimalParser2.parseOrNull(it)?.let { it1 -> VersionFormat.formatVersionNumber(it1,false) } } else value)
        text.addTextChangedListener(listener)
        if (field?.isSumm == true) text.addTextChangedListener(watcher)
    }

    /**
     * Null and empty text count as equal, so switching between them neither writes the field nor
     * posts. For example, a null value with text "" returns at once.
     */
    fun onTextEntered(text: String?) {
        when (type) {
            0 -> {
                val field: GxFormField = field ?: return
                if ((text ?: "") == (field.value ?: "")) return
                val layout: TextInputLayout = layout
                if (text.isNullOrEmpty() && field.optional==false) {
                    layout.error = "заполните поле"
                } else {
                    layout.error = null
                }
                // Type 0 refreshes the error even when a sum's text matches by isSameText. It
                // writes and posts only when the field is not a sum or the text differs.
                if (!field.isSumm || !isSameText(field.value, text)) {
                    field.value = text
                    EventBus.getDefault().post(MessageFormChangeValue(field))
                }
            }
            else -> {
                val field: GxFormField = field ?: return
                if ((text ?: "") == (field.value ?: "")) return
                // Here a sum whose text matches the value by isSameText returns before the error
                // is touched.
                if(field?.isSumm==true&&isSameText(field.value, text)) return
                val layout: TextInputLayout = layout
                if (text.isNullOrEmpty() && field.optional==false) {
                    layout.error = "заполните поле"
                } else {
                    layout.error = null
                }
                // The value is written before posting, so receivers of MessageFormChangeValue see
                // the new text.
                field.value = text
                EventBus.getDefault().post(MessageFormChangeValue(field))
            }
        }
    }

}
