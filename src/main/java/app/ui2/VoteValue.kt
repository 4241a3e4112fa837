package app.ui2

/** A vote on one poll choice, with the text the server stores for it (VoteChoice.parseVote reads it back). */
enum class VoteValue(val vote: String) {
    YES("за"),
    NO("против"),
    ABSTAIN("воздержался"),
}
