/*
 * Edits a hash trie in place and produces PersistentMap snapshots on demand. put, remove and
 * putAll pass this builder to the trie's mutable operations. Those operations report a replaced or
 * removed value through lastValue and a size change through the builder's size, which remove
 * compares before and after. build reuses the cached snapshot while root is unchanged; otherwise
 * it wraps root in a new map and installs a fresh Ownership. Only CompositionLocal keys pass the
 * type-checked operations.
 */
package app.compose.lambda

import mutation.MutationCounter
import mutation.Ownership
import persistent.MapBuilderSet
import persistent.PersistentHashMapBase
import persistent.TrieNode
import androidx.compose.runtime.CompositionLocal
import runtime.ValueHolder
import views.MapValuesView

class PersistentMapBuilder : AbstractMutableMap<Any?, Any?>() {
    /**
     * ownership, root and snapshot must be assigned before first use, or reading them throws
     * UninitializedPropertyAccessException.
     */
    lateinit var ownership: Ownership
    lateinit var root: TrieNode<Any?, Any?>
    @JvmField
    var lastValue: Any? = null
    @JvmField
    var modCount = 0
    @JvmField
    var entryCount = 0
    lateinit var snapshot: PersistentMap

    override val size: Int
        get() {
            return entryCount
        }

    override val entries: MutableSet<MutableMap.MutableEntry<Any?, Any?>>
        get() {
            // entries and keys are the same view type over this builder, told apart by 0 or 1.
            return MapBuilderSet(0, this) as MutableSet<MutableMap.MutableEntry<Any?, Any?>>
        }

    override val keys: MutableSet<Any?>
        get() {
            return MapBuilderSet(1, this) as MutableSet<Any?>
        }

    override val values: MutableCollection<Any?>
        get() {
            return MapValuesView(this) as MutableCollection<Any?>
        }

    fun build(): PersistentMap {
        var persistentHashMap = snapshot
        // This is an identity check: while root is still the node the snapshot wraps, the snapshot
        // is returned again with no new allocation.
        if (root !== persistentHashMap.node) {
            // A fresh Ownership token is installed as root is handed to the new map, before later
            // edits to this builder.
            ownership = Ownership()
            persistentHashMap = PersistentMap(root, size)
        }
        snapshot = persistentHashMap
        return persistentHashMap
    }

    override fun clear() {
        root = TrieNode.EMPTY as TrieNode<Any?, Any?>
        setSize(0)
    }

    override fun containsKey(key: Any?): Boolean {
        if (key !is CompositionLocal<*>) {
            return false
        }
        return containsKeyImpl(key)
    }

    override fun containsValue(value: Any?): Boolean {
        if (value !is ValueHolder<*>) {
            return false
        }
        // After the type check, this falls back to AbstractMutableMap's scan over the entries.
        return super.containsValue(value)
    }

    fun getValueImpl(key: Any?): Any? {
        // A null key hashes to 0 here and in every other trie call of this builder.
        return root.get(key?.hashCode() ?: 0, 0, key)
    }

    fun containsKeyImpl(key: Any?): Boolean {
        return root.containsKey(key?.hashCode() ?: 0, 0, key)
    }

    override operator fun get(key: Any?): ValueHolder<*>? {
        if (key !is CompositionLocal<*>) {
            return null
        }
        return getValueImpl(key) as ValueHolder<*>?
    }

    override fun getOrDefault(key: Any?, defaultValue: Any?): Any? {
        if (key !is CompositionLocal<*>) {
            return defaultValue
        }
        return super.getOrDefault(key, defaultValue as ValueHolder<*>?) as ValueHolder<*>?
    }

    override fun put(key: Any?, value: Any?): Any? {
        lastValue = null
        root = root.mutablePut(key?.hashCode() ?: 0, key, value, 0, this)
        return lastValue
    }

    override fun putAll(from: Map<out Any?, Any?>) {
        // Fast path: if from is a persistent map, or another builder that is built first, its trie
        // is merged node by node. The size is worked out from counter.count. For example, 5
        // existing entries plus 3 incoming with 1 shared key gives 5 + 3 − 1 = 7.
        var persistentMap: PersistentHashMapBase<*, *>? = null
        val persistentHashMapBase = from as? PersistentHashMapBase<*, *>
        if (persistentHashMapBase != null) {
            persistentMap = persistentHashMapBase
        } else {
            val mapBuilder = from as? PersistentMapBuilder
            if (mapBuilder != null) {
                persistentMap = mapBuilder.build()
            }
        }
        if (persistentMap != null) {
            val counter = MutationCounter()
            counter.count = 0
            val oldSize = size
            root = root.mutablePutAll(persistentMap.node as TrieNode<Any?, Any?>, 0, counter, this)
            val endSize = oldSize + persistentMap.size - counter.count
            // setSize is called only when the size changed, so a merge that adds no keys leaves
            // modCount alone.
            if (oldSize != endSize) {
                setSize(endSize)
                return
            }
            return
        }
        // Any other Map goes entry by entry through put.
        super.putAll(from)
    }

    override fun remove(key: Any?, value: Any?): Boolean {
        val startSize = size
        val newRoot: TrieNode<Any?, Any?>? = root.mutableRemoveIfEqual(key?.hashCode() ?: 0, key, value, 0, this)
        // A null root from the trie means the map is now empty, so root falls back to
        // TrieNode.EMPTY.
        root = newRoot ?: TrieNode.EMPTY as TrieNode<Any?, Any?>
        // The result is true only if the size dropped, which means an entry matching both key and
        // value was removed.
        return startSize != size
    }

    override fun remove(key: Any?): Any? {
        // A key that is not a CompositionLocal returns null without touching the trie. removeImpl
        // itself does no such check.
        if (key !is CompositionLocal<*>) {
            return null
        }
        return removeImpl(key)
    }

    fun removeImpl(key: Any?): Any? {
        lastValue = null
        val newRoot: TrieNode<Any?, Any?>? = root.mutableRemove(key?.hashCode() ?: 0, key, 0, this)
        root = newRoot ?: TrieNode.EMPTY as TrieNode<Any?, Any?>
        return lastValue
    }

    /**
     * Every size change also advances modCount.
     */
    fun setSize(newSize: Int) {
        this.entryCount = newSize
        modCount++
    }
}
