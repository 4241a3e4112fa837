@file:Suppress("ClassName")

package w7

// The R8 names of androidx.sqlite (2.5) that the Room copies use: each points at the real type.
typealias a_2 = androidx.sqlite.SQLiteConnection
typealias b_2 = androidx.sqlite.SQLiteDriver
typealias c_2 = androidx.sqlite.SQLiteStatement
