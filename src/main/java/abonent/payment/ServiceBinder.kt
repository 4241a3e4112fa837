/*
 * Unbinds an abonent service in two stages through one callable class. A mode-0 instance acts on a
 * confirmation: on true it asks the repository to run UNBIND_TO_ADD with a mode-1 instance and
 * passes the success result to a DispatchingCallback. The mode-1 instance, given the CommonApi,
 * issues the unbindAbonentService call for the current pan and returns the service guid.
 */
package abonent.payment

import android.content.Context
import app.CommonApi
import app.callback.DispatchingCallback
import app.cards.ActionType
import app.util2.AppComponent
import ru.sellenex.kmp.rpc.rpcmobile.AbonentService

// Mode 0 starts the unbind request once confirmed; mode 1 performs the RPC call itself.
class ServiceBinder private constructor(
	private val mode: Int,
	private val context: Context,
	private val service: AbonentService,
) : (Any?) -> Any? {
	/**
	 * The argument order (context, service) selects mode 1, the RPC step.
	 */
	constructor(
		context: Context,
		service: AbonentService,
	) : this(1, context, service)

	/**
	 * The reversed order (service, context) selects mode 0, the confirmation step.
	 */
	constructor(
		service: AbonentService,
		context: Context,
	) : this(0, context, service)

	override fun invoke(p: Any?): Any? {
		if (mode == 0) {
			// p must be a Boolean here; any other type throws ClassCastException.
			if (p as Boolean) {
				val unbind = AppComponent.get(context)
					.repository
					.requestWithApi(
						ActionType.UNBIND_TO_ADD,
						ServiceBinder(context, service)
					)
				val callback = DispatchingCallback(context, 0)
				unbind
					.doOnSuccess { callback.accept(it) }
					.subscribe()
			}
			return Unit
		} else {
			// In mode 1, p must be a CommonApi.
			val api = p as CommonApi
			api
				.iRpcMobile
				.unbindAbonentService(
					AppComponent
							.get(context)
							.currentPan,
					listOf(service.guid)
				)
			// The RPC's own return value is discarded, and the guid is returned instead.
			return service.guid
		}
	}
}
