/*
 * Feeds a fixed list to an autocomplete drop-down built from the spinner_autocomplete_drop_down
 * layout, with a filter that ignores the typed text.
 */
package app.form6

import android.content.Context
import android.widget.ArrayAdapter
import android.widget.Filter
import com.telrotec.mobile.R

class SuggestAdapter(context: Context, private val objects: List<Any>): ArrayAdapter<Any>(
    context,
    R.layout.spinner_autocomplete_drop_down,
    objects
) {

    /**
     * Created once, so every getFilter call returns the same instance.
     */
    private val filter: Filter = FieldFilter()

    override fun getFilter(): Filter {
        return filter
    }

    /**
     * The values come already matched from the server: every query keeps the whole list.
     */
    private inner class FieldFilter : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults =
            FilterResults().apply {
                values = objects
                count = objects.size
            }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            // An empty list invalidates the data set; otherwise observers are told to redraw with
            // the same list.
            if ((results?.count ?: 0) > 0) notifyDataSetChanged() else notifyDataSetInvalidated()
        }
    }

}
