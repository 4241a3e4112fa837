package app.runtime

import ru.sellenex.api.form.GxState

// Declarations of types bt.FormLambda kind 17 names (a case nothing in the tree calls); only what
// the case uses, no behaviour.

/** The screen shown at a navigation node: its state carries the route kind 17 compares. */
interface ScreenState {
    val state: GxState?
}
