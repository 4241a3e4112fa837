package meters

/**
 * Key suffix of the meter caches: entries are kept per current PAN. Index 0 serves the group
 * cache, 1 the reading history.
 */
class CounterCacheLambda(
    private val repository: CounterRepository,
    private val index: Int,
) : () -> String {
    override fun invoke(): String = when (index) {
        0 -> repository.service.getCurrentPan()
        else -> repository.service.getCurrentPan()
    }
}
