package n3

// Declarations of types bt.FormLambda kind 15 names (a case nothing in the tree calls); only what
// the case uses, no behaviour.

/** The click event kind 15 receives. */
interface ClickEvent

/** Named only by the uncalled case 14 of androidx.lifecycle.e1_2: a packed size it passes on. */
class e_2(val packed: Long)
