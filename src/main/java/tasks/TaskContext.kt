package tasks

/** Named only by the uncalled case 19 of app.dispatch.TaskDispatcher: a holder of a context ([value]). */
interface TaskContext {
    val value: Any?
}
