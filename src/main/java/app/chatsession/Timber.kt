package app.chatsession

/**
 * The planted trees (Timber's forest). LogTree.plant adds to [forest] and rebuilds
 * [forestAsArray] under the forest's lock; the forwarding loops read the array without locking.
 */
object Timber {
    @JvmField
    val forest = ArrayList<Tree>()

    @Volatile
    @JvmField
    var forestAsArray: Array<Tree> = emptyArray()
}
