package so

/** The Dagger module built from [source] (app.actions.TypedWrapper kind 14). */
class a_2(val source: Any?)
