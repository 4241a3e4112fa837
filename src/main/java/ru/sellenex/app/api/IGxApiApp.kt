/*
 * Adds suspending theme and app fetches to the form contract; each may fail with an API, RPC or
 * empty JSON-RPC exception.
 */
package ru.sellenex.app.api

import app.error.ApiException
import app.network2.RpcException
import app.theme2.GxAppTheme
import ru.sellenex.api.form.GxApp
import ru.sellenex.kmp.rpc.jsonrpc.model.JsonRpcEmptyException

interface IGxApiApp : IGxForm {
  @Throws(ApiException::class, RpcException::class, JsonRpcEmptyException::class)
  suspend fun theme(): GxAppTheme
  @Throws(ApiException::class, RpcException::class, JsonRpcEmptyException::class)
  suspend fun app(): GxApp
}
