@file:Suppress("ClassName")

package hm

/** Named only by the uncalled case 25 of app.dispatch.TaskDispatcher (a root path it reads and does not use). */
object f0_2 {
    lateinit var d: Any
}
