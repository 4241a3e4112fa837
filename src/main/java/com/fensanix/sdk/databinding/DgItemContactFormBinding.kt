/*
 * Builds the contact form row in code: a vertical LinearLayout holding a prompt text, three hinted
 * text fields and a save button. The result is wrapped in this binding so the chat list can reach
 * each view by name.
 */
package com.fensanix.sdk.databinding

import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** The views of the contact form row (dg_item_contact_form): its text, the name, e-mail and phone fields and the send button. */
class DgItemContactFormBinding(
    val root: LinearLayout,
    val text: TextView,
    val name: EditText,
    val email: EditText,
    val phone: EditText,
    val send: Button
) {
    companion object {
        fun inflate(parent: ViewGroup): DgItemContactFormBinding {
            val context = parent.context
            val root = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                // RecyclerView.LayoutParams are used because the root becomes a list row, taking
                // the full parent width and the height of its content.
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                // setPadding takes raw pixels, so the 24 and 12 padding values do not scale with
                // screen density.
                setPadding(24, 12, 24, 12)
            }
            val text = TextView(context).apply { this.text = "Представьтесь, пожалуйста, чтобы оператор мог связаться с вами" }
            val fields = listOf("Имя", "E-mail", "Телефон").map { EditText(context).apply { hint = it } }
            val send = Button(context).apply { this.text = "Сохранить" }
            root.addView(text)
            fields.forEach { root.addView(it) }
            root.addView(send)
            // The fields list keeps its hint order, so indexes 0, 1 and 2 are the name, e-mail and
            // phone fields; reordering the hints without changing these indexes would mix up the
            // binding's fields.
            return DgItemContactFormBinding(root, text, fields[0], fields[1], fields[2], send)
        }
    }
}
