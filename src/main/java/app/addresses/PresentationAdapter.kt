/*
 * Builds RecyclerView rows for a list of ListEntry items and picks a layout from each entry's type
 * code. getItemViewType reads that code, and onCreateViewHolder builds and wires a binding for it
 * once per holder. onBindViewHolder then passes the holder's binding back to the entry's own bind
 * method. Most setup happens for the default row (code 2): its views are looked up by id, given a
 * fixed starting visibility, re-constrained, themed and given listeners that keep the binding. If
 * a required view cannot be found, creation stops with a NullPointerException that names the
 * resource.
 */
package app.addresses

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

import app.card.InvoiceBinding
import app.card.InvoiceUi
import app.card.ItemListBinding
import app.card.ListEntry
import app.card.ServiceClickListener
import app.card.SpinnerSelectListener
import app.belbevo.BelbeVoAdapter
import app.ui.listeners.CheckedChangeListener
import app.dialog2.UiHelper
import com.facebook.shimmer.ShimmerFrameLayout
import com.telrotec.mobile.R
import header.PresentHeaderItemBinding
import holders.LayoutBinding
import java.util.ArrayList
import lists.InclPresentListBinding
import lookup.ViewFinder
import prefs.PreferenceNames
import rows.DefaultItemBinding
import ru.sellenex.android.app.ui.presentation.action.ActionsWidget
import ru.sellenex.android.yapay.ui.Ux

class PresentationAdapter : RecyclerView.Adapter<ItemViewHolder>() {
    /**
     * Must be assigned before the adapter is first queried, because reading it earlier throws
     * UninitializedPropertyAccessException. The list is held by reference, so any change to it
     * needs a matching notify call.
     */
    lateinit var items: ArrayList<ListEntry>

    override fun getItemCount() = items.size
    /**
     * The code returned here is the viewType that onCreateViewHolder switches on. A code without
     * its own branch there falls through to the placeholder row.
     */
    override fun getItemViewType(position: Int): Int = items[position].type.code

    /**
     * Each entry binds itself, so it must accept the binding type that onCreateViewHolder built
     * for its code. RecyclerView reuses holders only within the same view type.
     */
    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) = items[position].run {
        bind(holder.binding)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder = when (viewType) {
        // Header row: the inflated layout is checked only for its action button and name text. The
        // holder itself carries an ItemListBinding built from that layout's context.
        0 -> {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.present_header_item, parent, false)
            if ((ViewFinder.findChildViewById(R.id.present_header_action, view) as Button?) == null) {
                missingView(view, R.id.present_header_action)
            }
            // Throws ClassCastException if the header layout's root is not a ConstraintLayout.
            val root = view as ConstraintLayout
            if ((ViewFinder.findChildViewById(R.id.present_header_name, view) as TextView?) == null) {
                missingView(view, R.id.present_header_name)
            }
            val headerBinding = PresentHeaderItemBinding(root)
            ItemViewHolder(
                ItemListBinding(headerBinding.root.context, null, InvoiceUi.headerContent)
            )
        }
        1 -> {
            val parentDialogBinding = DialogRecyclerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            // region Actions
            (parentDialogBinding.q as RecyclerView).run {
                // Each nested list gets its own adapter and animator, created once per holder
                // rather than on every bind.
                adapter = BelbeVoAdapter()
                itemAnimator = DefaultItemAnimator()
            }
            // endregion

            ItemViewHolder(parentDialogBinding)
        }
        3 -> {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.present_vote_item, parent, false)
            // The vote layout must contain present_view, or creation throws before the holder is
            // built.
            if ((ViewFinder.findChildViewById(R.id.present_view, view) as LinearLayout?) == null) {
                missingView(view, R.id.present_view)
            }
            ItemViewHolder(
                LayoutBinding(view as ConstraintLayout, 24)
            )
        }
        4 -> {
            val invoiceHolder = InclPresentListBinding.inflate(LayoutInflater.from(parent.context), parent)
            val root = invoiceHolder.rootView as LinearLayout
            // Stores the InvoiceBinding on the root's tag, so later code can reach it from the
            // view without building it again.
            root.tag = InvoiceBinding(root)
            ItemViewHolder(invoiceHolder)
        }
        5 -> {
            val loadingInvoiceHolder = InclPresentListBinding.inflate(LayoutInflater.from(parent.context), parent)
            // Only the inflated root's context is used. The holder gets a new ItemListBinding
            // holding InvoiceUi.loadingContent rather than the inflated layout.
            val context = (loadingInvoiceHolder.rootView as LinearLayout).context
            ItemViewHolder(ItemListBinding(context, null, InvoiceUi.loadingContent))
        }
        2 -> {
            // Default row: every child is looked up up front, so a missing one throws here instead
            // of failing later during bind.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_default, parent, false)

            val badge = ViewFinder.findChildViewById(R.id.item_default_badge, view) as TextView?
                ?: missingView(view, R.id.item_default_badge)
            val bottomLayout = ViewFinder.findChildViewById(R.id.item_default_bottom_layout, view) as ConstraintLayout?
                ?: missingView(view, R.id.item_default_bottom_layout)
            val card = ViewFinder.findChildViewById(R.id.item_default_card, view) as CardView?
                ?: missingView(view, R.id.item_default_card)
            val desc = ViewFinder.findChildViewById(R.id.item_default_desc, view) as TextView?
                ?: missingView(view, R.id.item_default_desc)
            val divider = (ViewFinder.findChildViewById(R.id.item_default_divider, view) as View?)
                ?: missingView(view, R.id.item_default_divider)
            val img = ViewFinder.findChildViewById(R.id.item_default_image, view) as ImageView?
                ?: missingView(view, R.id.item_default_image)
            val defaultLayout = ViewFinder.findChildViewById(R.id.item_default_layout, view) as ConstraintLayout?
                ?: missingView(view, R.id.item_default_layout)
            val actionsLayout = ViewFinder.findChildViewById(R.id.item_default_layout_actions, view) as LinearLayout?
                ?: missingView(view, R.id.item_default_layout_actions)
            val name = ViewFinder.findChildViewById(R.id.item_default_name, view) as TextView?
                ?: missingView(view, R.id.item_default_name)
            val nameDesc = ViewFinder.findChildViewById(R.id.item_default_name_desc, view) as ConstraintLayout?
                ?: missingView(view, R.id.item_default_name_desc)
            // The inflated root is itself the shimmer container, so this cast fails if the
            // layout's top element is anything else.
            val shimmer = view as ShimmerFrameLayout
            val sign = ViewFinder.findChildViewById(R.id.item_default_sign, view) as ImageView?
                ?: missingView(view, R.id.item_default_sign)
            val sign2 = ViewFinder.findChildViewById(R.id.item_default_sign2, view) as ImageView?
                ?: missingView(view, R.id.item_default_sign2)
            val sign3 = ViewFinder.findChildViewById(R.id.item_default_sign3, view) as ImageView?
                ?: missingView(view, R.id.item_default_sign3)
            val spinner = ViewFinder.findChildViewById(R.id.item_default_spinner, view) as Spinner?
                ?: missingView(view, R.id.item_default_spinner)
            val switch = ViewFinder.findChildViewById(R.id.item_default_switch, view) as SwitchCompat?
                ?: missingView(view, R.id.item_default_switch)
            val topDivider = (ViewFinder.findChildViewById(R.id.item_default_top_divider, view) as View?)
                ?: missingView(view, R.id.item_default_top_divider)
            val valueBadge = ViewFinder.findChildViewById(R.id.item_default_value, view) as TextView?
                ?: missingView(view, R.id.item_default_value)
            val valueImg = ViewFinder.findChildViewById(R.id.item_default_value_image, view) as ImageView?
                ?: missingView(view, R.id.item_default_value_image)

            // Built before the listeners below, because each listener is given this binding.
            val binding = DefaultItemBinding(
                shimmer, badge, bottomLayout, card, desc, divider, img, defaultLayout,
                actionsLayout, name, nameDesc, shimmer, sign, sign2, sign3, spinner,
                switch, topDivider, valueBadge, valueImg
            )

            // Stops and hides the shimmer so a freshly created row starts in its normal look
            // rather than its loading look.
            shimmer.run {
                stopShimmer()
                hideShimmer()
            }
            // Sets a starting visibility for each optional child: name and the actions layout
            // start visible, and the others listed here start gone.
            Ux.gone(badge)
            Ux.gone(desc)
            Ux.gone(img)
            Ux.gone(divider)
            Ux.show(name)
            Ux.gone(sign)
            Ux.gone(sign2)
            Ux.gone(spinner)
            Ux.gone(switch)
            Ux.gone(valueBadge)
            Ux.gone(valueImg)
            Ux.gone(topDivider)
            Ux.show(actionsLayout)

            // clone copies the layout's current constraints first, so only the switch's bottom
            // anchor is removed and every other link stays as inflated.
            val constraintSet = ConstraintSet()
            constraintSet.apply {
                clone(defaultLayout)
                clear(switch.id, ConstraintSet.BOTTOM)
                applyTo(defaultLayout)
            }

            // Pin the bottom layout to the end of the item layout
            val bottomLayoutConstraintSet = ConstraintSet()
            // Both RIGHT and END are cleared, so only the new END link, with a margin of 8,
            // positions that edge of bottomLayout.
            bottomLayoutConstraintSet.apply {
                clone(defaultLayout)
                clear(bottomLayout.id, ConstraintSet.RIGHT)
                clear(bottomLayout.id, ConstraintSet.END)
                connect(bottomLayout.id, ConstraintSet.END, defaultLayout.id, ConstraintSet.END, 8)
                applyTo(defaultLayout)
            }

            // Removes any background the layout gave the badge, leaving only its coloured text.
            badge.run { background = null }

            // Night mode comes from the system or from the stored app theme
            val isNightMode = shimmer.context.run {
                // Example: with system night mode off and no stored app_theme, the default "1"
                // gives false. A stored "2" forces true even when the system is in light mode.
                val uiMode = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
                if (uiMode == Configuration.UI_MODE_NIGHT_YES) true
                else getSharedPreferences(PreferenceNames.getBaseFilename(this), Context.MODE_PRIVATE)
                    .getString("app_theme", "1") == "2"
            }

            // Night mode gets a brighter green (green channel 230) than day mode (180).
            badge.setTextColor(
                if (isNightMode) Color.rgb(0, 230, 0) else Color.rgb(0, 180, 0)
            )

            // The colour attributes are resolved against this row's context, so the card and the
            // background follow the active theme.
            card.setCardBackgroundColor(UiHelper.resolveThemeAttr(shimmer.context, R.attr.colorSurface))

            shimmer.setBackgroundColor(UiHelper.resolveThemeAttr(shimmer.context, android.R.attr.colorBackground))

            // Sets the description's minimum height to 40, in pixels as View.setMinimumHeight
            // takes it.
            desc.minimumHeight = 40

            // region Listeners
            sign3.setOnClickListener(ServiceClickListener(binding, 0))
            // Listeners are attached once per holder and hold the binding, not a position, so they
            // act on whatever entry is bound into the holder later.
            valueImg.setOnClickListener(ServiceClickListener(binding, 1))
            nameDesc.setOnClickListener(ServiceClickListener(binding, 2))

            // Shown again after the earlier Ux.gone call, so desc ends up visible in every new
            // default row.
            Ux.show(desc)
            // Like the click listeners, this listener is attached once and keeps the binding
            // rather than an item position.
            switch.setOnCheckedChangeListener(CheckedChangeListener(binding, 1))
            // endregion

            val actionsWidget = ActionsWidget(shimmer.context)
            // Added before the ConstraintSet below clones bottomLayout, so the clone includes the
            // widget and its constraints can be set.
            bottomLayout.addView(actionsWidget)

            // Actions allocation
            val actionsConstraintSet = ConstraintSet()
            actionsConstraintSet.run {
                clone(bottomLayout)
                // Linking all four sides to bottomLayout keeps the widget bounded by its parent,
                // inset by the given margins.
                connect(actionsWidget.id, ConstraintSet.LEFT, bottomLayout.id, ConstraintSet.LEFT, 24)
                connect(actionsWidget.id, ConstraintSet.RIGHT, bottomLayout.id, ConstraintSet.RIGHT, 24)
                connect(actionsWidget.id, ConstraintSet.TOP, bottomLayout.id, ConstraintSet.TOP, 0)
                connect(actionsWidget.id, ConstraintSet.BOTTOM, bottomLayout.id, ConstraintSet.BOTTOM, 16)
                applyTo(bottomLayout)
            }
            // Keeps the widget on the layout's tag so later code can reach it without searching
            // the view tree.
            bottomLayout.tag = actionsWidget

            // Both are shown explicitly so the actions area is visible no matter what visibility
            // the inflated layout gave it.
            Ux.show(bottomLayout); Ux.show(actionsWidget)

            // The spinner listener is also created once here with the binding, like the other
            // listeners.
            spinner.onItemSelectedListener = SpinnerSelectListener(binding, 0)

            ItemViewHolder(binding)
        }
        else -> {
            val fallbackHolder = InclPresentListBinding.inflate(LayoutInflater.from(parent.context), parent)
            val context = (fallbackHolder.rootView as LinearLayout).context
            // An unknown code still produces a placeholder row instead of throwing, so an entry
            // type without a branch shows up as a placeholder.
            ItemViewHolder(ItemListBinding(context, null, FallbackContent.placeholder))
        }
    }

    /**
     * Its Nothing return type lets it sit on the right of ?: above. getResourceName puts the
     * readable resource name of the missing id into the message.
     */
    private fun missingView(view: View, id: Int): Nothing =
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
}
