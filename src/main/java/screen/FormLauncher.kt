package screen

import android.content.Context
import kotlin.coroutines.Continuation

/** Named only by the uncalled case 9 of androidx.lifecycle.o0_2: opens a form app by name. */
abstract class FormLauncher {

    abstract fun launch(
        context: Context,
        name: String?,
        first: Any?,
        second: Any?,
        third: Any?,
        onState: Any?,
        continuation: Continuation<Any?>,
    ): Any?

    companion object {
        /** The default-arguments bridge the case calls; [mask] marks the arguments left out. */
        @JvmStatic
        fun launch(
            launcher: FormLauncher,
            context: Context,
            name: String?,
            first: Any?,
            second: Any?,
            third: Any?,
            onState: Any?,
            continuation: Continuation<Any?>,
            @Suppress("UNUSED_PARAMETER") mask: Int,
        ): Any? = launcher.launch(context, name, first, second, third, onState, continuation)
    }
}
