/*
 * Opens the library's Room database and hands out its agent DAO. With the destructive migration
 * fallback, a schema version change drops the stored agents instead of failing to open.
 */
package com.fensanix.sdk.di.modules

import androidx.room.Room
import com.fensanix.sdk.db.SdkDb
import com.fensanix.sdk.db.dao.AgentDao
import com.fensanix.sdk.model.SdkContext

class DbModule {
    fun provideSdkDb(sdkContext: SdkContext): SdkDb =
        Room.databaseBuilder(sdkContext.appContext, SdkDb::class.java, SdkDb.DATABASE_NAME)
            .fallbackToDestructiveMigration()
            .build()

    fun provideAgentsDao(db: SdkDb): AgentDao = db.agentDao()
}
