package app.strings

/**
 * Texts of the embedded form apps by resource name. No translation table ships with the app, so a
 * name stands for itself in every state; a field id set from it and a transition tag compared with
 * it therefore agree.
 */
object StringResources {
    @JvmStatic
    fun localize(state: Any?, resourceName: String): String = resourceName
}
