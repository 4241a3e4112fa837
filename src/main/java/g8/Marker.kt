package g8

/** A Firebase messaging type with no members of its own called here (app.actions.TypedWrapper). */
interface a_2
