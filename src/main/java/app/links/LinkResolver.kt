package app.links

import androidx.fragment.app.FragmentActivity

/** Resolves a document link (CoroutineTaskLambda's document kinds, which nothing constructs). */
object LinkResolver {
    @JvmStatic
    fun resolve(link: String, activity: FragmentActivity): Any? =
        throw UnsupportedOperationException("document links are not resolved by the app")
}
