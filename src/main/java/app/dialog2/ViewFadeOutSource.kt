/*
 * Single source that fades a visible view to alpha 0 over durationMillis and succeeds through
 * FadeOutListener when the animation ends; a null or non-visible view is left untouched and
 * succeeds at once with a random UUID.
 */
package app.dialog2

import android.view.View
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import java.util.UUID

class ViewFadeOutSource(val durationMillis: Int, val visibility: Int, val view: Any?) : SingleOnSubscribe<Any> {
    override fun subscribe(emitter: SingleEmitter<Any>) {
        val target = view as View?
        if (target != null && target.visibility == View.VISIBLE) {
            target.animate().alpha(0f).setDuration(durationMillis.toLong()).setListener(FadeOutListener(target, visibility, emitter))
            return
        }
        emitter.onSuccess(UUID.randomUUID())
    }

}
