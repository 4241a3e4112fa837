package app.util2

object ObjectNames {
    fun Any.describeClass(): String {
        val klass = this.`javaClass`

        // Companion objects are reported as "C/" plus the enclosing class name, and anonymous
        // classes (empty simple name) as "closure".
        return when (klass.simpleName) {
            "Companion" -> klass.enclosingClass
                ?.let { "C/" + it.simpleName }
                ?: "Companion"

            "" -> "closure"
            else -> klass.simpleName
        }
    }
}
