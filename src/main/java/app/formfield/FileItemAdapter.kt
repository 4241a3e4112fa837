/*
 * Binds file items to rows that show each item's name and a thumbnail, which is loaded from the
 * configured thumb prefix followed by the item id.
 */
package app.formfield

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.dialog2.loadImageInto
import app.util2.AppComponent
import java.net.URL
import ru.sellenex.android.yapay.ui.Ux
import ru.sellenex.api.form.GxFormField

class FileItemAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    @Suppress("MemberVisibilityCanBePrivate")
    var selectedForm: GxFormField? = null

    /**
     * Rows are read straight from this list, and the adapter never calls notify itself, so whoever
     * changes the list must report the change.
     */
    val items = ArrayList<FormFieldFileItem>()

    var onEmpty: (FormFieldFileItem, android.view.View) -> Unit = { _, _ -> }
    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = FileItemViewHolder(parent)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates FileItemViewHolder.
        val holder = holder as FileItemViewHolder
        val item = items[position]
        // The item is stored on the holder so that the holder's click handler can tell which row
        // was tapped.
        holder.selectedItem = item
        with( holder.binding ) {
            formFieldFileItemName.text = item.name
            // The thumbnail is hidden first, so a recycled holder does not keep the state left by
            // an earlier item.
            with(Ux) { formFieldFileItemTumb.gone() }

            val serverConfig = root.context.applicationContext.let {
                AppComponent.from(it).settings().api
            }
            val id = item.id
            // This is plain concatenation: a prefix "t/" and id "42" give "t/42", which has no
            // scheme, so URL throws and nothing is loaded.
            val loadPath = serverConfig.thumb + id
            var url: URL? = null
            try {
                url = URL(loadPath)
            } catch (e: Exception) {
                // malformed address: the thumbnail stays hidden
            }
            if (url != null) {
                formFieldFileItemTumb.loadImageInto(url, null)
            }
        }
    }
}
