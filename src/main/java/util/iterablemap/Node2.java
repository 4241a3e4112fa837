/*
 * Holds one key/value pair of an IterableMap. Its previous and next links are rewritten by the map
 * and its iterators, while the key and value stay fixed once the node is created.
 */
package util.iterablemap;

import java.util.Map;

/**
 * Linked map entry
 */
public final class Node2 implements Map.Entry {
    public final Object key;
    public final Object value;
    public Node2 next;
    public Node2 previous;

    public Node2(Object key, Object value){
        this.key=key;
        this.value=value;
    }

    public final boolean equals(Object other) {
        if (other==this) return true;
        if(!(other instanceof Node2)) return false;
        final Node2 that = (Node2) other;
        // Equality and hashCode use only the key and value, never the links. A null key or value
        // on this node throws NullPointerException here.
        return this.key.equals(that.key) && this.value.equals(that.value);
    }

    public Object getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }

    public int hashCode() {
        return key.hashCode() ^ value.hashCode();
    }


    public Object setValue(Object newValue){
        // This always throws, because value is final.
        throw new UnsupportedOperationException("An entry modification is not supported");
    }

    public String toString() {
        return key + "=" + value;
    }
}
