@file:Suppress("FunctionName")

package xe

/**
 * The drawer header's text holder (app.dispatch.TaskDispatcher case 2): it holds [text]; [flags]
 * marks the holder's parameters left at their defaults.
 */
fun c_2(text: String, flags: Int): Any? = text
