package rpc

import kotlinx.coroutines.flow.MutableSharedFlow

// Named only by the uncalled cases of androidx.room.s0_2 (library copies and app stages whose
// classes exist nowhere in the tree): declared minimally, only the members the stage uses; abstract where possible, `external` for a static it calls.

abstract class RpcClientHolder {
    abstract val mobileSync: DeviceParamsSink
}

abstract class DeviceParamsSink {
    abstract fun setDeviceParams(params: Map<String, String?>)
}

/** Where stage 14 posts the login form the server sends (bt.FormLambda 3 passes the SessionManager). */
interface RpcEvents {
    val messages: MutableSharedFlow<String?>
}
