package sqlite

/** A connection to the database, as the generated DAO code names it (androidx.sqlite). */
typealias DbConnection = androidx.sqlite.SQLiteConnection

/** A prepared statement and its result rows, as the generated DAO code names it (androidx.sqlite). */
typealias DbCursor = androidx.sqlite.SQLiteStatement
