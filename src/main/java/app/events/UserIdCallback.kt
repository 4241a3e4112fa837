package app.events

/** Hands the signed-in user's id to one analytics target; [kind] tells the call sites apart. */
class UserIdCallback(private val userId: Any?, private val kind: Int) : (((Any?) -> Unit)) -> Unit {
    override fun invoke(target: (Any?) -> Unit) {
        target(userId)
    }
}
