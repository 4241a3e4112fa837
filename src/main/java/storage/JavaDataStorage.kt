package storage

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

// Named only by the uncalled cases of androidx.room.s0_2 (library copies and app stages whose
// classes exist nowhere in the tree): declared minimally, only the members the stage uses; abstract where possible, `external` for a static it calls.

abstract class JavaDataStorage {
    abstract val editing: ThreadLocal<Boolean>
    abstract val dataStore: DataStore<Preferences>
}

/** The edit block of stage 4. */
class EditAction(val action: (Any?) -> Unit, val completion: Any?)
