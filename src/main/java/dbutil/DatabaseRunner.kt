package dbutil

import androidx.room.RoomDatabase
import androidx.sqlite.SQLiteConnection

/** Room's DBUtil.performBlocking, as the generated DAO code calls it. */
object DatabaseRunner {
    @JvmStatic
    fun <R> performBlocking(
        db: RoomDatabase,
        isReadOnly: Boolean,
        inTransaction: Boolean,
        block: (SQLiteConnection) -> R,
    ): R = androidx.room.util.performBlocking(db, isReadOnly, inTransaction, block)
}
