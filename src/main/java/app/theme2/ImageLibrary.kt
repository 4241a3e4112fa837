/*
 * Holds a three-level map of JsonElement values keyed by strings, empty by default. Its companion
 * creates the map's serializer lazily, and ImageLibrarySerializer reads it from there.
 */
package app.theme2

import kotlin.LazyThreadSafetyMode
import kotlin.collections.emptyMap
import kotlinx.serialization.Serializable
import app.toast.SwitchSupplier
import kotlinx.serialization.json.JsonElement

@Serializable(with = ImageLibrarySerializer::class)
data class ImageLibrary constructor(val map: Map<String, Map<String, Map<String, JsonElement>>> = emptyMap()) {
    override fun toString(): String = "GxAppThemeImagesLib(map=$map)"

    companion object {
        // Lazily created serializer for the "map" element
        val childSerializers = arrayOf(lazy(LazyThreadSafetyMode.PUBLICATION, SwitchSupplier(19)))
    }
}
