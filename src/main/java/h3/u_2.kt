@file:Suppress("ClassName")

package h3

import kotlinx.coroutines.Job

/**
 * One session of a session mutex (compose ui's SessionMutex.Session, which is private there):
 * the job the session runs in ([a]) and the value built for it ([b]). androidx.lifecycle.o0_2
 * case 5 (ViewCoroutineScope.runScoped) publishes it in the shared AtomicReference, cancels and
 * joins the previous session's job, and hands [b] to the session block.
 */
class u_2(@JvmField val a: Job?, @JvmField val b: Any?)
