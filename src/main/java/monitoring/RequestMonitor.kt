package monitoring

/** Tracks the requests still pending. */
class RequestMonitor {
    @JvmField
    val pendingRequests: Any = ArrayList<Any?>()
}
