package app.flow.coroutines

import app.form2.FormMessaging
import app.toaster.UpdateButton
import kotlin.coroutines.Continuation

// Declarations of types bt.FormLambda kind 15 names (a case nothing in the tree calls); only what
// the case uses, no behaviour.

/** The coroutine body (kind 7) that kind 15 launches on a click; its body is not in the tree. */
class LaunchTask(
    val options: String,
    val messaging: FormMessaging,
    val updateButton: UpdateButton,
    val completion: Continuation<*>?,
    val kind: Int,
)
