@file:Suppress("FunctionName")

package xe

/** Named only by the uncalled case 2 of app.dispatch.TaskDispatcher: the drawer header's text holder. */
external fun c_2(text: String, flags: Int): Any?
