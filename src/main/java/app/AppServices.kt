package app

import android.content.Context

// Named only by the uncalled cases of androidx.room.s0_2 (library copies and app stages whose
// classes exist nowhere in the tree): declared minimally, only the members the stage uses; abstract where possible, `external` for a static it calls.

/** The app's install-id services (stages 12 and 13). */
object AppServices {
    @JvmStatic
    external fun installStorage(context: Context): InstallStorage

    @JvmStatic
    external fun graph(context: Context): ServiceGraph
}

abstract class InstallStorage {
    abstract fun saveInstallIds(id: String, type: ru.sellenex.kmp.rpc.rpcmobile.DeviceTypeEnum)
}

abstract class ServiceGraph {
    abstract fun installModule(): InstallModule
    abstract val installerName: androidx.compose.runtime.State<Any?>
}

abstract class InstallModule {
    abstract val installIdProvider: install.InstallIdProvider?
}
