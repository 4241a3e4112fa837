/*
 * Generic suspending form contract, parameterised by the result type of calc and change and by the
 * list type of possible-value lookups; ready takes a form and returns nothing.
 */
package ru.sellenex.app.api

import app.network2.RpcException
import ru.sellenex.api.form.GxForm
import ru.sellenex.api.form.GxFormField
import ru.sellenex.kmp.rpc.jsonrpc.model.JsonRpcEmptyException

interface IGxBaseForm<Result, ListResult> {
  @Throws(app.error.ApiException::class, RpcException::class, JsonRpcEmptyException::class)
  suspend fun getPossibleValues(formId: String, fieldId: String, valueId: String, text: String): ListResult

  @Throws(RpcException::class)
  suspend fun calc(form: GxForm, actionId: String?): Result

  suspend fun change(form: GxForm, field: GxFormField?): Result

  suspend fun ready(form: GxForm)
}
