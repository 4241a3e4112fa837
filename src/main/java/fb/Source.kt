package fb

/** What app.actions.TypedWrapper kind 14 builds its providers from. */
open class b_2
