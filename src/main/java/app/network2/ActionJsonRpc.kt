package app.network2

/**
 * Timings of the JSON-RPC calls, kept per method name for the call statistics.
 */
object ActionJsonRpc {
    object CallLogs {
        val lines: MutableMap<String, MutableList<MetricLine>> = mutableMapOf()

        @Synchronized
        fun log(method: String, throwable: Throwable?, ms: Long) {
            lines.getOrPut(method) { mutableListOf() }.add(MetricLine(System.currentTimeMillis(), ms, throwable))
        }
    }
}
