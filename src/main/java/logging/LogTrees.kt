package logging

import app.chatsession.LogTree
import app.chatsession.Timber
import app.chatsession.Tree

/**
 * The app's log forest (Timber's Forest): [forest] is the forwarding tree (LogTree mode 1), and
 * [add] plants a tree into it, as MobileApplication does with its LogTree(0) before the chat
 * starts.
 */
class LogTrees private constructor(val forest: LogTree) {

    fun add(tree: Tree) = forest.plant(tree)

    /** Sets a one-time tag on every planted tree for the next call, as Timber.tag does. */
    fun tag(tag: String): LogTree {
        for (tree in Timber.forestAsArray) {
            tree.explicitTag.set(tag)
        }
        return forest
    }

    companion object {
        @JvmStatic
        val instance = LogTrees(LogTree(1))
    }
}
