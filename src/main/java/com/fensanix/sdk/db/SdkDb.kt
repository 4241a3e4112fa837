/*
 * Abstract Room database that exposes the agent DAO, with its schema version and file name kept as
 * constants.
 */
package com.fensanix.sdk.db

import androidx.room.RoomDatabase
import com.fensanix.sdk.db.dao.AgentDao

abstract class SdkDb : RoomDatabase() {
    abstract fun agentDao(): AgentDao

    companion object {
        const val DATABASE_VERSION = 1
        const val DATABASE_NAME = "jivo-sdk-db"
    }

}
