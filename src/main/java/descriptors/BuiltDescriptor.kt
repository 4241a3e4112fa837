package descriptors

import kotlinx.serialization.descriptors.SerialDescriptor

// Named only by the uncalled cases of app.functions.CaseDispatcher (library copies whose classes
// exist nowhere in the tree): declared minimally, only the members the case uses; abstract where possible, `external` for a static it calls.

/** A built class descriptor: its type parameters (case 16 hashes them). */
abstract class BuiltDescriptor {
    abstract val typeParameters: Array<SerialDescriptor>
}
