package meters

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import app.form2.FormSubmitCoroutine

class MeterLoadCoroutine(
    val repository: CounterRepository,
    val owner: MetersItem,
    val item: MeterItem,
    val reload: Boolean,
) : suspend (CoroutineScope) -> Result<Any?> {

    override suspend fun invoke(scope: CoroutineScope): Result<Any?> {
        // Load and submit start concurrently, and only the load result is returned.
        val loading = scope.async { CounterRepository.sendIndication(repository, owner, item) }
        val submitting = scope.async(block = FormSubmitCoroutine(item, reload, repository, null))
        val result = loading.await()
        // a failed submit does not affect the returned load result
        runCatching { submitting.await() }
        // Skipped if the load throws; otherwise runs after the submit ends, even when it failed.
        repository.emitChange()
        return result
    }
}
