package handlers

/**
 * The outcome of a recorder's encoder set-up for [retrySession] with [session] ([kind] 6),
 * handed to [onResult] (the recorder's handling of a configured or failed session).
 */
class LazyListItemInfo(private val kind: Int, @JvmField val retrySession: Any?, @JvmField val session: Any?) : m0.c_2 {
    @JvmField
    var onResult: ((Any?, Throwable?) -> Unit)? = null

    override fun onSuccess(value: Any?) {
        onResult?.invoke(value, null)
    }

    override fun u(t: Throwable) {
        onResult?.invoke(null, t)
    }
}
