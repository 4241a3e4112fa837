package app.lambdas2

/** Named only by the uncalled case 8 of app.dispatch.TaskDispatcher: a holder of a current value. */
interface ViewMode {
    fun current(): Any?
}
