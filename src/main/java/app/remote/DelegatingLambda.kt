/*
 * Wraps another function, block, so that each index casts the argument to one type before calling
 * block. Every branch except 0 and 1 discards block's result and returns Unit. Branch 1 also
 * records the returned SessionResult's id in ListenerRegistry.ids while holding
 * ListenerRegistry.lock. Any index outside 0 to 8 treats the argument as a Throwable.
 */
package app.remote

import app.codec.EncodedValue
import app.form.builders.Labeled
import app.session.ListenerEvent
import app.session.ListenerRegistry
import app.session.SessionResult
import com.fensanix.sdk.model.repository.upload.UploadRepositoryImpl
import io.ktor.client.plugins.api.MonitoringEvent
import io.ktor.client.plugins.sse.SSEConfig
import io.ktor.client.plugins.websocket.WebSockets
import io.ktor.client.request.HttpRequestBuilder
import ru.sellenex.api.form.dsl.GxFormContainerScope

/** Several lambda bodies wrapping [block]; [index] selects which one runs. */
class DelegatingLambda(val `index`: Int,
    val block: Function1<Any?, Any?>) : Function1<Any?, Any?> {
  override fun invoke(p1: Any?): Any? {
    when (index) {
      0 -> return UploadRepositoryImpl.h(block, p1 as String)
      1 -> {
        // If block does not return a SessionResult, the cast throws before the registry is
        // touched.
        val result = block(p1 as ListenerEvent) as SessionResult
        // Record the new result's id under the registry lock
        synchronized(ListenerRegistry.lock) {
          // Reading ids, adding the id and writing back happen in one synchronized section, so two
          // callers using the same lock cannot overwrite each other's update.
          ListenerRegistry.ids = ListenerRegistry.ids.withId(result.id())
        }
        return result
      }
      2 -> {
        block(p1 as Labeled)
        return Unit
      }
      3 -> {
        block(p1 as GxFormContainerScope.GroupScope)
        return Unit
      }
      // Index 4 passes the argument through without any cast.
      4 -> { block(p1); return Unit }
      5 -> { block(p1 as SSEConfig); return Unit }
      6 -> { block(p1 as WebSockets.Config); return Unit }
      7 -> { block(p1 as HttpRequestBuilder); return Unit }
      8 -> { block(p1 as EncodedValue); return Unit }
      else -> { block(p1 as Throwable); return Unit }
    }
  }
}
