package markdown

import kotlinx.serialization.json.JsonConfiguration
import kotlinx.serialization.json.ClassDiscriminatorMode

/**
 * A named option with an enabled flag; [kind] selects how it is described.
 */
open class MarkdownOption(val name: String, val enabled: Boolean, val kind: Int) {
    /**
     * Enabled unless the flavor is NONE; kind 2 keeps the default toString.
     */
    constructor(configuration: JsonConfiguration) : this(
        configuration.classDiscriminator,
        configuration.classDiscriminatorMode != ClassDiscriminatorMode.NONE,
        2
    )

    /**
     * Only kind 0 gets the "Markdown:" label.
     */
    override fun toString(): String {
        return when (kind) {
            0 -> "Markdown:$name"
            else -> super.toString()
        }
    }

}
