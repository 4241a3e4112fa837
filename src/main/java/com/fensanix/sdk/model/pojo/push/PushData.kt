/*
 * Builds the payload for a chat message push from a U recipient block and a Notification,
 * replacing each null input with an empty string.
 */
package com.fensanix.sdk.model.pojo.push

import com.fensanix.sdk.model.pojo.agent.Agent
import com.fensanix.sdk.model.pojo.socket.SocketMessage

data class PushData (
    val u: U,
    val notification: Notification
) {
    companion object {
        /**
         * pushId is always empty; args are the agent name, then the message data.
         */
        fun map(agent: Agent?, message: SocketMessage?): PushData {
            val u = U(
                pushId = "",
                user = agent?.id ?: ""
            )

            val notification = Notification(
                key = "JV_MESSAGE",
                args = listOf(
                    agent?.name ?: "",
                    message?.data ?: ""
                )
            )

            return PushData(
                u = u,
                notification = notification
            )
        }
    }
}
