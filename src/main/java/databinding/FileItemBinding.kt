package databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.telrotec.mobile.R

/**
 * The views of form_field_holder_file_item (one attached file of a form field), as the view binding
 * the build would generate for that layout: the file name and its thumbnail.
 */
class FileItemBinding private constructor(
    val root: ConstraintLayout,
    val formFieldFileItemName: TextView,
    val formFieldFileItemTumb: ImageView,
) {
    companion object {
        fun bind(view: View): FileItemBinding = FileItemBinding(
            view as ConstraintLayout,
            view.findViewById(R.id.form_field_file_item_name),
            view.findViewById(R.id.form_field_file_item_tumb),
        )
    }
}
