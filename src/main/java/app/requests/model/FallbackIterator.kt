package app.requests.model

import app.bindings.ScanSession

/** The request a request row shows: UserRequestViewHolder.bind keeps it as the root's tag. */
object FallbackIterator {
    fun getItem(binding: ScanSession): UserRequestItem? = binding.rootLayout.tag as UserRequestItem?
}
