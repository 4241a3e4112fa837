/*
 * Contract for tracking which agents are typing and what they typed, observed as LiveData.
 */
package com.fensanix.sdk.model.repository.typing

import androidx.lifecycle.LiveData

interface TypingRepository {
    val observableState: LiveData<TypingState>
    fun addTyping(agentId: Long)
    fun removeTyping(agentId: Long)
    fun setTypingText(agentId: Long, text: String)
    fun clear()
}
