/*
 * Builds the default markdown text styles by copying each element style straight from
 * MarkdownStyleDefaults, from plain text and line ends through the six ATX and two setext heading
 * levels to tables and checkboxes.
 */
package app.util2

import styles.MarkdownStyleDefaults
import styles.MarkdownStyleHolder
import styles.MarkdownTextStyles

fun createDefaultStyles(): MarkdownTextStyles {
    // The link definition style is looked up but not passed on to the styles.
    val linkDefinition = MarkdownStyleHolder.linkDefinition
    // Each argument is named after the same-named default and filled from it, so changing one
    // element's look means replacing only that argument.
    return MarkdownTextStyles(
        text = MarkdownStyleDefaults.text,
        eol = MarkdownStyleDefaults.eol,
        codeFence = MarkdownStyleDefaults.codeFence,
        codeBlock = MarkdownStyleDefaults.codeBlock,
        heading1 = MarkdownStyleDefaults.heading1,
        heading2 = MarkdownStyleDefaults.heading2,
        heading3 = MarkdownStyleDefaults.heading3,
        heading4 = MarkdownStyleDefaults.heading4,
        heading5 = MarkdownStyleDefaults.heading5,
        heading6 = MarkdownStyleDefaults.heading6,
        setextHeading1 = MarkdownStyleDefaults.setextHeading1,
        setextHeading2 = MarkdownStyleDefaults.setextHeading2,
        blockQuote = MarkdownStyleDefaults.blockQuote,
        paragraph = MarkdownStyleDefaults.paragraph,
        orderedList = MarkdownStyleDefaults.orderedList,
        unorderedList = MarkdownStyleDefaults.unorderedList,
        image = MarkdownStyleDefaults.image,
        horizontalRule = MarkdownStyleDefaults.horizontalRule,
        table = MarkdownStyleDefaults.table,
        checkbox = MarkdownStyleDefaults.checkbox,
    )
}
