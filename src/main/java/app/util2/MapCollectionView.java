/*
 * Presents the values of one of two map types as a Collection, with each method switching on the
 * mode its constructor fixed. Mode 0 forwards size, iterator and clear to the ActionStatus and
 * leaves the rest to AbstractCollection. Mode 1 reads the CounterEntry directly. For removals it
 * first tries the AbstractCollection defaults and falls back to removal by key when the iterator
 * refuses to remove.
 */
package app.util2;

import app.formui.ObjectsEquality;
import java.util.AbstractCollection;
import java.util.AbstractMap;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class MapCollectionView extends AbstractCollection {

    // 0: values view of an ActionStatus, 1: values view of a CounterEntry
    public final int mode;
    /**
     * Cast to ActionStatus or CounterEntry according to mode; each constructor sets both fields
     * together, so the casts match.
     */
    public final AbstractMap backingMap;

    /**
     * AbstractCollection.remove removes through the iterator. When that throws
     * UnsupportedOperationException, the entry scan below removes by key instead.
     */
    @Override
    public boolean remove(Object o) {
        switch (this.mode) {
            case 1: {
                CounterEntry counterEntry = (CounterEntry) this.backingMap;
                try {
                    return super.remove(o);
                } catch (UnsupportedOperationException unsupportedOperationException) {
                    Iterator iterator = counterEntry.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry entry = (Map.Entry) iterator.next();
                        // Stops at the first equal value, so a value stored under two keys loses
                        // only one of them per call.
                        if (!ObjectsEquality.equal(o, entry.getValue())) continue;
                        counterEntry.remove(entry.getKey());
                        return true;
                    }
                    return false;
                }
            }
        }
        return super.remove(o);
    }

    /**
     * Any mode other than 0 is treated as a CounterEntry and sized from its entries field.
     */
    @Override
    public final int size() {
        switch (this.mode) {
            case 0: {
                return ((ActionStatus) this.backingMap).size();
            }
        }
        return ((CounterEntry) this.backingMap).entries.size();
    }

    @Override
    public final Iterator iterator() {
        switch (this.mode) {
            case 0: {
                ActionStatus actionStatus = (ActionStatus) this.backingMap;
                Map map = actionStatus.delegate();
                // With a non-null delegate, iteration goes straight through that map's values;
                // otherwise a FallbackIterator built from the ActionStatus is returned.
                if (map != null) {
                    return map.values().iterator();
                }
                return new FallbackIterator(actionStatus, 2);
            }
        }
        // Mode 1 wraps the CounterEntry's entry-set iterator in an EntryValueIterator.
        Iterator iterator = ((CounterEntry) this.backingMap).entrySet().iterator();
        return new EntryValueIterator(iterator);
    }

    @Override
    public final void clear() {
        switch (this.mode) {
            case 0: {
                ((ActionStatus) this.backingMap).clear();
                return;
            }
        }
        ((CounterEntry) this.backingMap).clear();
    }

    public MapCollectionView(CounterEntry counterEntry) {
        super();
        this.mode = 1;
        this.backingMap = counterEntry;
    }

    public MapCollectionView(ActionStatus actionStatus) {
        this.mode = 0;
        this.backingMap = actionStatus;
    }

    @Override
    public boolean removeAll(Collection collection) {
        switch (this.mode) {
            case 1: {
                CounterEntry counterEntry = (CounterEntry) this.backingMap;
                try {
                    // A null collection fails with NullPointerException before any removal, and
                    // before the fallback could call contains on it.
                    if (collection == null) {
                        throw new NullPointerException();
                    }
                    return super.removeAll(collection);
                } catch (UnsupportedOperationException unsupportedOperationException) {
                    // Fallback: gather the keys whose values the collection contains, then remove
                    // those keys through the parent's key set; the result reports whether that set
                    // changed.
                    HashSet hashSet = new HashSet();
                    Iterator iterator = counterEntry.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry entry = (Map.Entry) iterator.next();
                        if (!collection.contains(entry.getValue())) continue;
                        hashSet.add(entry.getKey());
                    }
                    return counterEntry.parent.keys().removeAll(hashSet);
                }
            }
        }
        return super.removeAll(collection);
    }

    @Override
    public boolean retainAll(Collection collection) {
        switch (this.mode) {
            case 1: {
                CounterEntry counterEntry = (CounterEntry) this.backingMap;
                try {
                    if (collection == null) {
                        throw new NullPointerException();
                    }
                    return super.retainAll(collection);
                } catch (UnsupportedOperationException unsupportedOperationException) {
                    // Gathers the keys of entries whose values are in the collection, then keeps
                    // only those keys in the parent's key set.
                    HashSet hashSet = new HashSet();
                    Iterator iterator = counterEntry.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry entry = (Map.Entry) iterator.next();
                        if (!collection.contains(entry.getValue())) continue;
                        hashSet.add(entry.getKey());
                    }
                    return counterEntry.parent.keys().retainAll(hashSet);
                }
            }
        }
        return super.retainAll(collection);
    }

    @Override
    public boolean contains(Object o) {
        switch (this.mode) {
            case 1: {
                // Mode 1 asks the map's containsValue; mode 0 uses AbstractCollection's scan over
                // iterator().
                return ((CounterEntry) this.backingMap).containsValue(o);
            }
        }
        return super.contains(o);
    }

    @Override
    public boolean isEmpty() {
        switch (this.mode) {
            case 1: {
                // Mode 0 falls back to AbstractCollection.isEmpty, which tests whether size() is
                // 0.
                return ((CounterEntry) this.backingMap).isEmpty();
            }
        }
        return super.isEmpty();
    }
}
