package kotlinx.coroutines.tasks

/** Named only by the uncalled case 15 of androidx.lifecycle.e1_2: a task's completion handler. */
external fun a(task: tb.a_2?, deferred: kotlinx.coroutines.Deferred<*>?, callback: tb.j_2?, error: Throwable?): Any?
