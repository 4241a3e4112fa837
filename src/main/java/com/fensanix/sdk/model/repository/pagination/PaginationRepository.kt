/*
 * Holds whether an older history page is loading and whether more pages remain.
 */
package com.fensanix.sdk.model.repository.pagination

import androidx.lifecycle.LiveData

interface PaginationRepository {
    val observableState: LiveData<PaginationState>
    fun setLoading(loading: Boolean)
    fun setHasMore(hasMore: Boolean)
    fun clear()
}
