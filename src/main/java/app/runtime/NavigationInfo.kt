/*
 * Holds a navigation target as a host, a name and a parameter map, serialized under a fixed serial
 * name.
 */
package app.runtime

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Serializable navigation information: host, target name and parameters.
 */
@Serializable
@SerialName("ru.sellenex.app.GxNavigationInfo")
data class NavigationInfo(
    val host: String,
    val name: String,
    val params: Map<String, String>,
) {
    /**
     * When the host is omitted, this fills in a fixed default host.
     */
    constructor(name: String, params: Map<String, String>) : this("service.example", name, params)

    override fun toString(): String = "GxNavigationInfo(host=$host, name=$name, params=$params)"
}
