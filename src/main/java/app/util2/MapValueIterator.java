/*
 * Wraps an iterator of Map entries and yields each entry's value, passing hasNext and remove
 * straight through.
 */
package app.util2;

import java.util.Iterator;
import java.util.Map;

public final class MapValueIterator implements Iterator {
    public final Iterator iterator;

    public MapValueIterator(Iterator iterator) {
        // A null iterator fails here with NullPointerException at construction rather than at
        // first use.
        iterator.getClass();
        this.iterator = iterator;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return this.iterator.hasNext();
    }

    @Override // java.util.Iterator
    public final Object next() {
        return ((Map.Entry) this.iterator.next()).getValue();
    }

    @Override // java.util.Iterator
    public final void remove() {
        this.iterator.remove();
    }
}
