package app.session

import app.cache.CachePolicy
import app.cache.DefaultFontFamily
import app.cache.FlowCache
import app.dispatch.TaskDispatcher
import io.ktor.client.request.get
import io.ktor.client.statement.bodyAsText
import kotlinx.coroutines.sync.Mutex
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import ru.sellenex.kmp.rpc.rpcmobile.Cheque
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class ChequeLoader(val service: ChequeService) {
    val chequeStore = FlowCache<String, Cheque?>(DefaultFontFamily.INSTANCE, TaskDispatcher(this, 10))
    private val lock = Mutex()

    suspend fun getCheque(pacsId: String): Cheque? {
        // Calls are serialised, so concurrent cheque requests reach the cache one at a time.
        lock.lock()
        try {
            return chequeStore.fetch(pacsId, CachePolicy.No) { RpcCallLambda(0, this, pacsId).run() as Cheque?
            }
        } finally {
            // Unlocking in finally keeps a failed fetch from holding the lock.
            lock.unlock()
        }
    }

    /**
     * Reads the card numbers the beta features are open for from [endpoint] (a JSON array of
     * strings) into the service's allowed ids; on any failure the list stays as it is.
     */
    suspend fun load(endpoint: String) {
        runCatching {
            val text = service.httpClient.get(endpoint).bodyAsText()
            CodecHolder.json.decodeFromString(ListSerializer(String.serializer()), text)
        }.onSuccess { numbers ->
            service.cardNumbersFlow.value = numbers
        }
    }

    private companion object {
        val ChequeCacheTtl: kotlin.time.Duration = 5.toDuration(DurationUnit.MINUTES)
    }
}
