package wi

// Declarations for app.ui.state.StateHolder's copied library roles (an HTML tokenizer's parser
// steps), which nothing in the app builds: only the members those roles name.

/** How an attribute value was quoted: ordinal 2 single, 3 double. */
enum class d_2 { NO_VALUE, UNQUOTED, SINGLE, DOUBLE }

/** The parse callbacks: text, attribute, comment text, close tag, open tag name, end of text, open tag. */
abstract class ParseHandler {
    abstract fun a(text: String)
    abstract fun b(name: String, value: String, quote: String?)
    abstract fun h(text: String)
    abstract fun r(name: String, isImplied: Boolean)
    abstract fun t(name: String)
    abstract fun v()
    abstract fun z(name: String, attributes: Map<String, String>, isImplied: Boolean)
}

/** Parser options: [a] lower-cases tag names. */
abstract class ParseOptions {
    abstract val a: Boolean
}

/**
 * The parser's state: handler [a], options [b], position [d], tag start [e], tag name [f],
 * attribute name [g] and value [h], attributes [i], open elements [j], foreign-context flags [k].
 */
abstract class e_2 {
    abstract val a: ParseHandler
    abstract val b: ParseOptions
    abstract var d: Int
    abstract var e: Int
    abstract var f: String
    abstract var g: String
    abstract var h: String
    abstract var i: MutableMap<String, String>?
    abstract val j: MutableList<String>
    abstract val k: MutableList<Boolean>

    /** The source text from [start] to [end]. */
    abstract fun section(start: Int, end: Int): String

    companion object {
        @JvmStatic
        fun a(parser: e_2, start: Int, end: Int): String = parser.section(start, end)

        /** Open tags that close the listed open elements (the table is not copied here). */
        @JvmField
        val p: Map<String, Set<String>> = emptyMap()

        /** Void elements. */
        @JvmField
        val q: Set<String> = setOf(
            "area", "base", "basefont", "br", "col", "command", "embed", "frame", "hr", "img",
            "input", "isindex", "keygen", "link", "meta", "param", "source", "track", "wbr",
        )

        /** Elements that open a foreign context. */
        @JvmField
        val r: Set<String> = setOf("math", "svg")

        /** HTML integration points inside a foreign context. */
        @JvmField
        val s: Set<String> = setOf("mi", "mo", "mn", "ms", "mtext", "annotation-xml", "foreignobject", "desc", "title")

        /** The end of a tag name. */
        @JvmField
        val t: Regex = Regex("\\s|/")
    }
}
