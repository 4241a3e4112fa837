package app.pages

/** How a flow a PageLoader waits for (OpenAuthActivity's sign-in) ended. */
sealed class PageResult

/** Finished: [data] is what the flow produced (the token response). */
class Stop(val name: Any?, val data: Any?) : PageResult()

/** Failed or cancelled, with the [exception] that ended it. */
class Unable(val loader: PageLoader, val exception: Throwable) : PageResult()
