package dialog

import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ListAdapter
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog

// Named only by the uncalled library-copy roles of androidx.room.y_2 (nothing in the app builds
// them): declared minimally, only the members y_2 uses; abstract
// where possible, `external` for a static it calls, public library types where they exist.

/** The dialog y_2.j() builds (AppCompat's AlertDialog): [alert] is its controller. */
class ProgressDialog(context: Context, theme: Int) : AppCompatDialog(context, theme) {
    lateinit var alert: DialogController

    companion object {
        @JvmStatic
        external fun resolveTheme(context: Context, resId: Int): Int
    }
}

/** AlertController as y_2.j() fills it. */
abstract class DialogController {
    abstract var customTitleView: View?
    abstract var title: CharSequence?
    abstract val titleView: TextView?
    abstract var icon: Drawable?
    abstract val iconView: android.widget.ImageView
    abstract var message: CharSequence?
    abstract val messageView: TextView?
    abstract fun setButton(which: Int, text: CharSequence?, listener: DialogInterface.OnClickListener?)
    abstract val listLayout: Int
    abstract val multiChoiceItemLayout: Int
    abstract val singleChoiceItemLayout: Int
    abstract val listItemLayout: Int
    abstract var adapter: ListAdapter?
    abstract var checkedItem: Int
    abstract var listView: ListView?
    abstract var view: View?
    abstract var viewSpacingSpecified: Boolean
}

/** AlertController.RecycleListView */
abstract class RecycleListView(context: Context) : ListView(context)

/** AlertController.AlertParams: what the builder collected. */
class MarkdownBuilder(val context: Context) {
    val inflater: LayoutInflater = LayoutInflater.from(context)
    var customTitleView: View? = null
    var title: CharSequence? = null
    var icon: Drawable? = null
    var message: CharSequence? = null
    var positiveButtonText: CharSequence? = null
    var positiveButtonListener: DialogInterface.OnClickListener? = null
    var negativeButtonText: CharSequence? = null
    var negativeButtonListener: DialogInterface.OnClickListener? = null
    var neutralButtonText: CharSequence? = null
    var neutralButtonListener: DialogInterface.OnClickListener? = null
    var items: Array<CharSequence>? = null
    var adapter: ListAdapter? = null
    var isMultiChoice: Boolean = false
    var isSingleChoice: Boolean = false
    var checkedItem: Int = -1
    var onClickListener: DialogInterface.OnClickListener? = null
    var onCheckboxClickListener: DialogInterface.OnMultiChoiceClickListener? = null
    var view: View? = null
    var cancelable: Boolean = true
    var onCancelListener: DialogInterface.OnCancelListener? = null
    var onKeyListener: DialogInterface.OnKeyListener? = null
}

/** The multi-choice list's adapter: the items as text rows. */
class MultiChoiceAdapter(
    val builder: MarkdownBuilder,
    context: Context,
    layout: Int,
    items: Array<CharSequence>?,
    val listView: RecycleListView,
) : ArrayAdapter<CharSequence>(context, layout, android.R.id.text1, items ?: emptyArray())

/** A list item click: its effect on the dialog is not in the tree. */
class ItemClickListener(val builder: MarkdownBuilder, val controller: DialogController) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {}
}

/** A multi-choice item click: its effect on the dialog is not in the tree. */
class MultiChoiceClickListener(val builder: MarkdownBuilder, val listView: RecycleListView, val controller: DialogController) :
    AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {}
}
