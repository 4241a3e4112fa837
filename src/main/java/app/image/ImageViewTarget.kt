/*
 * Shows loaded images in an ImageView and keeps an animatable drawable running only while the
 * observed lifecycle is started. All three result callbacks go through setDrawable, which stops
 * the old animation before the swap and then lets updateAnimation start or stop the new drawable.
 */
package app.image

import android.graphics.drawable.Animatable
import android.widget.ImageView

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import app.image.b_2

import q9.h_2

import x8.j_2
import x8.m_2

class ImageViewTarget(
    val view: ImageView
) : h_2, DefaultLifecycleObserver, b_2 {
    /**
     * Set by onStart and cleared by onStop; false until the first onStart.
     */
    var started = false

    override fun p() = view

    override fun s() = view.drawable

    override fun c(value: j_2?) = setDrawable(value)

    override fun e(value: j_2?) = setDrawable(value)

    override fun f(value: j_2?) = setDrawable(value)

    fun setDrawable(value: j_2?) {
        val drawable =
            if (value != null)
                m_2.b(value, view.resources)
            else null

        (view.drawable as? Animatable)?.stop()

        view.setImageDrawable(drawable)

        updateAnimation()
    }

    override fun onStart(owner: LifecycleOwner) {
        started = true

        updateAnimation()
    }

    override fun onStop(owner: LifecycleOwner) {
        started = false

        updateAnimation()
    }

    fun updateAnimation() {
        with(view.drawable as? Animatable ?: return) {
            if (started)
                start()

            else stop()
        }
    }

    /**
     * Equality and hash use only the view, so two targets on the same ImageView compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is ImageViewTarget || view != other.view) return false

        return true
    }

    override fun hashCode() = view.hashCode()

    override fun toString() = "ImageViewTarget(view=$view)"
}
