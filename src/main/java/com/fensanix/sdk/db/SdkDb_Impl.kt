package com.fensanix.sdk.db

import androidx.room.RoomOpenDelegate.ValidationResult as i0_2
import androidx.room.RoomOpenDelegate as j0_2
import androidx.room.InvalidationTracker as m_2
import com.fensanix.sdk.db.dao.AgentDao
import com.fensanix.sdk.db.dao.AgentDao_Impl
import androidx.sqlite.execSQL
import app.util2.w0_2
import r7.e_2
import r7.f_2
import androidx.room.util.TableInfo
import androidx.sqlite.SQLiteConnection as a_2
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import kotlin.reflect.KClass

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
internal class SdkDb_Impl : SdkDb() {
  /**
   * Created on first access and then reused, so every agentDao call returns the same instance.
   */
  private val _agentDao: Lazy<AgentDao> = lazy {
    AgentDao_Impl(this)
  }


  /**
   * Takes version 1 and two identity hashes; Room compares the stored hash with these to detect a
   * changed schema.
   */
  override fun createOpenDelegate(): j0_2 = object : j0_2(1, "f7a4e36ce8c5fb2621ccc18f3ee5a602",
      "8e30239581c74c6e901fc79efcbeac38") {
    public override fun createAllTables(connection: a_2) {
      // All four columns are NOT NULL, and id alone is the primary key.
      connection.execSQL("CREATE TABLE IF NOT EXISTS `agent` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `title` TEXT NOT NULL, `photo` TEXT NOT NULL, PRIMARY KEY(`id`))")
      connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
      // Row 42 records the identity hash that Room checks when the database is opened again.
      connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f7a4e36ce8c5fb2621ccc18f3ee5a602')")
    }

    public override fun dropAllTables(connection: a_2) {
      connection.execSQL("DROP TABLE IF EXISTS `agent`")
    }

    public override fun onCreate(connection: a_2) {
    }

    public override fun onOpen(connection: a_2) {
      // Starts tracking changes to the agent table on this connection once it is open.
      internalInitInvalidationTracker(connection)
    }

    // Collects trigger names first and drops them afterwards, so the reading statement is closed
    // before any DROP runs.
    public override fun onPreMigrate(connection: a_2) {
      // Drop leftover FTS content sync triggers before migrating
      val existingTriggers = buildList<String> {
        connection.prepare("SELECT name FROM sqlite_master WHERE type = 'trigger'").use { statement ->
          while (statement.step()) {
            add(statement.getText(0))
          }
        }
      }
      for (trigger in existingTriggers) {
        // Other triggers in the database are left in place.
        if (trigger.startsWith("room_fts_content_sync_")) {
          connection.execSQL("DROP TRIGGER IF EXISTS " + trigger)
        }
      }
    }

    public override fun onPostMigrate(connection: a_2) {
    }

    public override fun onValidateSchema(connection: a_2): i0_2 {
      val columnsAgent: MutableMap<String, f_2> = mutableMapOf<String, f_2>()
      columnsAgent.put("id", f_2("id", 1, 1, "INTEGER", true, null))
      columnsAgent.put("name", f_2("name", 0, 1, "TEXT", true, null))
      columnsAgent.put("title", f_2("title", 0, 1, "TEXT", true, null))
      columnsAgent.put("photo", f_2("photo", 0, 1, "TEXT", true, null))
      val foreignKeysAgent: MutableSet<TableInfo.ForeignKey> = mutableSetOf<TableInfo.ForeignKey>()
      val indicesAgent: MutableSet<TableInfo.Index> = mutableSetOf<TableInfo.Index>()
      val _infoAgent: TableInfo = TableInfo("agent", columnsAgent, foreignKeysAgent, indicesAgent)

      // Read the table's actual schema from the database
      val existingColumns: Map<String, f_2> = connection.prepare("PRAGMA table_info(`agent`)").use { statement ->
        if (!statement.step()) {
          emptyMap()
        } else {
          val nameIndex = w0_2.b(statement, "name")
          val typeIndex = w0_2.b(statement, "type")
          val notNullIndex = w0_2.b(statement, "notnull")
          val primaryKeyIndex = w0_2.b(statement, "pk")
          val defaultValueIndex = w0_2.b(statement, "dflt_value")
          buildMap<String, f_2> {
            do {
              val name = statement.getText(nameIndex)
              val type = statement.getText(typeIndex)
              val notNull = statement.getLong(notNullIndex) != 0L
              // pk is 0 for non-key columns and the 1-based key position otherwise, for example 1
              // for id.
              val primaryKeyPosition = statement.getLong(primaryKeyIndex).toInt()
              // A SQL NULL default is passed as null, the same last argument the expected columns
              // use.
              val defaultValue = if (statement.isNull(defaultValueIndex)) null else statement.getText(defaultValueIndex)
              put(name, f_2(name, primaryKeyPosition, 2, type, notNull, defaultValue))
            } while (statement.step())
          }
        }
      }

      val existingForeignKeys: Set<TableInfo.ForeignKey> = connection.prepare("PRAGMA foreign_key_list(`agent`)").use { statement ->
        val idIndex = w0_2.b(statement, "id")
        val sequenceIndex = w0_2.b(statement, "seq")
        val tableIndex = w0_2.b(statement, "table")
        val onDeleteIndex = w0_2.b(statement, "on_delete")
        val onUpdateIndex = w0_2.b(statement, "on_update")
        val sequences = e_2.a(statement)
        // Rewinds the statement so the loop below walks every foreign key row from the first one.
        statement.reset()
        buildSet<TableInfo.ForeignKey> {
          while (statement.step()) {
            // Only the first column of each foreign key starts a new entry
            if (statement.getLong(sequenceIndex) != 0L) {
              continue
            }
            // Rows sharing this id form one composite key, and their column pairs come from the
            // entries of sequences with a matching id.
            val id = statement.getLong(idIndex).toInt()
            val fromColumns = ArrayList<String>()
            val toColumns = ArrayList<String>()
            for (sequence in sequences.filter { it.c == id }) {
              fromColumns.add(sequence.e)
              toColumns.add(sequence.q)
            }
            add(TableInfo.ForeignKey(statement.getText(tableIndex), statement.getText(onDeleteIndex), statement.getText(onUpdateIndex),
                fromColumns, toColumns))
          }
        }
      }

      // Yields null rather than a partial set when index_list lacks a needed column or an index
      // cannot be read.
      val existingIndices: Set<TableInfo.Index>? = connection.prepare("PRAGMA index_list(`agent`)").use indexList@{ statement ->
        val nameIndex = w0_2.b(statement, "name")
        val originIndex = w0_2.b(statement, "origin")
        val uniqueIndex = w0_2.b(statement, "unique")
        if (nameIndex == -1 || originIndex == -1 || uniqueIndex == -1) {
          return@indexList null
        }
        buildSet<TableInfo.Index> {
          while (statement.step()) {
            // Only indices created by CREATE INDEX are compared
            if ("c" != statement.getText(originIndex)) {
              continue
            }
            val index = e_2.b(connection, statement.getText(nameIndex), statement.getLong(uniqueIndex) == 1L)
                ?: return@indexList null
            add(index)
          }
        }
      }

      val _existingAgent: TableInfo = TableInfo("agent", existingColumns, existingForeignKeys, existingIndices)
      // Any difference in columns, keys or indices fails validation, with a message that prints
      // both schemas.
      if (!_infoAgent.equals(_existingAgent)) {
        return i0_2(false, "agent(com.fensanix.sdk.db.entities.DbAgent).\n" + " Expected:\n" + _infoAgent + "\n" + " Found:\n" + _existingAgent)
      }
      return i0_2(true, null)
    }
  }

  /**
   * Clears agent, the only table listed, through the base class helper.
   */
  public override fun clearAllTables() {
    super.performClear(false, "agent")
  }

  /**
   * There are no shadow tables or views, so the tracker observes only the agent table.
   */
  public override fun createInvalidationTracker(): m_2 {
    val shadowTablesMap: MutableMap<String, String> = mutableMapOf<String, String>()
    val viewTables: MutableMap<String, Set<String>> = mutableMapOf<String, Set<String>>()
    return m_2(this, shadowTablesMap, viewTables, "agent")
  }

  /**
   * Reports the converters that AgentDao_Impl needs, keyed by the DAO interface.
   */
  public override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf<KClass<*>,
        List<KClass<*>>>()
    _typeConvertersMap.put(AgentDao::class, AgentDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * The set is empty because the database defines no auto-migration specs.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf<KClass<out AutoMigrationSpec>>()
    return _autoMigrationSpecsSet
  }

  public override
      /**
       * No auto-migrations are produced for this schema, so the list stays empty.
       */
      fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>,
      AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf<Migration>()
    return _autoMigrations
  }

  public override fun agentDao(): AgentDao = _agentDao.value
}
