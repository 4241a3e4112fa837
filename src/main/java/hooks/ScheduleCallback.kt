package hooks

/** DataTransport's TransportScheduleCallback: told when scheduling ended, with the failure or null. */
fun interface ScheduleCallback {
    fun onSchedule(error: Exception?)
}
