/*
 * Packs two deferred actions into one zero-argument function, with the private mode fixed by the
 * constructor used. Mode 0 stops a form's loader and closes its screen. Mode 1 builds an array by
 * joining a name with descriptor entries.
 */
package app.form

import android.content.Intent
import ru.sellenex.android.app.ui.HostFragmentActivity
import kotlinx.coroutines.cancel
import app.util2.ia_2
import tl.m_2
import serialization.z_2

class LaunchAction private constructor(
    private val mode: Int,
    private val number: Int,
    private val source: Any,
    private val argument: Any?
) : () -> Any {

    constructor(context: FormFragment2, requestCode: Int, intent: Intent?) : this(0, requestCode, context, intent)

    constructor(count: Int, serialName: String, descriptor: z_2) : this(1, count, serialName, descriptor)

    override fun invoke(): Any = when(mode) {
		0 -> {
			val context = source as FormFragment2
			val intent = argument as Intent?

			val act = context.activity
			context.loader?.setActive(false)
			// Cancellation failures are swallowed so the loader reference is still cleared and the
			// screen still closes.
			runCatching {
				context.loader?.scope?.cancel()
			}
			context.loader = null
			if (act is HostFragmentActivity) {
				act.onBackPressed()
			} else {
				act?.setResult(number, intent)
				act?.finish()
			}
			Unit
		}
        else -> {
			val str = source as String
			val descr = argument as z_2
			Array(number) { i ->
				ia_2.d(str + "." + descr.e[i], m_2.c, arrayOf())
			}
		}
	}
}
