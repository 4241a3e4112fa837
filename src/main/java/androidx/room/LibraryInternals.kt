@file:Suppress("ClassName")

package androidx.room

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteDriver
import androidx.sqlite.db.SupportSQLiteOpenHelper

// Declarations of the library internals that the uncalled library-copy cases
// of this package's merged classes name: a_2 kinds 0, 12 and 13, w_2 kinds 0 and 1, y_2.w. Only
// the members those cases use; abstract, or `external` where the case calls a static, so no
// behaviour is invented. Public Room types are used where they exist (DatabaseConfiguration,
// RoomOpenDelegate, SQLiteConnection).

/** An older Room connection manager (BaseRoomConnectionManager / RoomConnectionManager). */
abstract class a0_2 {
    /** isConfigured */
    abstract var a: Boolean

    /** isInitializing */
    abstract var b: Boolean

    abstract val c: DatabaseConfiguration

    abstract val d: RoomOpenDelegate

    /** The support database the open helper's callback hands over (w_2 kind 0). */
    abstract var g: Any?

    /** onMigrate (y_2.w). */
    abstract fun e(connection: SQLiteConnection, oldVersion: Int, newVersion: Int)

    companion object {
        /** configureDatabase */
        @JvmStatic
        external fun a(manager: a0_2, connection: SQLiteConnection)

        @JvmStatic
        external fun b(connection: SQLiteConnection)
    }
}

/** RoomDatabase as w_2 kind 1 calls it. */
abstract class h0_2 {
    abstract fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper
}

/** The driver wrapper a_2 kind 0 opens through: [d] is the wrapped driver. */
abstract class DriverHolder {
    abstract val d: SQLiteDriver
}

/** The composer internals a_2 kind 12 saves and restores around B (ComposerImpl). */
abstract class ComposerInternals {
    abstract val M: CompositionScopeState
    abstract var G: Any?
    abstract var o: Any?
    abstract var v: Any?
    abstract fun B(a: Any?, b: Any?)
}

/** The writer state a_2 kind 12 swaps: [b] the change list, [e] the inserting flag. */
abstract class CompositionScopeState {
    abstract var b: Any?
    abstract var e: Boolean
}

/** The scope a_2 kind 12 installs. */
abstract class c2_2

/** The marker a_2's composer constructor takes. */
abstract class z0_2

/** An anchor in the slot table (a_2 kind 13). */
abstract class Anchor

/** The slot writer a_2 kind 13 moves: [t] the current group. */
abstract class h2_2 {
    abstract val t: Int
    abstract fun a(amount: Int)
    abstract fun c(anchor: Anchor): Int
}

/** Named only by the uncalled stage 0 of s0_2: the object whose b(...) runs before the block. */
abstract class x0_2 {
    companion object {
        @JvmStatic
        external fun b(target: x0_2)
    }
}
