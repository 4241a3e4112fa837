/*
 * Pairs a VoteType with an untyped payload, compared by value as a data class.
 */
package app.ui2

data class VoteRecyclerItem(val voteType: VoteType, val voteData: Any)
