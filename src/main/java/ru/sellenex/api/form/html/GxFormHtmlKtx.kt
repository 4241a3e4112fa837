/*
 * Renders a GxForm as HTML. toHtml drops unrenderable fields, turns each remaining field into a
 * div through addGxField, and nests them in a fieldset inside a content div. When a header is
 * requested, that div is wrapped in a full html document whose head carries the grid CSS of an
 * optional GxFormLayout and then a fixed stylesheet. The layout links fields to grid cells through
 * the BUID param stored on each field. digest builds a new form marked ready, with the same id,
 * header and params, from the fields that have an id.
 */
package ru.sellenex.api.form.html

import ru.sellenex.api.form.GxForm
import ru.sellenex.api.form.GxFormDsl
import ru.sellenex.api.form.GxFormExtension
import ru.sellenex.api.form.GxFormField
import ru.sellenex.api.form.GxFormFieldType

object GxFormHtmlKtx {

    /**
     * Named only by the uncalled case 22 of androidx.lifecycle.e1_2: the html document of a form
     * laid out with [layout] around the content [div]. Its body is not known.
     */
    @JvmStatic
    external fun layoutHtml(layout: GxFormLayout?, form: GxForm?, div: GxFormHtmlDsl.Div?, html: GxFormHtmlDsl.Html?): Any?

    fun GxForm.digest(): GxForm {
        val form = GxForm()
        form.id = id
        form.ready = true
        form.formParams = formParams?.map { it }

        GxFormExtension.copyHeader(form, this)

        GxFormDsl.run { divider() }
        fields?.forEach {
            if (it?.id != null) {
                GxFormExtension.withForm(GxFormExtension.toLabel(it), form)
            }
        }

        return form
    }

    /**
     * Returns null when the form has no fields, or when every field is null or has visible ==
     * false. A field whose visible is null counts as visible, so [null, hidden] gives null, while
     * [null, field with visible null] renders. Otherwise the content div holds top, then the
     * fieldset, then bottom. The result is either that div alone or the whole document.
     */
    fun GxForm.toHtml(
        includeHeader: Boolean,
        layout: GxFormLayout? = null,
        top: GxFormHtmlDsl.Element? = null,
        bottom: GxFormHtmlDsl.Element? = null
    ) : String? {
        val formFields = fields.orEmpty()
        return if (formFields.isNullOrEmpty() || formFields.all { it == null || it.visible == false }) {
            null
        } else GxFormHtmlDsl.run {
            val content = div {
                top?.also { add(it) }
            }
            // with a header the content div is wrapped into a full html document
            val document: GxFormHtmlDsl.OpenElement = if (includeHeader) {
                html {
                    head {
                        // Layout grid rules come before the fixed stylesheet. cssGrid throws
                        // GxDslConfigException when the layout's lines differ in cell count.
                        if (layout != null) {
                            style {
                                text(layout.cssGrid())
                            }
                        }
                        style {
                            text(""".gxform {color: black;}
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
.gxform-value-error {color: red;}""")
                        }
                        this@toHtml.title?.also { title(it) }
                    }
                    body {
                        add(content)
                    }
                }
            } else content

            content.fieldset {
                css(GxFormHtmlDsl.Css.FORM)
                legend(this@toHtml.title)

                // action and file fields are not rendered
                this@toHtml.fields
                    ?.mapNotNull { field ->
                        field.takeUnless { setOf(GxFormFieldType.ACTION, GxFormFieldType.FILE).contains(it?.type) }
                    }
                    ?.forEach { field ->
                        div {
                            // A non-null result only comes back when the layout has a cell with
                            // this field's BUID, so fields not placed in the layout get no extra
                            // css.
                            layout?.buid(field)?.also { css(it) }
                            // Hidden fields are still rendered with their ids and are only marked
                            // with the hide style.
                            if (field.visible == false) {
                                css(GxFormHtmlDsl.Css.HIDE)
                            }
                            // Dividers render only an hr, with no name, value or description.
                            // Headers get the header style on top of the field style that
                            // addGxField adds.
                            when (field.type) {
                                GxFormFieldType.DIVIDER ->
                                    hr()
                                GxFormFieldType.HEADER -> {
                                    css(GxFormHtmlDsl.Css.HEADER)
                                    addGxField(field)
                                }
                                else -> {
                                    addGxField(field)
                                }
                            }
                        }
                    }
            }

            // bottom is appended inside the content div after the fieldset, not after the div
            // itself.
            bottom?.also { content.add(it) }
            document.toHtml()
        }
    }

    /**
     * & is replaced first so that the entities produced by the later replacements are not escaped
     * again; for example "<a>" becomes "&lt;a&gt;".
     */
    private fun escapeHtml(s: String): String =
        s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
            .replace("\"", "&quot;").replace("'", "&#39;")

    /**
     * Sets the element id to the field id, or to an empty string when the id is null. It then adds
     * one child div for each of name, value and description that is non-null, with ids suffixed
     * -name, -value and -desc and text passed through escapeHtml.
     */
    fun GxFormHtmlDsl.OpenElement.addGxField(field: GxFormField) {
        id = field.id ?: ""
        GxFormHtmlDsl.run {
            css(GxFormHtmlDsl.Css.FIELD)
            field.name?.also {
                div {
                    id = field.id + "-name"
                    css(GxFormHtmlDsl.Css.NAME)
                    text(escapeHtml(it))
                }
            }
            field.value?.also {
                div {
                    id = field.id + "-value"
                    css(GxFormHtmlDsl.Css.VALUE)
                    text(escapeHtml(it))
                }
            }
            field.desc?.also {
                div {
                    id = field.id + "-desc"
                    css(GxFormHtmlDsl.Css.DESC)
                    text(escapeHtml(it))
                }
            }
        }
    }
}
