/*
 * Event payload carrying a bind result string, serialized under a fixed name.
 */
package app.session

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.sellenex.kmp.sg.SEventBusExternal.AddTemplate")
internal data class AddTemplate(val bindResult: String) : EventPayload
