package app.layouts

import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBinding
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/**
 * View binding of res/layout/user_request_messages_footer.xml (RequestFooterView): the message
 * field and the send/attach card, with the shimmer shown while a message is sent.
 */
class AuthFormViews(
    private val rootView: ShimmerFrameLayout,
    val footerCard: CardView,
    val footerCardImage: ImageView,
    val sendShimmer: ShimmerFrameLayout,
    val messageInput: TextInputEditText,
    val messageLayout: TextInputLayout,
) : ViewBinding {
    override fun getRoot(): ShimmerFrameLayout = rootView
}
