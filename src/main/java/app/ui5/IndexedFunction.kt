package app.ui5

import app.items.ItemViewHolder

/**
 * Two-argument callbacks of UserRequestsFragment, told apart by [kind]: 13 sets up a phone row
 * of the emergency-contact list, 14 binds a phone number to its row, 15 pairs the two results of
 * the request screen's zipped loads.
 */
@Suppress("UNCHECKED_CAST")
class IndexedFunction<R>(private val kind: Int) : (Any?, Any?) -> R {
    override fun invoke(first: Any?, second: Any?): R = when (kind) {
        13 -> {
            val holder = first as ItemViewHolder
            // A phone row shows only its number: no description.
            holder.desc?.visibility = android.view.View.GONE
            Unit as R
        }
        14 -> {
            val holder = first as ItemViewHolder
            holder.name?.text = second?.toString()
            Unit as R
        }
        15 -> {
            // The requests (OptionalValue) and the request's actions (Result): a failure of either is the
            // screen's error, else both lists together.
            val requests = first as app.result.OptionalValue<*>
            val failure = requests.error ?: (second as Result<*>).exceptionOrNull()
            (if (failure != null) app.result.OptionalValues.failure<Any?>(failure)
            else app.result.OptionalValues.success(Pair(requests.value, (second as Result<*>).getOrNull()))) as R
        }
        else -> Pair(first, second) as R
    }
}
