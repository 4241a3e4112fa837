package com.fensanix.sdk.db.dao

import com.fensanix.sdk.db.entities.DbAgent

/** The chat agents seen so far (name, title, photo), kept between sessions. */
interface AgentDao {
    fun getAgents(): List<DbAgent>

    fun findAgentById(id: Long): DbAgent

    fun insert(agent: DbAgent)

    fun update(agent: DbAgent)
}
