package app.analytics

/**
 * The analytics targets told about the signed-in user (SessionManager.setupAccount). No analytics
 * SDK is part of this build, so the list starts empty; a target is a callback taking the user id.
 */
object EventTracker {

    val targets: MutableList<(Any?) -> Unit> = ArrayList()

    /** Calls [action] with each of [targets], in order. */
    fun forEachTarget(targets: List<(Any?) -> Unit>, action: ((Any?) -> Unit) -> Unit) {
        for (target in targets.toList()) {
            action(target)
        }
    }
}
