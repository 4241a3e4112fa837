package app.dialog2

import android.view.View
import io.reactivex.w_2
import java.util.UUID

class ViewFadeOutSource(val durationMillis: Int, val visibility: Int, val view: Any?) : w_2, i5.j_2 {
    override fun b(emitter: pk.c_2) {
        val target = view as View?
        if (target != null && target.visibility == View.VISIBLE) {
            target.animate().alpha(0f).setDuration(durationMillis.toLong()).setListener(FadeOutListener(target, visibility, emitter))
            return
        }
        emitter.a(UUID.randomUUID())
    }

    override fun l(emitter: i5.i_2): Any {
        // On this path view must be an r0.f_2, or the cast throws.
        val processor = view as r0.f_2
        val request = r0.a_2(durationMillis, visibility, emitter)
        processor.d(r0.d_2(0, processor, request), m0.i_2(emitter, 1))
        return "DefaultSurfaceProcessor#snapshot"
    }
}
