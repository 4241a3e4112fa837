/*
 * Builds HTML markup as a string through a Kotlin builder DSL. Each OpenElement extension creates
 * an element, runs the caller's init block on it so that nested calls attach children to it, and
 * then appends it to the receiver's elements list. The top-level html and div functions attach
 * their result to nothing, so the caller owns the result. Rendering is one recursive toHtml pass:
 * containers wrap their children's output in their own tags, and leaf classes emit their own text.
 * The styles constant and the Css enum share the same class names.
 */
package ru.sellenex.api.form.html

object GxFormHtmlDsl {
    /**
     * The field layout puts the name top-left and the value top-right, with the description
     * spanning a bottom row; the header layout stacks all three right-aligned in separate rows.
     */
    const val styles: String = """.gxform {color: black;}
.gxform-fields {display: table;width: 100%;}
.gxform-field {display: grid;grid-template-columns: 1fr 1fr;grid-template-rows: auto;grid-template-areas:"top-left top-right""bottom bottom";}
.gxform-header {display: grid;grid-template-columns: 1fr;grid-template-rows: auto;grid-template-areas:"top""middle""bottom";}
.gxform-header > .gxform-name {grid-area: top;text-align: right;font-size: larger;vertical-align: middle;padding: 5px 20px;}
.gxform-header > .gxform-value {grid-area: middle;text-align: right;font-size: smaller;vertical-align: middle;padding: 5px 20px;}
.gxform-header > .gxform-desc {grid-area: bottom;text-align: right;vertical-align: middle;padding: 5px 20px;}
.gxform-name {grid-area: top-left;text-align: left;vertical-align: middle;padding: 20px;}
.gxform-value {grid-area: top-right;text-align: right;vertical-align: middle;padding: 20px;}
.gxform-desc {grid-area: bottom;text-align: center;font-size: small;vertical-align: middle;padding: 10px;}
.gxform-hide {display: none;}
.gxform-value-error {color: red;}"""

    /**
     * Appends an element that is already built, without running any init block.
     */
    fun OpenElement.add(element: Element) {
        elements.add(element)
    }

    fun OpenElement.body(init: Body.() -> Unit): Body {
        val element = Body()
        element.init()
        elements.add(element)
        return element
    }

    fun OpenElement.br(): Br {
        val element = Br()
        elements.add(element)
        return element
    }

    /**
     * Class names are appended as given, and duplicates are kept.
     */
    fun Element.css(text: String) {
        css.add(text)
    }

    fun Element.css(css: Css) {
        this.css.add(css.key)
    }

    /**
     * The result is not attached anywhere; the caller must place it, for example with add.
     */
    fun div(init: Div.() -> Unit): Div {
        val element = Div()
        element.init()
        return element
    }

    fun OpenElement.div(init: Div.() -> Unit): Div {
        val element = Div()
        element.init()
        elements.add(element)
        return element
    }

    fun OpenElement.a(href: String, text: String, init: A.() -> Unit): A {
        val element = A(href, text)
        element.init()
        elements.add(element)
        return element
    }

    fun OpenElement.fieldset(init: Fieldset.() -> Unit): Fieldset {
        val element = Fieldset()
        element.init()
        elements.add(element)
        return element
    }

    fun OpenElement.head(init: Head.() -> Unit): Head {
        val element = Head()
        element.init()
        elements.add(element)
        return element
    }

    fun OpenElement.hr(): Hr {
        val element = Hr()
        elements.add(element)
        return element
    }

    fun html(init: Html.() -> Unit): Html {
        val element = Html()
        element.init()
        return element
    }

    /**
     * A null text renders an empty legend element.
     */
    fun OpenElement.legend(text: String?, init: Legend.() -> Unit = {}): Legend {
        val element = Legend(text)
        element.init()
        elements.add(element)
        return element
    }

    fun OpenElement.li(init: Li.() -> Unit): Li {
        val element = Li()
        element.init()
        elements.add(element)
        return element
    }

    /**
     * Attaches any Element instance the caller has built, runs init on it, and returns that same
     * object.
     */
    fun <T : Element> OpenElement.more(obj: T, init: T.() -> Unit = {}): T {
        obj.init()
        elements.add(obj)
        return obj
    }

    fun OpenElement.ol(init: Ol.() -> Unit): Ol {
        val element = Ol()
        element.init()
        elements.add(element)
        return element
    }

    fun OpenElement.p(init: P.() -> Unit): P {
        val element = P()
        element.init()
        elements.add(element)
        return element
    }

    fun OpenElement.style(init: Style.() -> Unit): Style {
        val element = Style()
        element.init()
        elements.add(element)
        return element
    }

    fun OpenElement.text(text: String) = Text(text).also { elements.add(it) }

    fun OpenElement.title(text: String): Title {
        val element = Title(text)
        elements.add(element)
        return element
    }

    fun OpenElement.ul(init: Ul.() -> Unit): Ul {
        val element = Ul()
        element.init()
        elements.add(element)
        return element
    }

    /**
     * An empty id leaves the id attribute out, and an empty css list leaves the class attribute
     * out.
     */
    open class Element(
        var id: String = "",
        val css: MutableList<String> = mutableListOf(),
        val tag: String
    ) {
        /**
         * For example, css ["gxform", "gxform-field"] yields ` class="gxform gxform-field"`.
         */
        private fun cssClass(): String =
            if (css.isEmpty()) "" else " class=\"" + css.joinToString(" ") { it } + "\""

        private fun id(): String = if (id.isEmpty()) "" else " id=\"$id\""

        fun closeTag(): String = "</$tag>"

        /**
         * The text argument is placed after id and class, just before ">". For example, a Br with
         * id "x" renders `<br id="x" />`.
         */
        open fun openTag(text: String = ""): String = "<" + tag + id() + cssClass() + text + ">"

        /**
         * The base rendering is an empty tag pair, such as `<hr></hr>` if not overridden.
         */
        open fun toHtml(): String = openTag() + closeTag()
    }

    open class OpenElement(
        tag: String,
        val elements: MutableList<Element> = mutableListOf()
    ) : Element(tag = tag) {

        /**
         * Each child goes on its own line. With no children, the output is the opening tag, two
         * newlines, and then the closing tag.
         */
        override fun toHtml(): String =
            openTag() + "\n" + elements.joinToString("\n") { it.toHtml() } + "\n" + closeTag()
    }

    enum class Css(val key: String) {
        FORM("gxform"),
        FIELD("gxform-field"),
        HIDE("gxform-hide"),
        HEADER("gxform-header"),
        NAME("gxform-name"),
        VALUE("gxform-value"),
        DESC("gxform-desc"),
        ERROR("gxform-value-error")
    }

    class A(
        val href: String,
        val text: String
    ) : Element(tag = "a") {
        /**
         * The href comes after id and class: `<a class="c" href="/p">text</a>`.
         */
        override fun toHtml(): String = openTag(" href=\"$href\"") + text + closeTag()
    }

    class Body : OpenElement("body")

    /**
     * This element is self-closing, so no closing tag is emitted.
     */
    class Br : Element(tag = "br") {
        override fun toHtml(): String = openTag(" /")
    }

    class Div : OpenElement("div")

    class Fieldset : OpenElement("fieldset")

    class Head : OpenElement("head")

    class Hr : Element(tag = "hr") {
        override fun toHtml(): String = openTag(" /")
    }

    class Html : OpenElement("html") {
        /**
         * Each entry is written inside a `<meta ... />` tag. Entries added before rendering appear
         * after the default charset entry.
         */
        val meta: MutableList<String> = mutableListOf("charset=\"utf-8\"")

        /**
         * The meta lines follow the completed `<html>` opening tag, ahead of the children.
         */
        override fun openTag(text: String): String =
            super.openTag(text) + "\n" + meta.joinToString("\n") { "<meta $it />" }
    }

    class Legend(val text: String?) : Element(tag = "legend") {
        override fun toHtml(): String = openTag() + (text ?: "") + closeTag()
    }

    class Li : OpenElement("li")

    class Ol : OpenElement("ol")

    class P : OpenElement("p")

    class Style : OpenElement("style")

    /**
     * The empty tag would render as "<>", so toHtml outputs only the raw text and ignores id and
     * css.
     */
    class Text(
        val text: String
    ) : Element(tag = "") {

        override fun toHtml(): String = text
    }

    class Title(
        val text: String,
    ) : Element(tag = "title") {
        /**
         * Unlike Legend, the title text must be non-null and takes no init block.
         */
        override fun toHtml(): String = openTag() + text + closeTag()
    }

    class Ul : OpenElement("ul")
}
