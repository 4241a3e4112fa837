package a1

// Named only by the uncalled recorder constructor of app.actions.ActionHandler and case 1 of TypedWrapper.u.

// CameraX is not served: the Recorder app.actions.ActionHandler's copied case takes (and drops).

/** CameraX's video Recorder. */
open class r_2
