/*
 * Maps CompositionLocal keys to ValueHolder values in an immutable hash trie. putEntry returns a
 * new map around the new root, or this same instance when the trie reports no change. Lookups
 * reject keys and values of other types before touching the trie, so a foreign key gets false,
 * null or the given default.
 */
package app.compose.lambda

import persistent.PersistentHashMapBase
import persistent.TrieNode
import androidx.compose.runtime.CompositionContext
import androidx.compose.runtime.CompositionLocal
import runtime.ValueHolder

class PersistentMap(node: TrieNode<Any?, Any?>, size: Int) : PersistentHashMapBase<Any?, Any?>(node, size), CompositionContext {

    fun putEntry(key: CompositionLocal<*>, value: ValueHolder<*>): PersistentMap {
        val keyHash = key.hashCode()
        // A null result from put means nothing changed. Otherwise e is the new root and d is added
        // to the old size; for example, size 3 with d = 1 gives 4.
        val result = node.put(key as Any, keyHash, 0, value)
        if (result == null) {
            return this
        }
        val newNode = result.e
        val oldSize = size
        val delta = result.d
        return PersistentMap((newNode as TrieNode<Any?, Any?>), oldSize + delta)
    }

    override fun containsKey(key: Any?): Boolean {
        if (key !is CompositionLocal<*>) {
            return false
        }
        return super.containsKey(key)
    }

    override fun containsValue(value: Any?): Boolean {
        if (value !is ValueHolder<*>) {
            return false
        }
        return super.containsValue(value)
    }

    override operator fun get(key: Any?): ValueHolder<*>? {
        if (key !is CompositionLocal<*>) {
            return null
        }
        return super.get(key) as ValueHolder<*>?
    }

    override fun getOrDefault(key: Any?, defaultValue: Any?): Any? {
        if (key !is CompositionLocal<*>) {
            return defaultValue
        }
        // A default that is not null and not a ValueHolder fails this cast with
        // ClassCastException.
        return super.getOrDefault(key, defaultValue as ValueHolder<*>?) as ValueHolder<*>?
    }

    companion object {
        @JvmField
        val EMPTY: PersistentMap = PersistentMap(TrieNode.EMPTY as TrieNode<Any?, Any?>, 0)
    }
}
