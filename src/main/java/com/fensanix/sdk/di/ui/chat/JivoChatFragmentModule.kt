/*
 * Supplies the chat list's row delegates and the adapter built from their set. Every delegate here
 * is a TextRowDelegate showing an entry's toString in a plain TextView, and they differ only in
 * the predicate that picks which entries each accepts. The welcome, offline, client file and
 * image, and agent image and file delegates return false for every entry, so they never claim a
 * row.
 */
package com.fensanix.sdk.di.ui.chat

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.sdk.support.dg.AdapterDelegate
import com.fensanix.sdk.support.dg.adapters.SimpleDiffAdapter
import com.fensanix.sdk.ui.chat.items.AgentMessageEntry
import com.fensanix.sdk.ui.chat.items.ChatEntry
import com.fensanix.sdk.ui.chat.items.ClientMessageEntry
import com.fensanix.sdk.ui.chat.items.ContactFormEntry
import com.fensanix.sdk.ui.chat.items.EventEntry
import com.fensanix.sdk.ui.chat.items.HistoryMessageEntry
import com.fensanix.sdk.ui.chat.items.RatingEntry
import com.fensanix.sdk.ui.chat.items.UnsupportedEntry
import com.fensanix.sdk.ui.chat.items.UploadingFileEntry
import javax.inject.Provider

/**
 * The chat list's row delegates, one per kind of entry (the view models reach a delegate as
 * providers, unresolved), and the adapter made of them.
 */
class JivoChatFragmentModule {
    fun provideWelcomeMessageItemDelegate(): AdapterDelegate<ChatEntry> = TextRowDelegate(null) { false }
    /**
     * Uploads are split by MIME type: "image/png" starts with "image/" and goes to the image
     * delegate below, while "application/pdf" stays with this file delegate.
     */
    fun provideUploadingFileItemDelegate(viewModel: Provider<*>): AdapterDelegate<ChatEntry> =
        TextRowDelegate(viewModel) { it is UploadingFileEntry && !it.state.file.mimeType.startsWith("image/") }
    fun provideUploadingImageItemDelegate(viewModel: Provider<*>): AdapterDelegate<ChatEntry> =
        TextRowDelegate(viewModel) { it is UploadingFileEntry && it.state.file.mimeType.startsWith("image/") }
    /**
     * Because && binds tighter than ||, this reads ClientMessageEntry or (HistoryMessageEntry and
     * not AgentMessageEntry). History entries that are also AgentMessageEntry go to the agent text
     * delegate instead.
     */
    fun provideClientTextItemDelegate(viewModel: Provider<*>): AdapterDelegate<ChatEntry> =
        TextRowDelegate(viewModel) { it is ClientMessageEntry || it is HistoryMessageEntry && it !is AgentMessageEntry }
    fun provideClientFileItemDelegate(viewModel: Provider<*>): AdapterDelegate<ChatEntry> = TextRowDelegate(viewModel) { false }
    fun provideClientImageItemDelegate(viewModel: Provider<*>): AdapterDelegate<ChatEntry> = TextRowDelegate(viewModel) { false }
    /**
     * The agent text row matches on entry type alone, like the event, contact form, unsupported
     * and rating delegates.
     */
    fun provideAgentTextItemDelegate(viewModel: Provider<*>, markwon: Provider<*>): AdapterDelegate<ChatEntry> =
        TextRowDelegate(viewModel) { it is AgentMessageEntry }
    fun provideAgentImageItemDelegate(viewModel: Provider<*>): AdapterDelegate<ChatEntry> = TextRowDelegate(viewModel) { false }
    fun provideAgentFileItemDelegate(viewModel: Provider<*>): AdapterDelegate<ChatEntry> = TextRowDelegate(viewModel) { false }
    fun provideEventItemDelegate(viewModel: Provider<*>): AdapterDelegate<ChatEntry> = TextRowDelegate(viewModel) { it is EventEntry }
    fun provideOfflineMessageItemDelegate(): AdapterDelegate<ChatEntry> = TextRowDelegate(null) { false }
    fun provideContactFormItemDelegate(viewModel: Provider<*>): AdapterDelegate<ChatEntry> =
        TextRowDelegate(viewModel) { it is ContactFormEntry }
    fun provideUnsupportedItemDelegate(viewModel: Provider<*>): AdapterDelegate<ChatEntry> =
        TextRowDelegate(viewModel) { it is UnsupportedEntry }
    fun provideRatingItemDelegate(viewModel: Provider<*>): AdapterDelegate<ChatEntry> = TextRowDelegate(viewModel) { it is RatingEntry }
    /**
     * The adapter is built from whatever set of delegates the graph supplies, and it asks each of
     * them isForViewType to place an entry.
     */
    fun provideChatAdapter(itemDelegates: Set<AdapterDelegate<ChatEntry>>): SimpleDiffAdapter<ChatEntry> = SimpleDiffAdapter(itemDelegates)

    /** A row showing the entry's text. */
    private class TextRowDelegate(val viewModel: Provider<*>?, val accepts: (ChatEntry) -> Boolean) : AdapterDelegate<ChatEntry>() {
        override fun isForViewType(item: ChatEntry): Boolean = accepts(item)
        // No layout is inflated: the holder wraps a bare TextView created in code.
        override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(TextView(parent.context)) {}
        // The cast holds because onCreateViewHolder here always creates a TextView, and the row
        // shows item.toString().
        override fun onBindViewHolder(item: ChatEntry, holder: RecyclerView.ViewHolder) {
            (holder.itemView as TextView).text = item.toString()
        }
    }
}
