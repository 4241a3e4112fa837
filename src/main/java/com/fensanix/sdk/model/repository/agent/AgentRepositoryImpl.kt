/*
 * Keeps the chat's agents and the online flag in a StateRepository, loads the stored agents from
 * the database at construction and writes each changed agent back to it. Every change is queued on
 * the repository thread, while getAgent reads the current state directly.
 */
package com.fensanix.sdk.model.repository.agent

import com.fensanix.sdk.db.SdkDb
import com.fensanix.sdk.db.entities.DbAgent
import com.fensanix.sdk.model.pojo.agent.Agent
import com.fensanix.sdk.model.repository.StateRepository
import com.fensanix.sdk.support.async.Schedulers

class AgentRepositoryImpl(
    schedulers: Schedulers,
    private val db: SdkDb?
) : StateRepository<AgentState>(schedulers, "Agent", AgentState()), AgentRepository {

    /**
     * This action is queued first, so it runs before any update queued later; a null db or a
     * failing query throws inside runCatching and leaves the map empty.
     */
    init {
        // Agents known from earlier sessions, so their names show in the history at once.
        updateStateInRepositoryThread { action ->
            action.transform { state ->
                val stored = runCatching { db!!.agentDao().getAgents() }.getOrDefault(emptyList())
                (state as AgentState).copy(agents = stored.associate { it.id.toString() to Agent(it.id.toString(), it.name, it.title, it.photo) })
            }
        }
    }

    override fun getAgent(id: String): Agent? = state.agents[id]

    override fun updateAgent(agent: Agent) = updateStateInRepositoryThread { action ->
        action.transform { state ->
            val current = (state as AgentState).agents[agent.id]
            // Blank fields of the incoming agent keep the stored values: stored name "X" and title
            // "Y" with incoming name "" and title "Z" give name "X" and title "Z".
            val merged = if (current == null) agent else current.copy(
                name = agent.name.ifEmpty { current.name },
                title = agent.title.ifEmpty { current.title },
                photo = agent.photo.ifEmpty { current.photo }
            )
            state.copy(agents = state.agents + (agent.id to merged))
        }
        action.doAfter { state ->
            val saved = (state as AgentState).agents[agent.id] ?: return@doAfter Unit
            // The database key is a Long, so an id that is not a number stays in memory only.
            val id = saved.id.toLongOrNull() ?: return@doAfter Unit
            // Each write has its own runCatching, so a failing insert does not stop the update.
            runCatching { db!!.agentDao().insert(DbAgent(id, saved.name, saved.title, saved.photo)) }
            runCatching { db!!.agentDao().update(DbAgent(id, saved.name, saved.title, saved.photo)) }
        }
    }

    override fun setOnline(online: Boolean) = updateStateInRepositoryThread { action ->
        action.transform { if (online) u(it as AgentState) else p(it as AgentState) }
    }

    override fun clear() = updateStateInRepositoryThread { action -> i(action) }

    companion object {
        @JvmStatic
        fun i(action: StateRepository.Action) {
            action.transform { m(it as AgentState) }
        }

        @JvmStatic
        fun m(state: AgentState): AgentState = AgentState()

        @JvmStatic
        fun p(state: AgentState): AgentState = state.copy(online = false)

        @JvmStatic
        fun u(state: AgentState): AgentState = state.copy(online = true)
    }
}
