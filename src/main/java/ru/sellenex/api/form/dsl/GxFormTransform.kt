/*
 * Renders a form's signing data as Markdown text. transformToSignedLines picks the fields that
 * carry a SIGNING parameter and turns each into a GxSignedLine. transformSigningToMd then writes
 * an optional title heading and passes each line to one of two renderers: a heading-and-list
 * style, or a style that groups lines into tables. Both renderers append to the same list of
 * lines, which is joined with newlines at the end.
 */
package ru.sellenex.api.form.dsl

import ru.sellenex.api.form.GxForm
import ru.sellenex.api.form.GxFormParamKeyField
import ru.sellenex.api.form.GxSignedLine
import ru.sellenex.api.form.dsl.GxDslExtensions.getParam
import ru.sellenex.api.form.dsl.GxDslExtensions.toGxPossibleValue

object GxFormTransform {

    /**
     * Handles three cases. With no possible values it writes a heading one level below headerLevel
     * (for "###", "#### name") and no value. With maxPossibleValues <= 0 it writes a heading two
     * levels below with the value in bold. Otherwise it writes a heading, an optional list of
     * choices and the selected value. A description is written as a ">" blockquote.
     */
    private fun baseMarkdownSyntax(
        possibleValues: List<String>?,
        list: MutableList<String>,
        headerLevel: String,
        it: GxSignedLine,
        maxPossibleValues: Int
    ) {
        if (possibleValues == null) {
            list.add("$headerLevel# ${it.name}")
            it.desc?.let { desc -> list.add(">$desc") }
            list.add("")
        } else if (maxPossibleValues <= 0) {
            list.add("$headerLevel## ${it.name}: **${it.value}**")
            it.desc?.let { desc -> list.add(">$desc") }
            list.add("")
        } else {
            val count = possibleValues.size
            list.add("$headerLevel## ${it.name}")
            it.desc?.let { desc -> list.add(">$desc") }
            list.add("")
            // Choices are listed only when there are 1 to maxPossibleValues of them. With the
            // default of 5, a field with 6 choices shows only "Выбрано", the selected value.
            val hideValues = possibleValues.takeIf { count in 1..maxPossibleValues }
            if (hideValues != null) {
                list.add("Возможные значения:")
                hideValues.forEach { value -> list.add(" - $value") }
            }
            list.add("")
            list.add("Выбрано: **${it.value}**")
            list.add("")
        }
    }

    /**
     * Lines without possible values become headings. All other lines become table rows, and a
     * table header is written only when the previous entry does not start with "|". A run of
     * consecutive lines therefore shares one table, and a heading in between starts a new one.
     */
    private fun extendMarkdownSyntax(
        possibleValues: List<String>?,
        list: MutableList<String>,
        headerLevel: String,
        it: GxSignedLine,
        maxPossibleValues: Int
    ) {
        if (possibleValues == null) {
            list.add("$headerLevel# ${it.name}")
            it.desc?.let { desc -> list.add(">$desc") }
            list.add("")
        } else if (maxPossibleValues <= 0) {
            if (list.lastOrNull()?.startsWith("|") != true) {
                list.add("| Наименование | Выбрано |")
                list.add("|:----|----:|")
            }
            // The description is placed in the name cell after a <br/> break.
            list.add("| ${it.name}${it.desc?.let { "<br/>$it" } ?: ""} | **${it.value}** |")
        } else {
            val count = possibleValues.size
            if (list.lastOrNull()?.startsWith("|") != true) {
                list.add("| Наименование | Возможные значения | Выбрано |")
                list.add("|:----|:----|----:|")
            }
            // Choices fill a single cell separated by <br/>; the cell is left empty when the count
            // is outside 1..maxPossibleValues.
            val hideValues = possibleValues.takeIf { count in 1..maxPossibleValues }?.joinToString("<br/>")
            list.add("| ${it.name}${it.desc?.let { "<br/>$it" } ?: ""} | ${hideValues ?: ""} | **${it.value}** |")
        }
    }

    /**
     * Returns null when no field is signed. The title heading uses headerLevel itself and is
     * skipped when the title is null or empty, while every line is written at least one level
     * deeper.
     */
    fun GxForm.transformSigningToMd(
        baseSyntax: Boolean = true,
        headerLevel: String = "###",
        maxPossibleValues: Int = 5
    ): String? =
        transformToSignedLines().takeIf { it.isNotEmpty() }?.toMutableList()?.let {
            val list = mutableListOf<String>()
            title.takeIf { it?.isNotEmpty() == true }?.let {
                list.add("$headerLevel $it")
            }
            it.forEach {
                val level = headerLevel
                if (baseSyntax) baseMarkdownSyntax(it.possibleValues, list, level, it, maxPossibleValues)
                else extendMarkdownSyntax(it.possibleValues, list, level, it, maxPossibleValues)
            }
            list.joinToString("\n")
        }

    /** Строки подписи из полей с параметром SIGNING */
    fun GxForm.transformToSignedLines(): List<GxSignedLine> = fields.orEmpty().mapNotNull { field ->
        var signedLine: GxSignedLine? = null
        // The SIGNING parameter's value becomes the line's name; null fields and fields without it
        // are dropped by mapNotNull.
        val title = field?.getParam(GxFormParamKeyField.SIGNING)
        if (field != null && title != null) {
            val fieldDesc = field.desc
            // Choices whose conversion or name is null are left out.
            val possibleValues = field.possibleValues?.map { it.toGxPossibleValue()?.name }?.filterNotNull()
            // A missing value stays null for a field without choices but becomes "-" when choices
            // exist, e.g. an unanswered select.
            val value = field.value ?: run {
                val emptyChoices = field.possibleValues.isNullOrEmpty()
                if (emptyChoices) null else "-"
            }
            signedLine = GxSignedLine(title, fieldDesc, possibleValues, value)
        }
        signedLine
    }

}
