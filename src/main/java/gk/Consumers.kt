package gk

/** A consumer of one value (app.actions.TypedWrapper kind 5 hands it to its function). */
interface d_2 {
    fun accept(t: Any?)
}

/** A consumer of two values (a remote call with its completion source). */
interface e_2 {
    fun accept(o: Any?, o1: Any?)
}
