package events

import app.network2.SseEvent

/**
 * Command that keeps the received SseEvent whole in message.
 */
data class Unknown(val message: SseEvent) : Command
