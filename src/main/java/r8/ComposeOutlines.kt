package r8

import androidx.compose.runtime.Composer

/**
 * R8 outlines (merged by the app's shrinker into org.bouncycastle.jcajce.provider.asymmetric.dh.a_2, a package of a
 * signed jar that the JVM under Robolectric refuses to share) that lowered Compose code calls.
 * v is the body of Updater.set for the composite key hash: remember [remembered], then apply
 * [value] to the node through [block]. u runs a content lambda with the caller's changed bits and
 * then closes what the caller opened: the node (flag true) or its replace group (false). c is a
 * step of a data class's hashCode.
 */
object ComposeOutlines {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun v(remembered: Int, composer: Composer, value: Int, block: Function2<*, *, *>) {
        composer.updateRememberedValue(remembered)
        composer.apply(value, block as Any?.(Int) -> Unit)
    }

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun u(changed: Int, content: Function2<*, *, *>, composer: Composer, flag: Boolean) {
        (content as Function2<Composer, Int, Any?>).invoke(composer, changed)
        if (flag) composer.endNode() else composer.endReplaceGroup()
    }

    /** One step of a data class's hashCode over a Float field: (result + hash of value) * multiplier. */
    @JvmStatic
    fun c(value: Float, result: Int, multiplier: Int): Int = (result + value.hashCode()) * multiplier
}
