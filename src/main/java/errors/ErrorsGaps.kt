package errors

import android.app.Application

// Named only by the uncalled case 10 of app.functions.CaseDispatcher: declared minimally (lead
// rulings 07:31 / 07:42); its body is not in the tree.

object ErrorReporter {
    @JvmStatic
    external fun report(application: Application, error: Throwable)
}
