@file:Suppress("ClassName")

package i1

import app.form.RecyclerFragment

/**
 * Main-thread steps after a list load (CallbackFunction kind 21 schedules one when its result
 * arrives): kind 14 ends the list fragment's refresh indicator.
 */
class s_2(private val target: Any?, private val kind: Int) : Runnable {
    override fun run() {
        (target as RecyclerFragment).swipe.isRefreshing = false
    }
}
