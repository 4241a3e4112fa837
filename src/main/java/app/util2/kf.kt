@file:Suppress("ClassName")

package app.util2

import android.os.Bundle
import androidx.core.os.bundleOf

/** androidx.core's bundleOf under its R8 name (TaskDispatcher case 12). */
object kf {
    @JvmStatic
    fun e(vararg pairs: Pair<String, Any?>): Bundle = bundleOf(*pairs)
}
