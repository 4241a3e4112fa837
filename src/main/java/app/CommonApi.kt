/*
 * Bundles the RPC mobile client, the user-request service and the user apps into one value, with
 * equality, hashing and text form written out by hand over those three fields in declaration
 * order.
 */
package app

import app.network.UserApps
import ru.sellenex.kmp.rpc.rpcmobile.IRpcMobileSync
import ru.sellenex.requestprocessing.api.IUserRequest

data class CommonApi(
    @JvmField
    val iRpcMobile: IRpcMobileSync,

    @JvmField
    val userRequest: IUserRequest,

    @JvmField
    val apps: UserApps,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is CommonApi) return false

        if (this.iRpcMobile != other.iRpcMobile) return false
        if (this.userRequest != other.userRequest) return false
        if (this.apps != other.apps) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the three hashes with the factor 31 in the same order as equals, so objects that
        // are equal get equal hashes.
        var result = iRpcMobile.hashCode()
        result = 31 * result + userRequest.hashCode()
        result = 31 * result + apps.hashCode()
        return result
    }

    override fun toString(): String {
        return "CommonApi(" +
                "iRpcMobile=$iRpcMobile, " +
                "userRequest=$userRequest, " +
                "apps=$apps)"

    }
}
