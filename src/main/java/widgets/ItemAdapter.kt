package widgets

import android.content.Context
import android.widget.ArrayAdapter

// Named only by the uncalled library-copy roles of androidx.room.y_2 (nothing in the app builds
// them): declared minimally, only the members y_2 uses; abstract
// where possible, `external` for a static it calls, public library types where they exist.

/** The single-choice/plain list's adapter: the items as text rows. */
class ItemAdapter(context: Context, layout: Int, textViewId: Int, items: Array<CharSequence>?) :
    ArrayAdapter<CharSequence>(context, layout, textViewId, items ?: emptyArray())
