@file:Suppress("ClassName")

package im

// Named only by the uncalled case 25 of app.dispatch.TaskDispatcher (the class-path roots of a
// resource file system: folder roots, then the jars listed by their manifests).

/** The resource file system: its class loader [e] and the file system the roots are on [q]. */
abstract class h_2 {
    abstract val e: ClassLoader
    abstract val q: Any?

    companion object {
        /** The root path of a jar. */
        @JvmStatic
        lateinit var v: Any
    }
}

/** Opening a jar as a file system. */
object l {
    @JvmStatic
    external fun c(zipPath: Any?, fileSystem: Any?, predicate: Any?): Any?
}
