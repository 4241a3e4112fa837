/*
 * Identified stateful form that checks state names against its reported states.
 */
package ru.sellenex.app.api

import app.network2.RpcException
import ru.sellenex.api.form.GxState

interface IGxFormStateApp: IGxFormAndState, IGxIdentifiedForm {
  @Throws(RpcException::class)
  suspend fun isMyState(name: String): Boolean {
    return this.states().any { it.api == name }
  }
  @Throws(RpcException::class)
  suspend fun states(): List<GxState> = listOf(state)
}
