package ru.sellenex.android.app.ui.fragment

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout

import app.ui6.FormSubmitClickListener
import views.ViewLookup

import com.facebook.shimmer.ShimmerFrameLayout
import com.google.firebase.messaging.x_2
import com.telrotec.mobile.R

import ru.sellenex.android.yapay.ui.Ux
import ru.sellenex.api.form.GxForm
import ru.sellenex.api.form.GxFormField

/**
 * A bottom action card with a label and an optional description. The left and right actions start
 * invisible and the description starts gone.
 */
class ButtonActionWidget @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: x_2

    var form: GxForm? = null

    init {
        // The view is inflated without attaching and added by hand, so that inflate returns the
        // layout root itself rather than this widget.
        val view = LayoutInflater.from(context).inflate(R.layout.bottom_action_item, this, false)
        addView(view)

        // Every child of the inflated layout is required; a missing one fails with its resource name
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val card = ViewLookup.find(R.id.bottom_action_card, view) as CardView?
            ?: missingView(R.id.bottom_action_card)
        val description = ViewLookup.find(R.id.bottom_action_description, view) as TextView?
            ?: missingView(R.id.bottom_action_description)
        val leftAction = ViewLookup.find(R.id.bottom_action_left_action, view) as CardView?
            ?: missingView(R.id.bottom_action_left_action)
        // The image views are looked up only to check that they are present and are not kept.
        ViewLookup.find(R.id.bottom_action_left_image, view) as ImageView?
            ?: missingView(R.id.bottom_action_left_image)
        val rightAction = ViewLookup.find(R.id.bottom_action_right_action, view) as CardView?
            ?: missingView(R.id.bottom_action_right_action)
        ViewLookup.find(R.id.bottom_action_right_image, view) as ImageView?
            ?: missingView(R.id.bottom_action_right_image)
        // The layout root must be a ShimmerFrameLayout, or this cast throws.
        val layout = view as ShimmerFrameLayout
        val text = ViewLookup.find(R.id.bottom_action_text, view) as TextView?
            ?: missingView(R.id.bottom_action_text)

        binding = x_2(layout, card, description, leftAction, rightAction, layout, text)
        Ux.invisible(leftAction)
        Ux.invisible(rightAction)
        Ux.gone(description)
        layout.a()
        layout.d()
    }

    fun setActionName(name: String) {
        (binding.s as TextView).text = name
    }

    fun setAsField(field: GxFormField) {
        (binding.s as TextView).apply {
            text = field.name ?: "Далее"
            // The description is shown only when present. Otherwise it is cleared and hidden, so
            // text from a previously set field does not remain.
            if (field.desc != null) {
                (binding.q as TextView).text = field.desc
                Ux.show(binding.q as TextView)
            } else {
                (binding.q as TextView).text = null
                Ux.gone(binding.q as TextView)
            }
        }
    }

    fun setup(onResult: (Boolean) -> Unit) {
        // Outside an Activity context no click listener is installed, and the card does nothing.
        val activity = context as? Activity ?: return
        (binding.e as CardView).setOnClickListener(FormSubmitClickListener(this, onResult, activity))
    }
}
