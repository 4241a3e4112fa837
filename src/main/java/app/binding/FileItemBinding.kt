package app.binding

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * The views of pinned_message_widget_layout that PinnedMessageWidget binds: the close image and
 * the message text. kind is the layout's number among the app's bindings (4).
 */
class FileItemBinding(
    val root: ConstraintLayout,
    val imageView: ImageView,
    val textView: TextView,
    val kind: Int,
)
