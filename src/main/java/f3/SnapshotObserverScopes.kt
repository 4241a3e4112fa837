@file:Suppress("ClassName")

package f3

// Compose runtime internals named only by the uncalled case 16 of app.dispatch.TaskDispatcher
// (SnapshotStateObserver.sendNotifications): what it reads beyond v_2's own declaration (SnapshotStateObserver.kt).

/** The lock notifications are sent under. */
val v_2.g: Any external get

/** True while notifications are being sent, so a nested call does not send them again. */
var v_2.c: Boolean external get external set

/** The observed scopes. */
val v_2.f: ScopeMap external get

/** The observed scopes: [c] holds the entries (u_2), [e] their count. */
interface ScopeMap {
    val c: Array<Any?>
    val e: Int
}

/** One observed scope: [g] the values invalidated in it, [a] what is told of each. */
interface u_2 {
    val g: InvalidatedSet
    val a: (Any?) -> Any?
}

/** A scatter set: [a] its metadata groups, [b] its elements; e() clears it. */
interface InvalidatedSet {
    val a: LongArray
    val b: Array<Any?>
    fun e()
}
