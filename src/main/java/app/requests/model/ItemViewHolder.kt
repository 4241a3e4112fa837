/*
 * Base holder that lets RequestAdapter bind any Identifiable row through one bind call.
 */
package app.requests.model

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(item: Identifiable)
}
