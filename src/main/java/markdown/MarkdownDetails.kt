package markdown

/** Element types of a link's parts that the link and image elements look up (kind 0: "Markdown:NAME"). */
object MarkdownDetails {
    /** The link title, the optional quoted description after the destination. */
    @JvmField val DESCRIPTION = MarkdownOption("LINK_TITLE", false, 0)
}
