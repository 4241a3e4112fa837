package gd

/** A module's provider [kind] (app.actions.TypedWrapper kind 14). */
class d_2(val module: Any?, val kind: Int)
