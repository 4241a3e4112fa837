/*
 * Shows a list of RequestActionState items in a RecyclerView, one card per item.
 * onCreateViewHolder inflates the item layout and gathers its six child views into an ActionViews
 * binding wrapped in a BelbeVoViewHolder; onBindViewHolder then fills that binding from the item
 * at a position. The items list is the only data source and is read by both getItemCount and
 * onBindViewHolder, so whoever changes it must notify the adapter for rows to refresh.
 */
package app.belbevo

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.ActionViews
import app.format.nonBlankStrings
import app.requests.model.RequestActionState
import androidx.viewbinding.ViewBindings
import com.telrotec.mobile.R
import io.reactivex.disposables.CompositeDisposable
import ru.sellenex.android.yapay.ui.Ux
import ru.sellenex.android.yapay.ui.UxCoil

class BelbeVoAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing list: getItemCount returns its size and positions index into it, so a position past
     * its end throws on bind.
     */
    val items = ArrayList<RequestActionState>()
    var selection : CompositeDisposable = CompositeDisposable()

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // This cast holds because onCreateViewHolder only ever creates BelbeVoViewHolder.
        holder as BelbeVoViewHolder

        val action = items.get(position)

        holder.action = action

        with(Ux) {
            with(holder.binding) {

                belbeVoText.show()

                belbeVoText.text = action.action.name

                val rAction = action.action
                // Blank strings are dropped before the check, so a description with only blank
                // entries hides the view; otherwise the remaining entries are shown one per line.
                when (rAction.description.nonBlankStrings().isEmpty()) {
                    true -> {
                        belbeVoDescription.gone()
                    }
                    false -> {
                        belbeVoDescription.show()
                        belbeVoDescription.text=rAction.description.nonBlankStrings().joinToString("\n")
                    }
                }

                var image: String? = rAction?.urlIcon

                // Defaults are applied before the branches below because holders are reused across
                // items.
                belbeVoImage.setImageResource(R.drawable.ic_add_black_24dp)
                belbeVoBadge.gone()

                // Example: count 3 shows a badge reading "3"; a count of 0 or less hides it and
                // clears its text.
                if (rAction.count > 0) {
                    belbeVoBadge.show()
                    belbeVoBadge.text = rAction.count.toString()
                } else {
                    belbeVoBadge.gone()
                    belbeVoBadge.text=""
                }


                // A null or empty icon URL hides the image and also the badge, so a count shows
                // only alongside an icon; count 3 with an empty URL shows no badge.
                when (image.isNullOrEmpty()) {
                    true -> {
                        belbeVoBadge.gone()
                        belbeVoImage.gone()
                    }
                    else -> {
                        belbeVoImage.show()
                        with(UxCoil) { belbeVoImage.loadCustom(image.orEmpty()) }
                    }
                }

                root.forceLayout()

            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val rv = LayoutInflater.from(parent.context)
            .inflate(R.layout.present_action_item, parent, false)


        // Each of the six required child views must exist in the layout, or a NullPointerException
        // naming the missing resource is thrown; the root must be a RelativeLayout or the cast
        // throws.
        val binding = ViewBindings.findChildViewById<TextView>(rv, R.id.present_action_badge)?.let {

            ActionViews(
                rv as RelativeLayout,
                it,
                ViewBindings.findChildViewById(rv, R.id.present_action_card)
                    ?: throw NullPointerException("Missing required view with ID: ${rv.resources.getResourceName(R.id.present_action_card)}"),
                ViewBindings.findChildViewById(rv, R.id.present_action_description)
                    ?: throw NullPointerException("Missing required view with ID: ${rv.resources.getResourceName(R.id.present_action_description)}"),
                ViewBindings.findChildViewById(rv, R.id.present_action_image)
                    ?: throw NullPointerException("Missing required view with ID: ${rv.resources.getResourceName(R.id.present_action_image)}"),
                ViewBindings.findChildViewById(rv, R.id.present_action_shimmer)
                    ?: throw NullPointerException("Missing required view with ID: ${rv.resources.getResourceName(R.id.present_action_shimmer)}"),
                ViewBindings.findChildViewById(rv, R.id.present_action_text)
                    ?: throw NullPointerException("Missing required view with ID: ${rv.resources.getResourceName(R.id.present_action_text)}"),
            )
        }?: throw NullPointerException("Missing required view with ID: ${rv.resources.getResourceName(R.id.present_action_badge)}")


        val viewHolder = BelbeVoViewHolder(binding)


        return viewHolder
    }


}
