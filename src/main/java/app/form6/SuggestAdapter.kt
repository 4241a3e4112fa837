package app.form6

import android.content.Context
import android.widget.ArrayAdapter
import android.widget.Filter
import com.telrotec.mobile.R

class SuggestAdapter(context: Context, objects: List<Any>): ArrayAdapter<Any>(
    context,
    R.layout.spinner_autocomplete_drop_down,
    objects
) {

    /**
     * A single filter is created per adapter and returned by every getFilter call.
     */
    private val filter: Filter = FieldFilter()

    override fun getFilter(): Filter {
        return filter
    }

}
