package app.gx.model

// Declarations of types bt.FormLambda's last case names (nothing in the tree calls it); only what
// the case uses, no behaviour.

/** The event whose block the flip group shows. */
interface Event
