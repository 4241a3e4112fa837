package androidx.lifecycle

/**
 * ProcessLifecycleOwner's state (its fields are private to lifecycle-process): [c] started and [d]
 * resumed activities, [e] pause sent, [q] stop sent, [v] the registry events go to.
 */
class m0_2 : LifecycleOwner {
    @JvmField var c = 0
    @JvmField var d = 0
    @JvmField var e = true
    @JvmField var q = true
    @JvmField val v = LifecycleRegistry(this)

    override val lifecycle: Lifecycle get() = v
}
