package tb

// Play services' Task API under the R8 names app.dispatch2.TaggedDispatcher uses.

/** A task. */
abstract class o_2 {
    companion object {
        /** A task done when all of [tasks] are. */
        @JvmStatic
        fun whenAll(tasks: List<*>): o_2 = AllOf(tasks)
    }

    private class AllOf(val tasks: List<*>) : o_2()
}

/** SuccessContinuation: the next task from a result. */
interface f_2 {
    fun f(o: Any?): o_2
}

/** OnCanceledListener. */
interface e_2 {
    fun g()
}

/** OnFailureListener. */
interface c_2 {
    fun p(e: Exception)
}

/** OnSuccessListener. */
interface h_2 {
    fun onSuccess(result: Any?)
}

/** TaskCompletionSource: [b] sets the result. */
interface j_2 {
    fun b(result: Any?)
}
