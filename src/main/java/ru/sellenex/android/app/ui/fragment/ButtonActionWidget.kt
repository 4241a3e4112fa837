/*
 * Custom view for a bottom action card. It inflates its layout, checks that every expected child
 * exists, and keeps the ones it needs in a binding. It starts with both side actions and the
 * description hidden and the shimmer stopped. Callers then fill the label through setActionName or
 * setAsField and attach the submit handler through setup.
 */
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

import com.facebook.shimmer.ShimmerFrameLayout
import com.telrotec.mobile.R

import ru.sellenex.android.yapay.ui.Ux
import ru.sellenex.api.form.GxForm
import ru.sellenex.api.form.GxFormField

class ButtonActionWidget @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: BottomActionItemBinding

    var form: GxForm? = null

    init {
        // The layout is inflated with attachToRoot false and then added by hand, so the lookups
        // below search the inflated root, not this widget.
        val view = LayoutInflater.from(context).inflate(R.layout.bottom_action_item, this, false)
        addView(view)

        // Every child of the inflated layout is required; a missing one fails with its resource name
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val card = view.findViewById<android.view.View>(R.id.bottom_action_card) as CardView?
            ?: missingView(R.id.bottom_action_card)
        val description = view.findViewById<android.view.View>(R.id.bottom_action_description) as TextView?
            ?: missingView(R.id.bottom_action_description)
        val leftAction = view.findViewById<android.view.View>(R.id.bottom_action_left_action) as CardView?
            ?: missingView(R.id.bottom_action_left_action)
        // The two image views are only checked for presence; they are not kept in the binding.
        view.findViewById<android.view.View>(R.id.bottom_action_left_image) as ImageView?
            ?: missingView(R.id.bottom_action_left_image)
        val rightAction = view.findViewById<android.view.View>(R.id.bottom_action_right_action) as CardView?
            ?: missingView(R.id.bottom_action_right_action)
        view.findViewById<android.view.View>(R.id.bottom_action_right_image) as ImageView?
            ?: missingView(R.id.bottom_action_right_image)
        // The layout's root must be a ShimmerFrameLayout; any other root type throws
        // ClassCastException here.
        val layout = view as ShimmerFrameLayout
        val text = view.findViewById<android.view.View>(R.id.bottom_action_text) as TextView?
            ?: missingView(R.id.bottom_action_text)

        // The shimmer root fills two slots of the binding.
        binding = BottomActionItemBinding(layout, card, description, leftAction, rightAction, layout, text)
        with(Ux) {
            leftAction.invisible()
            rightAction.invisible()
            description.gone()
        }
        layout.stopShimmer()
        layout.hideShimmer()
    }

    fun setActionName(name: String) {
        binding.text.text = name
    }

    fun setAsField(field: GxFormField) {
        binding.text.apply {
            // A field with no name falls back to the default label.
            text = field.name ?: "Далее"
            // The description is cleared as well as hidden, so an earlier field's text cannot
            // reappear.
            if (field.desc != null) {
                binding.description.text = field.desc
                Ux.show(binding.description)
            } else {
                binding.description.text = null
                Ux.gone(binding.description)
            }
        }
    }

    fun setup(onResult: (Boolean) -> Unit) {
        // Outside an Activity context the card gets no listener, and clicks on it do nothing.
        val activity = context as? Activity ?: return
        binding.card.setOnClickListener(FormSubmitClickListener(this, onResult, activity))
    }
}
