/*
 * Event payload carrying a string-to-string parameter map under a fixed serial name.
 */
package app.session

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.sellenex.kmp.sg.SEventBusExternal.Test")
internal data class Test(val params: Map<String, String>) : EventPayload
