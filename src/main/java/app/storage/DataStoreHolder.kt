/*
 * Builds one Preferences DataStore per holder. The store is backed by a file named after name,
 * runs its work on an IO scope, and gets the migrations produced from the context during
 * construction. runTransaction runs the s0_2 block synchronously on the calling thread, and the
 * companion exposes a reflective reference to the dataStore getter.
 */
package app.storage

import android.content.Context

import androidx.room.s0_2
import androidx.room.w_2

import kotlin.reflect.KProperty
import kotlin.jvm.internal.PropertyReference2Impl
import kotlin.jvm.internal.Reflection

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking

import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences as b_2
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import java.io.File

/**
 * Holds a named data store whose work runs on the IO dispatcher.
 */
class DataStoreHolder(
    context: Context,
    val name: String
) {
    val threadLocalDataStore = ThreadLocal<Any?>()
    val dataStore: DataStore<Preferences>

    init {
        val migrations = w_2(this, 21)
        // SupervisorJob stops one failed child from cancelling the scope that the store uses for
        // all of its IO.
        val coroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
        // For name "settings" the file is filesDir/datastore/settings.preferences_pb. DataStore
        // allows only one active instance per file in a process, so two holders with the same name
        // clash.
        @Suppress("UNCHECKED_CAST")
        dataStore = PreferenceDataStoreFactory.create(null, migrations.invoke(context) as List<DataMigration<Preferences>>, coroutineScope) { File(context.applicationContext.filesDir, "datastore/$name.preferences_pb") }
    }

    @Throws(InterruptedException::class)
    fun runTransaction(transform: Function1<b_2, Unit>) {
        // runBlocking holds the caller until the block finishes, and it throws
        // InterruptedException if the thread is interrupted while waiting.
        runBlocking(block = s0_2(this, transform, null, 4))
    }

    companion object {
        @JvmField
        val delegatedProperties: Array<KProperty<*>> = arrayOf(
            Reflection.property2(
                PropertyReference2Impl(
                    DataStoreHolder::class.java,
                    "dataStore",
                    "getDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;",
                    0
                )
            )
        )
    }
}
