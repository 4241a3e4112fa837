package decode

// Named only by the uncalled cases of app.functions.CaseDispatcher (library copies whose classes
// exist nowhere in the tree): declared minimally, only the members the case uses; abstract where possible, `external` for a static it calls.

/** coil's DecodeResult: the image and whether it was sampled. */
class DecodeOutput(val image: Any?, val isSampled: Boolean)
