package com.fensanix.sdk.model.repository.agent

import com.fensanix.sdk.model.pojo.agent.Agent

/** The chat's agents by id, and whether any agent is [online]. */
data class AgentState(
    val agents: Map<String, Agent> = emptyMap(),
    val online: Boolean = false
)
