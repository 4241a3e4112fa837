/*
 * Binds the base form contract to GxForm results and GxPossibleValue lists, and adds a named api
 * call that takes string parameters.
 */
package ru.sellenex.app.api

import app.error.ApiException
import ru.sellenex.api.form.GxForm
import ru.sellenex.api.form.GxPossibleValue
import app.network2.RpcException
import java.security.UnrecoverableKeyException

interface IGxForm : IGxBaseForm<GxForm, List<GxPossibleValue>> {
  @Throws(ApiException::class, UnrecoverableKeyException::class, RpcException::class)
  suspend fun api(name: String, param: Map<String, String>): GxForm
}
