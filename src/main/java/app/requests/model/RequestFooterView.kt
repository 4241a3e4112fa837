/*
 * Builds the message input footer for a request's message list: it inflates the footer layout,
 * gathers its card, icon, text field and shimmer into an AuthFormViews binding, and wires card
 * taps to ClickDispatcher mode 5 and text changes to BindingTextWatcher mode 0. handleTextChanged
 * swaps the card icon between attach, when the field is empty, and send, when it has text.
 */
package app.requests.model

import android.content.Context
import android.text.Editable
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import app.layouts.AuthFormViews
import app.ui.click.ClickDispatcher
import androidx.viewbinding.ViewBindings
import io.reactivex.disposables.CompositeDisposable
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.telrotec.mobile.R

abstract class RequestFooterView(context: Context) :
    ConstraintLayout(
        context, null, 0
    ) {

    /**
     * The request this footer belongs to; it stays null until set from outside.
     */
    var item: UserRequestItem? = null
    val binding: AuthFormViews

    init {
        // The layout is inflated with attachToRoot false and then added, so its root becomes this
        // view's child.
        val view = LayoutInflater.from(context)
            .inflate(R.layout.user_request_messages_footer, this, false)
        addView(view)

        val card = ViewBindings.findChildViewById<CardView>(view, R.id.user_request_footer_card)
            ?: throw NullPointerException(
                "Missing required view with ID: " +
                    view.resources.getResourceName(R.id.user_request_footer_card)
            )
        val cardImage = ViewBindings.findChildViewById<ImageView>(view, R.id.user_request_footer_card_image)
            ?: throw NullPointerException(
                "Missing required view with ID: " +
                    view.resources.getResourceName(R.id.user_request_footer_card_image)
            )
        // The layout root must be a ShimmerFrameLayout, and it fills two slots of AuthFormViews.
        val shimmer = view as ShimmerFrameLayout
        val textEdit =
            ViewBindings.findChildViewById<TextInputEditText>(view, R.id.user_request_footer_text_edit)
                ?: throw NullPointerException(
                    "Missing required view with ID: " +
                        view.resources.getResourceName(R.id.user_request_footer_text_edit)
                )
        val textLayout =
            ViewBindings.findChildViewById<TextInputLayout>(view, R.id.user_request_footer_text_layout)
                ?: throw NullPointerException(
                    "Missing required view with ID: " +
                        view.resources.getResourceName(R.id.user_request_footer_text_layout)
                )
        binding = AuthFormViews(shimmer, card, cardImage, shimmer, textEdit, textLayout)

        // The shimmer is turned off at start so the footer appears idle.
        shimmer.hideShimmer()
        card.setOnClickListener(ClickDispatcher(this, 5))
        textEdit.addTextChangedListener(BindingTextWatcher(this, 0))
    }

    /**
     * Null text stays null after the safe toString, so both null and empty text show the attach
     * icon.
     */
    private fun setImage(text: Editable?) {
        text?.toString().let {
            if (it.isNullOrEmpty()) {
                    (binding.footerCardImage as ImageView).setImageResource(R.drawable.ic_baseline_attach_file_24)
            } else {
                    (binding.footerCardImage as ImageView).setImageResource(R.drawable.ic_send_black_24dp)
            }
        }
    }

    companion object {
        @JvmStatic
        fun handleTextChanged(footer: RequestFooterView, text: Editable?) {
            footer.setImage(text)
        }
    }

    /**
     * Declared after init, so it is still unset while init runs, and nothing started during
     * construction may use it.
     */
    val disposables = CompositeDisposable()
}
