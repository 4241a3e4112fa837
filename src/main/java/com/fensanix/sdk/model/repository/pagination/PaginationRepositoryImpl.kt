/*
 * Tracks the loading of older history pages on the repository thread: setLoading starts or ends a
 * request, setHasMore records a page's answer, and clear restores the start state.
 */
package com.fensanix.sdk.model.repository.pagination

import com.fensanix.sdk.Jivo
import com.fensanix.sdk.model.repository.StateRepository
import com.fensanix.sdk.support.async.Schedulers

class PaginationRepositoryImpl(
    schedulers: Schedulers
) : StateRepository<PaginationState>(schedulers, "Pagination", PaginationState()), PaginationRepository {

    override fun setLoading(loading: Boolean) = updateStateInRepositoryThread { action -> k(loading, action) }

    override fun setHasMore(hasMore: Boolean) = updateStateInRepositoryThread { action -> l(hasMore, this, action) }

    /**
     * Gives loading false and hasMore true, the same as PaginationState().
     */
    override fun clear() = updateStateInRepositoryThread { action ->
        action.transform { q(true, i(false, it as PaginationState)) }
    }

    companion object {
        @JvmStatic
        fun i(loading: Boolean, state: PaginationState): PaginationState = state.copy(loading = loading)

        /** A page arrived: loading ends, [hasMore] tells whether older pages remain. */
        @JvmStatic
        fun g(hasMore: Boolean, state: PaginationState): PaginationState = state.copy(loading = false, hasMore = hasMore)

        /**
         * Only clear uses this, after loading has been reset.
         */
        @JvmStatic
        fun q(hasMore: Boolean, state: PaginationState): PaginationState = state.copy(hasMore = hasMore)

        /**
         * With hasMore false, setLoading(true) is dropped, while setLoading(false) always goes
         * through, so loading can still end.
         */
        @JvmStatic
        fun k(loading: Boolean, action: StateRepository.Action) {
            // A new page is asked for only while more remain.
            action.doBefore { !loading || (it as PaginationState).hasMore }
            action.transform { i(loading, it as PaginationState) }
        }

        @JvmStatic
        fun l(hasMore: Boolean, repository: PaginationRepositoryImpl, action: StateRepository.Action) {
            // A page's answer also ends loading; with hasMore false, later setLoading(true) calls
            // are blocked.
            action.transform { g(hasMore, it as PaginationState) }
            action.doAfter { Jivo.d("History page loaded, more: $hasMore") }
        }
    }
}
