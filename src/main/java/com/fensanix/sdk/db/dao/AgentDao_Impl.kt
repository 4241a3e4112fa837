/*
 * Implements AgentDao over the `agent` table by running each call as a blocking operation on the
 * RoomDatabase and handing the connection to companion helpers. Reads prepare a SELECT, look up
 * the four column positions once, then step through rows to build DbAgent objects. Writes go
 * through two adapters built in init: one inserts only when the id is new, the other rewrites the
 * row with a matching id. Each prepared statement is closed in a finally block, so a thrown error
 * still releases it.
 */
package com.fensanix.sdk.db.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import com.fensanix.sdk.db.entities.DbAgent
import app.util2.CursorColumns
import dbutil.DatabaseRunner
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

public class AgentDao_Impl(
  private val __db: RoomDatabase,
) : AgentDao {
  /**
   * Built once in init and reused for every insert; it binds the four DbAgent fields in the same
   * order as the INSERT's column list.
   */
  private val __insertAdapterOfDbAgent: EntityInsertAdapter<DbAgent>

  private val __updateAdapterOfDbAgent: EntityDeleteOrUpdateAdapter<DbAgent>
  init {
    this.__insertAdapterOfDbAgent = object : EntityInsertAdapter<DbAgent>() {
      // OR IGNORE means a row whose primary key already exists stays as it is and no error is
      // raised, so insert never overwrites an existing agent.
      protected override fun createQuery(): String = "INSERT OR IGNORE INTO `agent` (`id`,`name`,`title`,`photo`) VALUES (?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: DbAgent) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.name)
        statement.bindText(3, entity.title)
        statement.bindText(4, entity.photo)
      }
    }
    this.__updateAdapterOfDbAgent = object : EntityDeleteOrUpdateAdapter<DbAgent>() {
      // OR ABORT makes a constraint conflict fail the statement; if no row has the given id,
      // nothing changes.
      protected override fun createQuery(): String = "UPDATE OR ABORT `agent` SET `id` = ?,`name` = ?,`title` = ?,`photo` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: DbAgent) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.name)
        statement.bindText(3, entity.title)
        statement.bindText(4, entity.photo)
        // The fifth placeholder is the WHERE id, so the entity's own primary key picks the row: an
        // agent with id 7 updates only row 7.
        statement.bindLong(5, entity.id)
      }
    }
  }

  public override fun getAgents(): List<DbAgent> {
    // Reads pass true, false to performBlocking while writes pass false, true; the lambda receives
    // the connection that the helpers run on.
    return DatabaseRunner.performBlocking(__db, true, false) { _connection -> queryAllAgents(_connection) }
  }

  public override fun findAgentById(id: Long): DbAgent {
    // Throws instead of returning null when no agent has this id; see readAgentById.
    return DatabaseRunner.performBlocking(__db, true, false) { _connection -> queryAgentById(id, _connection) }
  }

  public override fun insert(agent: DbAgent) {
    return DatabaseRunner.performBlocking(__db, false, true) { _connection -> runInsertAgent(this, agent, _connection) }
  }

  public override fun update(agent: DbAgent) {
    return DatabaseRunner.performBlocking(__db, false, true) { _connection -> runUpdateAgent(this, agent, _connection) }
  }

  public companion object {
    /**
     * Empty because every column maps straight to Long or String.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()

    internal fun queryAllAgents(_connection: SQLiteConnection): List<DbAgent> {
      // SELECT * with no ORDER BY, so rows come in the order SQLite returns them, and an empty
      // table gives an empty list.
      val _sql: String = "SELECT * FROM agent"
      return readAllAgents(_sql, _connection)
    }

    private fun runUpdateAgent(
      `$this`: AgentDao_Impl,
      agent: DbAgent,
      _connection: SQLiteConnection,
    ) {
      // Takes the DAO instance explicitly because companion code has no implicit receiver for the
      // instance's adapters.
      return updateAgentOnConnection(`$this`, agent, _connection)
    }

    private fun queryAgentById(id: Long, _connection: SQLiteConnection): DbAgent {
      val _sql: String = "SELECT * FROM agent WHERE id = ?"
      return readAgentById(_sql, id, _connection)
    }

    private fun runInsertAgent(
      `$this`: AgentDao_Impl,
      agent: DbAgent,
      _connection: SQLiteConnection,
    ) {
      return insertAgentOnConnection(`$this`, agent, _connection)
    }

    private fun readAgentById(
      _sql: String,
      id: Long,
      _connection: SQLiteConnection,
    ): DbAgent {
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // SQLite parameter indexes start at 1, and this query has only that one placeholder.
        _stmt.bindLong(_argIndex, id)
        // Column positions are found by name before stepping, so reading the row below does not
        // depend on the table's column order.
        val _cursorIndexOfId: Int = CursorColumns.getColumnIndexOrThrow(_stmt, "id")
        val _cursorIndexOfName: Int = CursorColumns.getColumnIndexOrThrow(_stmt, "name")
        val _cursorIndexOfTitle: Int = CursorColumns.getColumnIndexOrThrow(_stmt, "title")
        val _cursorIndexOfPhoto: Int = CursorColumns.getColumnIndexOrThrow(_stmt, "photo")
        val _result: DbAgent?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_cursorIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_cursorIndexOfName)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_cursorIndexOfTitle)
          val _tmpPhoto: String
          _tmpPhoto = _stmt.getText(_cursorIndexOfPhoto)
          _result = DbAgent(_tmpId,_tmpName,_tmpTitle,_tmpPhoto)
        } else {
          _result = null
        }
        // A missing row becomes an IllegalStateException from error(), because the return type is
        // a non-null DbAgent; callers asking for an id that may not exist must catch it.
        if (_result == null) {
          error("The query result was empty, but expected a single row to return a NON-NULL object of type <com.fensanix.sdk.db.entities.DbAgent>.")
        }
        return _result
      } finally {
        _stmt.close()
      }
    }

    private fun readAllAgents(_sql: String, _connection: SQLiteConnection): List<DbAgent> {
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _cursorIndexOfId: Int = CursorColumns.getColumnIndexOrThrow(_stmt, "id")
        val _cursorIndexOfName: Int = CursorColumns.getColumnIndexOrThrow(_stmt, "name")
        val _cursorIndexOfTitle: Int = CursorColumns.getColumnIndexOrThrow(_stmt, "title")
        val _cursorIndexOfPhoto: Int = CursorColumns.getColumnIndexOrThrow(_stmt, "photo")
        val _result: MutableList<DbAgent> = mutableListOf<DbAgent>()
        // Each step moves to the next row and the loop stops when step returns false, so three
        // stored agents give a three-element list.
        while (_stmt.step()) {
          val _item: DbAgent
          val _tmpId: Long
          _tmpId = _stmt.getLong(_cursorIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_cursorIndexOfName)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_cursorIndexOfTitle)
          val _tmpPhoto: String
          _tmpPhoto = _stmt.getText(_cursorIndexOfPhoto)
          _item = DbAgent(_tmpId,_tmpName,_tmpTitle,_tmpPhoto)
          _result.add(_item)
        }
        return _result
      } finally {
        _stmt.close()
      }
    }

    private fun insertAgentOnConnection(
      `$this`: AgentDao_Impl,
      agent: DbAgent,
      _connection: SQLiteConnection,
    ) {
      `$this`.__insertAdapterOfDbAgent.insert(_connection, agent)
    }

    private fun updateAgentOnConnection(
      `$this`: AgentDao_Impl,
      agent: DbAgent,
      _connection: SQLiteConnection,
    ) {
      // Runs the adapter's UPDATE for this single entity on the connection it was given.
      `$this`.__updateAdapterOfDbAgent.handle(_connection, agent)
    }
  }
}
