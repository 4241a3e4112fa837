/*
 * Adapts a StructureBuilder to the ActionConverter and ServiceKind interfaces by forwarding every
 * call to the wrapped builder.
 */
package app.form.builders

import formatcore.FormatStructure
import formatcore.StructureBuilder

class BuilderDelegate(@JvmField val actualBuilder: StructureBuilder) : ActionConverter, ServiceKind {

    override fun builder(): StructureBuilder {
        return actualBuilder
    }

    override fun add(structure: FormatStructure) {
        actualBuilder.add(structure)
    }

    /**
     * Builds a fresh StructureBuilder(0) instead of sharing actualBuilder, so structures added
     * through the new delegate never reach this one.
     */
    override fun createEmpty(): ActionConverter {
        return BuilderDelegate(StructureBuilder(0))
    }
}
