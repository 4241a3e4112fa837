package events

import app.network2.SSEvent

/**
 * Command that keeps the received SSEvent whole in message.
 */
data class Unknown(val message: SSEvent) : Command
