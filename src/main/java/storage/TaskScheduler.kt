package storage

/** DataTransport's SynchronizationGuard: runs [task] as one critical section of the event store. */
interface TaskScheduler {
    fun runCriticalSection(task: Runnable)
}
