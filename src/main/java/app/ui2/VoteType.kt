package app.ui2

/** What a poll row holds (VoteRecyclerItem.voteData): the poll's header, a document link, or a choice to vote on. */
enum class VoteType {
    HEADER,
    LINK,
    YESNO,
}
