package errors

import android.app.Application

// Named only by the uncalled case 10 of app.functions.CaseDispatcher: declared minimally; its body is not in the tree.

object ErrorReporter {
    @JvmStatic
    external fun report(application: Application, error: Throwable)
}
