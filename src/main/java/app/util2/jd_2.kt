package app.util2

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

/** Room's SQLite.execSQL as the generated database code names it: (sql, connection). */
object jd_2 {
    @JvmStatic
    fun a(sql: String, connection: SQLiteConnection) = connection.execSQL(sql)
}
