package app.toaster

// Declarations of types bt.FormLambda kind 15 names (a case nothing in the tree calls); only what
// the case uses, no behaviour.

/** The update button whose click kind 15 handles. */
interface UpdateButton
