package lists

/** Holds the retry session a delayed retry runs for (app.actions.SwitchRunnable 2). */
class LazyListItemInfo(@JvmField val retrySession: Any?)
