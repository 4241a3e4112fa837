package app.dialog2

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import java.util.UUID

/**
 * The other half of crossFade: shows the view at alpha 0 with the given visibility and fades it in,
 * emitting once the animation ends.
 */
class ViewFadeInSource(val durationMillis: Int, val visibility: Int, val view: View) : SingleOnSubscribe<Any> {
    override fun subscribe(emitter: SingleEmitter<Any>) {
        view.alpha = 0f
        view.visibility = visibility
        view.animate().alpha(1f).setDuration(durationMillis.toLong()).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                emitter.onSuccess(UUID.randomUUID())
            }
        })
    }
}
