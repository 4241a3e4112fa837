package tokens

import markdown.MarkdownOption

// Named only by the uncalled library-copy roles of androidx.room.y_2 (nothing in the app builds
// them): declared minimally, only the members y_2 uses; abstract
// where possible, `external` for a static it calls, public library types where they exist.

/** A markdown token's info (TokensCache.TokenInfo): type, bounds and indices. */
class Jump(private val typeOrNull: MarkdownOption?, val start: Int, val end: Int, val rawIndex: Int, val index: Int) {
    val type: MarkdownOption get() = typeOrNull!!
}

/** The markdown tokens cache y_2's cursor walks: [d] the filtered tokens, [e] the cached tokens, [s] the text range. */
abstract class TokensCache {
    abstract val d: Any?
    abstract val e: Any?
    abstract val s: Any?
    abstract fun x(index: Int): Char
}
