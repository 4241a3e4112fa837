package com.fensanix.sdk.db

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

/** The SQLite calls of the generated schema check, under the names it uses. */
internal fun SQLiteConnection.q0(sql: String): SQLiteStatement = prepare(sql)

internal fun SQLiteStatement.l0(): Boolean = step()

internal fun SQLiteStatement.R(index: Int): String = getText(index)
