package network

import coil3.decode.ImageSource

// Named only by the uncalled cases of androidx.room.s0_2 (library copies and app stages whose
// classes exist nowhere in the tree): declared minimally, only the members the stage uses; abstract where possible, `external` for a static it calls.

/** The network fetcher of stage 11 (coil's NetworkFetcher). */
abstract class RemoteFetcher {
    abstract val url: String

    companion object {
        @JvmStatic
        external fun readBody(fetcher: RemoteFetcher, body: Any): ImageSource

        @JvmStatic
        external fun resolveMimeType(url: String, contentType: String?): String?
    }
}

abstract class RemoteResponse {
    abstract val body: Any?
    abstract val headers: RemoteHeaders
}

abstract class RemoteHeaders {
    abstract fun contentType(): String?
}

/**
 * The DataStore edit transform of stage 4 (kind 2), as DataStore's edit() builds it: the block
 * edits a mutable copy of the preferences, which becomes the new data.
 */
class WrappedBlock(val action: Any?, val completion: Any?, val kind: Int) :
    suspend (androidx.datastore.preferences.core.Preferences) -> androidx.datastore.preferences.core.Preferences {
    override suspend fun invoke(p: androidx.datastore.preferences.core.Preferences): androidx.datastore.preferences.core.Preferences =
        p.toMutablePreferences().also { (action as storage.EditAction).action(it) }
}
