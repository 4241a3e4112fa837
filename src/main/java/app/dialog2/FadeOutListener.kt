/*
 * Ends a fade-out: when the animation ends it applies the stored visibility to the view, then
 * completes the Single with a fresh random UUID rather than any view data.
 */
package app.dialog2

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import io.reactivex.SingleEmitter
import java.util.UUID

class FadeOutListener(val view: View, val visibility: Int, val emitter: SingleEmitter<Any>) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        view.visibility = visibility
        emitter.onSuccess(UUID.randomUUID())
    }
}
