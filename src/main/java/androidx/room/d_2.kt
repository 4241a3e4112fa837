/*
 * Runs one SQL statement per entity: subclasses supply the SQL text and the binding, and the
 * methods here prepare the statement, bind each entity, step the statement and add up the value
 * that mb.v0_2.c returns for the connection.
 */
package androidx.room

abstract class d_2 {
    abstract fun createQuery(): String

    abstract fun bind(statement: androidx.sqlite.SQLiteStatement, value: Any)

    fun handle(connection: androidx.sqlite.SQLiteConnection, entity: Any?): Int {
        // A null entity returns 0 without preparing anything; otherwise each call prepares a fresh
        // statement, which use closes.
        if (entity == null) return 0
        connection.q0(createQuery()).use { statement ->
            bind(statement, entity)
            statement.l0()
        }
        return mb.v0_2.c(connection)
    }

    fun handleMultiple(connection: androidx.sqlite.SQLiteConnection, iterable: Iterable<Any?>?): Int {
        if (iterable == null) return 0
        var changes = 0
        connection.q0(createQuery()).use { statement ->
            for (entity in iterable) {
                if (entity == null) continue
                bind(statement, entity)
                statement.l0()
                // reset lets the one prepared statement be rebound for the next entity, while null
                // elements are skipped and add nothing; an empty input returns 0.
                statement.reset()
                changes += mb.v0_2.c(connection)
            }
        }
        return changes
    }

    fun handleMultiple(connection: androidx.sqlite.SQLiteConnection, array: Array<Any?>?): Int {
        if (array == null) return 0
        var changes = 0
        connection.q0(createQuery()).use { statement ->
            for (entity in array) {
                if (entity == null) continue
                bind(statement, entity)
                statement.l0()
                statement.reset()
                changes += mb.v0_2.c(connection)
            }
        }
        return changes
    }
}
