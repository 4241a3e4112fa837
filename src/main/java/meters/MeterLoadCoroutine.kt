package meters

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class MeterLoadCoroutine(
    val repository: CounterRepository,
    val owner: MetersItem,
    val item: MeterItem,
    val reload: Boolean,
) : suspend (CoroutineScope) -> Result<Any?> {

    override suspend fun invoke(scope: CoroutineScope): Result<Any?> {
        // Sends the reading; its result is returned.
        val loading = scope.async { CounterRepository.sendIndication(repository, owner, item) }
        // The photo upload that ran beside the send (app.form2.FormSubmitCoroutine) is not in the
        // tree, and no upload endpoint for meter photos is known, so only the reading is sent.
        val result = loading.await()
        // Skipped if the send throws.
        repository.emitChange()
        return result
    }
}
