package com.fensanix.sdk.db.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Row of the `agent` table, keyed by id, with three non-null text columns.
 */
@Entity(tableName = "agent")
data class DbAgent(
    @PrimaryKey val id: Long,
    val name: String,
    val title: String,
    val photo: String
)
