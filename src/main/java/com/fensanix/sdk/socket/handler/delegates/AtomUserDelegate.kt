/*
 * Applies agent-profile frames to the agent repository. handle takes the sender id and the
 * payload, and the frame type then picks one update. A type not listed matches no branch and
 * changes nothing.
 */
package com.fensanix.sdk.socket.handler.delegates

import com.fensanix.sdk.model.pojo.agent.Agent
import com.fensanix.sdk.model.pojo.socket.SocketMessage
import com.fensanix.sdk.model.repository.agent.AgentRepository
import com.fensanix.sdk.socket.handler.SocketMessageDelegate

/** "atom/user.name" / ".title" / ".photo" / ".status": what an agent ([SocketMessage.from]) is like. */
class AtomUserDelegate(private val agentRepository: AgentRepository) : SocketMessageDelegate {

    override fun handle(message: SocketMessage) {
        val id = message.from ?: return
        // A missing payload becomes "", so a name frame with no data writes an empty name. A
        // status frame counts as online only for exactly "online", so "Online" or "" gives false.
        val value = message.data.orEmpty()
        when (message.type) {
            "atom/user.name" -> agentRepository.updateAgent(Agent(id, name = value))
            "atom/user.title" -> agentRepository.updateAgent(Agent(id, title = value))
            "atom/user.photo" -> agentRepository.updateAgent(Agent(id, photo = value))
            "atom/user.status" -> agentRepository.setOnline(value == "online")
        }
    }
}
