package app.util2

import androidx.sqlite.SQLiteStatement

/** Room's getColumnIndexOrThrow, as the generated DAO code calls it. */
object CursorColumns {
    @JvmStatic
    fun getColumnIndexOrThrow(statement: SQLiteStatement, name: String): Int =
        androidx.room.util.getColumnIndexOrThrow(statement, name)
}
