/*
 * Logging tree whose behaviour is picked by mode: with mode 0 it writes messages to Android's Log,
 * and with mode 1 it acts as a dispatcher that forwards each call to the trees added through
 * plant. plant adds a tree to the shared Timber.forest under its lock and rebuilds the
 * forestAsArray snapshot, which the forwarding methods read without locking. A mode-1 instance
 * never runs the base Tree handling for level calls, any other mode uses it for all of them, and
 * log with a tag accepts only mode 0.
 */
package app.chatsession

import android.util.Log
import app.util2.ObjectNames

open class LogTree(private val mode: Int) : Tree() {
    
    /**
     * Rejects planting the instance into itself, since a mode-1 tree forwarding to itself would
     * recurse without end; any other tree is added where every forwarding call can reach it.
     */
    fun plant(tree: Tree) {
        if (tree === this) {
            throw IllegalArgumentException("Cannot plant Timber into itself.")
        } else {
            // The list change and the array rebuild share one lock, so concurrent plants cannot
            // publish a snapshot that misses a tree; readers only take the array reference.
            synchronized(Timber.forest) {
                Timber.forest.add(tree)
                Timber.forestAsArray = Timber.forest.toTypedArray()
            }
        }
    }
    
    /**
     * Ignores priority: a call with a throwable goes to Log.e and one without to Log.d, tagged
     * with the given tag or, when it is null, ObjectNames.describeClass(this). Only mode 0 writes;
     * every other mode ends in AssertionError here.
     */
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        when (mode) {
            0 -> {
                if (t != null) {
                    Log.e(tag ?: ObjectNames.describeClass(this), message, t)
                } else {
                    Log.d(tag ?: ObjectNames.describeClass(this), message)
                }
            }
            else -> throw AssertionError()
        }
    }
    
    /**
     * Each level method follows the same rule: mode 1 repeats the call with the same arguments on
     * every tree in the current snapshot, and any other mode passes it to Tree. With nothing
     * planted, a mode-1 call is dropped.
     */
    override fun d(message: String?, vararg args: Any?) {
        when (mode) {
            1 -> {
                // A tree planted while this loop runs is not reached, because the loop iterates
                // the array it read at the start.
                for (tree in Timber.forestAsArray) {
                    // The vararg array is spread again so each tree receives the original
                    // arguments rather than one nested array.
                    tree.d(message, *args)
                }
            }
            else -> super.d(message, *args)
        }
    }

    override fun d(t: Throwable?) {
        when (mode) {
            1 -> {
                for (tree in Timber.forestAsArray) {
                    tree.d(t)
                }
            }
            else -> super.d(t)
        }
    }
    
    override fun d(t: Throwable?, message: String?, vararg args: Any?) {
        when (mode) {
            1 -> {
                for (tree in Timber.forestAsArray) {
                    tree.d(t, message, *args)
                }
            }
            else -> super.d(t, message, *args)
        }
    }
    
    override fun e(message: String?, vararg args: Any?) {
        when (mode) {
            1 -> {
                for (tree in Timber.forestAsArray) {
                    tree.e(message, *args)
                }
            }
            else -> super.e(message, *args)
        }
    }
    
    /**
     * Throwable-only overloads hand the throwable on as it is, null included.
     */
    override fun e(t: Throwable?) {
        when (mode) {
            1 -> {
                for (tree in Timber.forestAsArray) {
                    tree.e(t)
                }
            }
            else -> super.e(t)
        }
    }
    
    override fun e(t: Throwable?, message: String?, vararg args: Any?) {
        when (mode) {
            1 -> {
                for (tree in Timber.forestAsArray) {
                    tree.e(t, message, *args)
                }
            }
            else -> super.e(t, message, *args)
        }
    }
    
    override fun i(message: String?, vararg args: Any?) {
        when (mode) {
            1 -> {
                for (tree in Timber.forestAsArray) {
                    tree.i(message, *args)
                }
            }
            else -> super.i(message, *args)
        }
    }
    
    override fun i(t: Throwable?) {
        when (mode) {
            1 -> {
                for (tree in Timber.forestAsArray) {
                    tree.i(t)
                }
            }
            else -> super.i(t)
        }
    }
    
    override fun i(t: Throwable?, message: String?, vararg args: Any?) {
        when (mode) {
            1 -> {
                for (tree in Timber.forestAsArray) {
                    tree.i(t, message, *args)
                }
            }
            else -> super.i(t, message, *args)
        }
    }
    
    override fun v(message: String?, vararg args: Any?) {
        when (mode) {
            1 -> {
                for (tree in Timber.forestAsArray) {
                    tree.v(message, *args)
                }
            }
            else -> super.v(message, *args)
        }
    }
    
    override fun v(t: Throwable?) {
        when (mode) {
            1 -> {
                for (tree in Timber.forestAsArray) {
                    tree.v(t)
                }
            }
            else -> super.v(t)
        }
    }
    
    override fun v(t: Throwable?, message: String?, vararg args: Any?) {
        when (mode) {
            1 -> {
                for (tree in Timber.forestAsArray) {
                    tree.v(t, message, *args)
                }
            }
            else -> super.v(t, message, *args)
        }
    }
    
    override fun w(message: String?, vararg args: Any?) {
        when (mode) {
            1 -> {
                for (tree in Timber.forestAsArray) {
                    tree.w(message, *args)
                }
            }
            else -> super.w(message, *args)
        }
    }
    
    override fun w(t: Throwable?) {
        when (mode) {
            1 -> {
                for (tree in Timber.forestAsArray) {
                    tree.w(t)
                }
            }
            else -> super.w(t)
        }
    }
    
    override fun w(t: Throwable?, message: String?, vararg args: Any?) {
        when (mode) {
            1 -> {
                for (tree in Timber.forestAsArray) {
                    tree.w(t, message, *args)
                }
            }
            else -> super.w(t, message, *args)
        }
    }
    
    /**
     * wtf is forwarded like the other levels, with no extra handling in this class.
     */
    override fun wtf(message: String?, vararg args: Any?) {
        when (mode) {
            1 -> {
                for (tree in Timber.forestAsArray) {
                    tree.wtf(message, *args)
                }
            }
            else -> super.wtf(message, *args)
        }
    }
    
    override fun wtf(t: Throwable?) {
        when (mode) {
            1 -> {
                for (tree in Timber.forestAsArray) {
                    tree.wtf(t)
                }
            }
            else -> super.wtf(t)
        }
    }
    
    override fun wtf(t: Throwable?, message: String?, vararg args: Any?) {
        when (mode) {
            1 -> {
                for (tree in Timber.forestAsArray) {
                    tree.wtf(t, message, *args)
                }
            }
            else -> super.wtf(t, message, *args)
        }
    }
    
    /**
     * The priority-based overloads pass the caller's priority unchanged, so each planted tree
     * decides how to treat it.
     */
    override fun log(priority: Int, message: String?, vararg args: Any?) {
        when (mode) {
            1 -> {
                for (tree in Timber.forestAsArray) {
                    tree.log(priority, message, *args)
                }
            }
            else -> super.log(priority, message, *args)
        }
    }
    
    override fun log(priority: Int, t: Throwable?) {
        when (mode) {
            1 -> {
                for (tree in Timber.forestAsArray) {
                    tree.log(priority, t)
                }
            }
            else -> super.log(priority, t)
        }
    }
    
    override fun log(priority: Int, t: Throwable?, message: String?, vararg args: Any?) {
        when (mode) {
            1 -> {
                for (tree in Timber.forestAsArray) {
                    tree.log(priority, t, message, *args)
                }
            }
            else -> super.log(priority, t, message, *args)
        }
    }

}
