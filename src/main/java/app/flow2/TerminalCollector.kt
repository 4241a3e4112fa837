package app.flow2

import kotlin.coroutines.Continuation

/**
 * The compiled form of a suspend (GxApp, AppRequest) -> Unit that an embedded app session runs
 * once its app is loaded and the root state is open ([arity] 3 counts the continuation; [kind]
 * tells the call sites apart). Kind 3, BaseAppFragment's session: the fragment needs nothing more
 * at that point, so it completes at once.
 */
class TerminalCollector(
    private val arity: Int,
    private val kind: Int,
    private val completion: Continuation<*>?,
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(app: Any?, navigation: Any?, continuation: Any?): Any? = Unit
}
