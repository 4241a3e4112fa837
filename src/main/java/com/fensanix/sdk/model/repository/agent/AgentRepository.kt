package com.fensanix.sdk.model.repository.agent

import androidx.lifecycle.LiveData
import com.fensanix.sdk.model.pojo.agent.Agent

interface AgentRepository {
    val observableState: LiveData<AgentState>
    fun getAgent(id: String): Agent?
    /** Adds or changes an agent (from atom/user.* frames); kept in the database for later sessions. */
    fun updateAgent(agent: Agent)
    fun setOnline(online: Boolean)
    fun clear()
}
