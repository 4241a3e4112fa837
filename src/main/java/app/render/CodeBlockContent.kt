package app.render

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import app.util2.CodeBlock

/**
 * A pair of code block render functions, [Default] and [Alternate].
 *
 * Each invocation takes the code, its language and the text style,
 * and renders the code with [CodeBlock].
 */
class CodeBlockContent private constructor(private val mode: Int) {

    companion object {

        /**
         * Mode 0 selects the first branch of invoke.
         */
        val Default = CodeBlockContent(0)

        val Alternate = CodeBlockContent(1)
    }

    /**
     * @param textStyle The text style to use when rendering the code block.
     */
    @Composable
    operator fun invoke(code: String, language: String?, textStyle: TextStyle) {
        // Both modes call CodeBlock with the same arguments. The language parameter is never
        // passed on, so it has no effect on the output.
        when (mode) {
            0 -> CodeBlock(code, textStyle)
            else -> CodeBlock(code, textStyle)
        }
    }
}
