package app.runtime

/**
 * What produced a new form state. Top (first) replaces the screen and records the previous form in
 * the back stack; Change (a local field edit) is not published as the current form.
 */
enum class ActionKind { Top, Change, Calculate, Up, UpTo }

/** A successfully loaded form state. */
typealias FormValue<T> = GxResult.Success<T>
