package com.fensanix.sdk.ui.chat

import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button
import com.fensanix.sdk.databinding.DgItemContactFormBinding
import com.fensanix.sdk.model.repository.contacts.ContactForm
import com.fensanix.sdk.ui.chat.items.contacts.ContactFormItemViewHolder
import com.fensanix.sdk.ui.chat.items.ContactFormEntry
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.sdk.ui.chat.items.AgentMessageEntry
import com.fensanix.sdk.ui.chat.items.ChatEntry
import com.fensanix.sdk.ui.chat.items.ClientMessageEntry
import com.fensanix.sdk.ui.chat.items.EventEntry
import com.fensanix.sdk.ui.chat.items.HistoryMessageEntry
import com.fensanix.sdk.ui.chat.items.RatingEntry
import com.fensanix.sdk.ui.chat.items.UnsupportedEntry
import com.fensanix.sdk.ui.chat.items.UploadingFileEntry
import com.fensanix.sdk.ui.chat.items.message.general.MessageItemViewModel

/** The chat's rows: agent messages on the left, the client's on the right, the rating form last. */
class ChatEntriesAdapter(private val onRate: (String) -> Unit, private val onContacts: (ContactForm) -> Unit = {}) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var entries: List<ChatEntry> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    class Holder(val row: LinearLayout, val text: TextView) : RecyclerView.ViewHolder(row)

    override fun getItemCount(): Int = entries.size

    override fun getItemViewType(position: Int): Int = when (entries[position]) {
        is RatingEntry -> 1
        is ContactFormEntry -> 2
        else -> 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 2) return ContactFormItemViewHolder(DgItemContactFormBinding.inflate(parent), onContacts)
        val context = parent.context
        val row = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setPadding(24, 12, 24, 12)
        }
        val text = TextView(context)
        row.addView(text, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        if (viewType == 1) {
            row.addView(Button(context).apply { this.text = "👍"; setOnClickListener { onRate("good") } })
            row.addView(Button(context).apply { this.text = "👎"; setOnClickListener { onRate("bad") } })
        }
        return Holder(row, text)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder !is Holder) return
        val entry = entries[position]
        val time = (entry as? com.fensanix.sdk.ui.chat.items.MessageEntry)?.let { MessageItemViewModel.d(it) }.orEmpty()
        holder.text.gravity = Gravity.START
        holder.text.text = when (entry) {
            is AgentMessageEntry -> "${entry.agent?.name ?: "Оператор"}: ${entry.data}  $time"
            is ClientMessageEntry -> {
                holder.text.gravity = Gravity.END
                "${entry.data}  $time" + if (entry.message.status.name == "SENDING") " …" else ""
            }
            is HistoryMessageEntry -> {
                holder.text.gravity = Gravity.END
                "${entry.data}  $time"
            }
            is EventEntry -> entry.text
            is RatingEntry -> if (entry.state.sent) "Спасибо за оценку!" else "Оцените, пожалуйста, работу оператора"
            is UnsupportedEntry -> "Сообщение этого типа не поддерживается"
            is UploadingFileEntry -> "Отправка файла ${entry.state.file.name}…"
            else -> ""
        }
    }
}
