package r7

import androidx.room.util.TableInfo
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

/** Room's schema description types, as the generated database code names them. */
typealias f_2 = TableInfo.Column

/** A column in the generated code's argument order: (name, primary key position, created from, type, not null, default). */
fun f_2(name: String, primaryKeyPosition: Int, createdFrom: Int, type: String, notNull: Boolean, defaultValue: String?): TableInfo.Column =
    TableInfo.Column(name, type, notNull, primaryKeyPosition, defaultValue, createdFrom)

/** One column pair of a foreign key: [c] the key id, [d] its position, [e] the local and [q] the referenced column. */
class ForeignKeySequence(val c: Int, val d: Int, val e: String, val q: String) : Comparable<ForeignKeySequence> {
    override fun compareTo(other: ForeignKeySequence): Int {
        val byId = c - other.c
        return if (byId == 0) d - other.d else byId
    }
}

/** Reads a table's foreign keys and indices the way Room validates a schema. */
object e_2 {
    /** The column pairs of every foreign key in a PRAGMA foreign_key_list result, sorted by key and position. */
    @JvmStatic
    fun a(statement: SQLiteStatement): List<ForeignKeySequence> {
        val idIndex = androidx.room.util.getColumnIndex(statement, "id")
        val seqIndex = androidx.room.util.getColumnIndex(statement, "seq")
        val fromIndex = androidx.room.util.getColumnIndex(statement, "from")
        val toIndex = androidx.room.util.getColumnIndex(statement, "to")
        val result = mutableListOf<ForeignKeySequence>()
        while (statement.step()) {
            result.add(
                ForeignKeySequence(
                    statement.getLong(idIndex).toInt(),
                    statement.getLong(seqIndex).toInt(),
                    statement.getText(fromIndex),
                    statement.getText(toIndex),
                )
            )
        }
        return result.sorted()
    }

    /** The index [name] (PRAGMA index_xinfo), or null when its columns cannot be read. */
    @JvmStatic
    fun b(connection: SQLiteConnection, name: String, unique: Boolean): TableInfo.Index? {
        connection.prepare("PRAGMA index_xinfo(`$name`)").use { statement ->
            val seqnoIndex = androidx.room.util.getColumnIndex(statement, "seqno")
            val cidIndex = androidx.room.util.getColumnIndex(statement, "cid")
            val nameIndex = androidx.room.util.getColumnIndex(statement, "name")
            val descIndex = androidx.room.util.getColumnIndex(statement, "desc")
            if (seqnoIndex == -1 || cidIndex == -1 || nameIndex == -1 || descIndex == -1) {
                return null
            }
            val columnsMap = mutableMapOf<Int, String>()
            val ordersMap = mutableMapOf<Int, String>()
            while (statement.step()) {
                // Auxiliary columns (cid < 0) are not part of the index.
                if (statement.getLong(cidIndex).toInt() < 0) continue
                val seq = statement.getLong(seqnoIndex).toInt()
                columnsMap[seq] = statement.getText(nameIndex)
                ordersMap[seq] = if (statement.getLong(descIndex) > 0) "DESC" else "ASC"
            }
            val columns = columnsMap.entries.sortedBy { it.key }.map { it.value }
            val orders = ordersMap.entries.sortedBy { it.key }.map { it.value }
            return TableInfo.Index(name, unique, columns, orders)
        }
    }
}
