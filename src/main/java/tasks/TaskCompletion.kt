package tasks

/** Completes a task with its result. */
interface TaskCompletion {
    fun setResult(result: Any?)
}
