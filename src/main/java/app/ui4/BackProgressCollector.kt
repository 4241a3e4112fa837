/*
 * Suspending block that eases the platform BackEvent progress through ScreenLoader.curve and snaps
 * the FloatAnimatable to the eased value. It suspends until snapTo returns, and the scope argument
 * is not read.
 */
package app.ui4

import android.window.BackEvent
import animation.FloatAnimatable
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import motion.ScreenLoader

class BackProgressCollector(
    val owner: FloatAnimatable,
    val backEvent: BackEvent,
    val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Every kind snaps the animatable to the eased back-gesture progress.
        val progress = ScreenLoader.curve.transform(backEvent.progress)
        suspendCoroutineUninterceptedOrReturn<Any?> { owner.snapTo(progress, it) }
    }
}
