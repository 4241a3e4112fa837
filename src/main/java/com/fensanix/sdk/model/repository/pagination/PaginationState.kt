package com.fensanix.sdk.model.repository.pagination

/** Loading older history: whether a page is [loading] and whether the server [hasMore]. */
data class PaginationState(val loading: Boolean = false, val hasMore: Boolean = true)
