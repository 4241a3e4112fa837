package app.util2

import androidx.room.util.getColumnIndex
import androidx.sqlite.SQLiteStatement

/** Room's columnIndexOf (the column's index in a statement's result, -1 when absent). */
object w0_2 {
    @JvmStatic
    fun b(statement: SQLiteStatement, name: String): Int = getColumnIndex(statement, name)
}
