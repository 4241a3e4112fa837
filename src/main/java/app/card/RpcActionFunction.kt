/*
 * Picks its action from kind: 0 treats the argument as IRpcMobileSync, unbinds the abonent service
 * and returns Unit; any other kind configures a group form on the argument as GxForm and returns
 * that result.
 */
package app.card

import ru.sellenex.api.form.GxForm
import ru.sellenex.api.form.GxFormExtensionNew
import ru.sellenex.kmp.rpc.rpcmobile.IRpcMobileSync

class RpcActionFunction(
    private val realSkuId: String,
    private val groupId: ArrayList<String>,
    private val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                (p1 as IRpcMobileSync).unbindAbonentService(realSkuId, groupId)
                Unit
            }

            else -> {
                GxFormExtensionNew.configureGroupForm(realSkuId, groupId, p1 as GxForm)
            }
        }
    }
}
