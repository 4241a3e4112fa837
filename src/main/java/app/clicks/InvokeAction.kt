package app.clicks

/** A click that runs [action] (kind 4: a dialog's cancel runs its dismiss callback). */
class InvokeAction(val kind: Int, private val action: Function0<Any?>?) : () -> Any? {
    override fun invoke(): Any? = action?.invoke()
}
