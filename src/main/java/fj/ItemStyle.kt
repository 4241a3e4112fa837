@file:Suppress("ClassName")

package fj

/** Named only by the uncalled case 18 of app.dispatch.TaskDispatcher. */
enum class a_2 { Default }
