package com.fensanix.sdk.model.repository.typing

/** Which agents are typing now ([agentIds]) and what they typed so far ([texts]), by agent id. */
data class TypingState(
    val agentIds: Set<Long> = emptySet(),
    val texts: Map<Long, String> = emptyMap()
)
