package app.util2

object ObjectNames {
    @JvmName("describeClassOf")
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

    /** The log tag for [obj]: its class's simple name ("C/Outer" for a companion, "closure"). */
    @JvmStatic
    fun describeClass(obj: Any): String = obj.describeClass()

    @JvmStatic
    fun tagOf(obj: Any): String = obj.describeClass()

    @JvmStatic
    fun tag(obj: Any): String = obj.describeClass()
}

/** The same tag as [ObjectNames.describeClass], read as a property or called on the receiver. */
val Any.describeClass: String
    get() = ObjectNames.describeClass(this)

fun Any.describeClass(): String = ObjectNames.describeClass(this)
