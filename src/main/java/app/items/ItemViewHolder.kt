/*
 * Holds one item_default row and switches its parts between display states. The init block gives
 * every holder the same base look: shimmer stopped, most parts hidden, name and bottom divider
 * shown, a flat card with zero radius and margins, and listeners attached. bind stores the row's
 * value and sets the divider and bottom padding. showLoading and showContent recolor the card, the
 * row background and the name from theme attributes. Taps on the image, value image, root and name
 * area all go through dispatchClick, which reads the pending flag, dispatcher, click listener and
 * dialog stored on the holder.
 */
package app.items

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.room.w_2
import app.card.SpinnerSelectListener
import app.detailcard.CallbackFunction
import app.dialog2.CancelOrReturnAction
import app.dialog2.UiHelper
import app.files.FlagSetter
import app.files.ItemActionHandler
import app.lambdas.LambdaDispatcher
import app.ui.listeners.CheckedChangeListener
import com.facebook.shimmer.ShimmerFrameLayout
import com.telrotec.mobile.R
import kotlinx.coroutines.flow.MutableStateFlow
import ru.sellenex.android.yapay.ui.Ux

/**
 * withPadding comes from the adapter's selectable flag and decides whether bind changes the bottom
 * padding.
 */
class ItemViewHolder(
    itemView: View,
    val withPadding: Boolean
) : RecyclerView.ViewHolder(itemView) {

    val name = itemView.findViewById<TextView>(R.id.item_default_name)
    val desc = itemView.findViewById<TextView>(R.id.item_default_desc)
    val rootLayout = itemView.findViewById<ConstraintLayout>(R.id.item_default_layout)
    val nameDescLayout = itemView.findViewById<ConstraintLayout>(R.id.item_default_name_desc)
    val actionsLayout = itemView.findViewById<LinearLayout>(R.id.item_default_layout_actions)
    val bottomLayout = itemView.findViewById<ConstraintLayout>(R.id.item_default_bottom_layout)
    val image = itemView.findViewById<ImageView>(R.id.item_default_image)
    val valueImage = itemView.findViewById<ImageView>(R.id.item_default_value_image)
    val valueText = itemView.findViewById<TextView>(R.id.item_default_value)
    val toggle = itemView.findViewById<SwitchCompat>(R.id.item_default_switch)
    val sign = itemView.findViewById<ImageView>(R.id.item_default_sign)
    val divider = itemView.findViewById<View>(R.id.item_default_divider)
    val spinner = itemView.findViewById<Spinner>(R.id.item_default_spinner)
    val badge = itemView.findViewById<TextView>(R.id.item_default_badge)
    val card = itemView.findViewById<CardView>(R.id.item_default_card)

    // The same views under the names some callers use (app/chat/dispatch/ActionDispatcher).
    val mSign: ImageView get() = sign
    val mValue: TextView get() = valueText
    val mDesc: TextView get() = desc

    /**
     * bind sets this, and every click listener in init passes it to dispatchClick, so a tap
     * reports the row that was bound last.
     */
    var value: Any? = null
    var dialog: CancelOrReturnAction? = null
    var itemClickListener: ((Any?) -> Unit)? = null
    var dataBinding: w_2? = null
    var lambdaDispatcher: LambdaDispatcher? = null
    var actionHandler: ItemActionHandler? = null
    var callbackFunction: CallbackFunction? = null

    val selectionState = MutableStateFlow<Any?>(null)
    val context: Context
        get() = rootLayout.context

    /**
     * dispatchClick clears this on a tap, and while it is false further taps are dropped.
     */
    var pending = true
    var loading = false
    var done = false
    var loaded = true
    var expanded = true
    val showPadding = true

    /**
     * Runs once per holder, before any bind, so a row keeps this look unless initHolder or the
     * bind lambda change it.
     */
    init {
        itemView.findViewById<ShimmerFrameLayout>(R.id.item_default_shimmer).apply {
            stopShimmer()
            hideShimmer()
        }

        bottomLayout.visibility = View.GONE
        image.visibility = View.GONE
        valueImage.visibility = View.GONE
        name.visibility = View.VISIBLE
        desc.visibility = View.GONE
        badge.visibility = View.GONE
        valueText.visibility = View.GONE
        toggle.visibility = View.GONE
        sign.visibility = View.GONE
        itemView.findViewById<ImageView>(R.id.item_default_sign2).visibility = View.GONE
        divider.visibility = View.VISIBLE
        itemView.findViewById<View>(R.id.item_default_top_divider).visibility = View.GONE
        spinner.visibility = View.GONE
        // Zero dp converts to zero px at any density, so the card has square corners, and the
        // margin below is zero for the same reason.
        card.radius = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 0f, context.resources.displayMetrics
        )

        val resources: Resources = rootLayout.context.resources
        val margin = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 0f, resources.displayMetrics
        ).toInt()
        // The cast needs the card's parent to give it FrameLayout params, and any other params
        // type throws ClassCastException here.
        val params: ViewGroup.MarginLayoutParams = card.layoutParams as FrameLayout.LayoutParams
        params.setMargins(
            margin,
            margin,
            margin,
            margin
        )
        card.layoutParams = params
        card.requestLayout()
        card.cardElevation = 0f

        // Each of the four views takes its own taps, so each needs a listener. All of them read
        // value when tapped rather than capturing it, so a recycled holder reports its current
        // row.
        valueImage.setOnClickListener {
            ItemViewHolder.dispatchClick(this, value)
        }
        image.setOnClickListener {
            ItemViewHolder.dispatchClick(this, value)
        }
        rootLayout.setOnClickListener {
            ItemViewHolder.dispatchClick(this, value)
        }
        nameDescLayout.setOnClickListener {
            ItemViewHolder.dispatchClick(this, value)
        }
        // Toggle and spinner changes go to listener objects built with this holder and code 2, not
        // to the tap path above.
        toggle.setOnCheckedChangeListener(CheckedChangeListener(this, 2))

        spinner.onItemSelectedListener = SpinnerSelectListener(this, 2)
    }

    fun bind(item: ValueHolder) {

        // The same value is tagged on five views, so code that is given only one of those views
        // can recover the row's value.
        value = item.value
        nameDescLayout.tag = value
        itemView.tag = value
        sign.tag = value
        toggle.tag = value
        spinner.tag = value

        // INVISIBLE hides a handled row's divider but keeps its space, so the row height does not
        // change.
        divider.visibility = if (item.handled) View.INVISIBLE else View.VISIBLE

        // The bottom padding is set on every bind, not just for handled rows, so a recycled holder
        // drops the padding of its previous row.
        if (withPadding) {
            // A handled row gets 32 dp of bottom padding rounded to the nearest pixel. At density
            // 2.0 that is (64 + 0.5).toInt() = 64 px, and at 1.5 it is 48 px.
            itemView.setPadding(
                itemView.paddingLeft,
                itemView.paddingTop,
                itemView.paddingRight,
                if (item.handled) {
                    (32 * itemView.context.resources.displayMetrics.density + 0.5f).toInt()
                } else {
                    0
                }
            )
        }
    }

    /**
     * The card takes colorBackground and the row takes colorSurface, the reverse of showContent.
     * Badge, toggle, value, description, image, sign and bottom layout are hidden, and the divider
     * keeps its space.
     */
    fun showLoading() {
        with(Ux) { card.show() }
        card.setCardBackgroundColor(
            UiHelper.resolveThemeAttr(
                context,
                android.R.attr.colorBackground
            )
        )
        itemView.setBackgroundColor(
            UiHelper.resolveThemeAttr(
                itemView.context,
                R.attr.colorSurface,
            )
        )
        badge.visibility = View.GONE
        toggle.visibility = View.GONE
        divider.visibility = View.INVISIBLE
        valueText.visibility = View.GONE
        desc.visibility = View.GONE
        image.visibility = View.GONE
        sign.visibility = View.GONE
        bottomLayout.visibility = View.GONE
        name.setTextColor(
            UiHelper.resolveThemeAttr(
                itemView.context,
                R.attr.colorOnSurface,
            )
        )
    }

    /**
     * Restores the content colors but changes no visibility, so parts that showLoading hid stay
     * hidden until a caller shows them again.
     */
    fun showContent() {
        with(Ux) { card.show() }
        card.setCardBackgroundColor(
            UiHelper.resolveThemeAttr(
                context,
                R.attr.colorSurface,
            )
        )
        itemView.setBackgroundColor(
            UiHelper.resolveThemeAttr(
                itemView.context,
                android.R.attr.colorBackground
            )
        )
        name.gravity = Gravity.NO_GRAVITY
        name.setTextColor(
            UiHelper.resolveThemeAttr(
                itemView.context,
                R.attr.colorOnBackground,
            )
        )
    }

    companion object {

        // Handles only one click until the holder re-enables it after a delay
        @JvmStatic
        fun dispatchClick(holder: ItemViewHolder, value: Any?) {
            // A tap that comes before pending is true again returns here, without dispatching or
            // cancelling the dialog.
            if (!holder.pending) {
                return
            }
            holder.pending = false
            // The dispatcher wins; itemClickListener runs only when no dispatcher is set (ClickHandler).
            val dispatcher = holder.lambdaDispatcher
            // With a dispatcher set and a null value, no callback runs, yet pending is still
            // cleared and the dialog is still cancelled.
            if (dispatcher != null) { if (value != null) dispatcher.invoke(value) } else holder.itemClickListener?.invoke(value)
            // Runs after the callback, so the callback sees the dialog's target before it is
            // cancelled.
            holder.dialog?.target?.cancel()
            UiHelper.runDelayed(
                UiHelper.longDelay,
                FlagSetter(holder, 1)
            )
        }

        private val colors = (4).let { size ->
            IntArray(size).also { colors ->
                colors[0] = Color.argb(255, 10, 10, 10)
                colors[1] = Color.argb(255, 100, 100, 100)
                colors[2] = Color.argb(255, 200, 200, 10)
                colors[3] = Color.argb(255, 200, 10, 10)
            }
        }
        private val states = (4).let { size ->
            arrayOfNulls<IntArray?>(size).also { array ->
                array[0] = intArrayOf(android.R.attr.state_enabled)
                array[1] = intArrayOf(-android.R.attr.state_enabled)
                array[2] = intArrayOf(-android.R.attr.state_checked)
                array[3] = intArrayOf(android.R.attr.state_pressed)
            }
        }
        private val colorStates = ColorStateList(states, colors)
    }
}
