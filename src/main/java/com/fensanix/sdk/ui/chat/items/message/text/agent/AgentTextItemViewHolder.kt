/*
 * Handles an agent's text row: the bind function writes the message text into the row, and a long
 * press copies the text view's current content to the clipboard.
 */
package com.fensanix.sdk.ui.chat.items.message.text.agent

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.sdk.databinding.DgItemAgentTextBinding
import com.fensanix.sdk.ui.chat.items.AgentMessageEntry

/** An agent's text row; a long press copies the text. */
class AgentTextItemViewHolder(itemView: View, val textView: TextView) : RecyclerView.ViewHolder(itemView) {

    init {
        // The long press is registered once per holder, and it copies whatever the text view shows
        // at the time of the press.
        itemView.setOnLongClickListener { a(this, it) }
    }

    companion object {
        @JvmStatic
        fun a(holder: AgentTextItemViewHolder, view: View): Boolean {
            val clipboard = view.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // Stores the text as plain text under the label "message", replacing the clipboard's
            // current primary clip.
            clipboard.setPrimaryClip(ClipData.newPlainText("message", holder.textView.text))
            // Returning true consumes the long press, so no further click handling runs for it.
            return true
        }

        /** Binds an agent's message: its text goes into the row's text view. */
        @JvmStatic
        fun b(holder: AgentTextItemViewHolder, binding: DgItemAgentTextBinding, entry: AgentMessageEntry) {
            // An entry with no data shows empty text, because HistoryMessageEntry.data falls back
            // to an empty string.
            binding.text.text = entry.data
        }
    }
}
