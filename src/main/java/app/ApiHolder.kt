package app

import app.network.UserApps
import ru.sellenex.kmp.rpc.rpcmobile.IRpcMobileSync
import ru.sellenex.requestprocessing.api.IUserRequest

/**
 * The connectors a remote-user request runs against (SessionManager.buildRemoteUser): the mobile
 * API, the service-request API and the identification app.
 */
class ApiHolder(val api: IRpcMobileSync, val requests: IUserRequest, val apps: UserApps)
