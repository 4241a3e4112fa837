package common

import app.util2.randomId

/** Tags that tell one run of a long-lived observer from another in the log. */
object Tags {
    /** A new random tag, e.g. for the network observer that MobileApplication starts. */
    @JvmStatic
    fun create(): String = randomId()
}
