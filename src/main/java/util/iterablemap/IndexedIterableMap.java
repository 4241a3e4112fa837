/*
 * Adds a HashMap from key to node on top of IterableMap, so lookups by key use hashing instead of
 * scanning the list. put and remove keep this index in step with the linked list.
 */
package util.iterablemap;

import java.util.HashMap;

public final class IndexedIterableMap extends IterableMap{
    public final HashMap keyIndex=new HashMap();

    @Override
    public Node2 findEntry(Object key){
        return (Node2) keyIndex.get(key);
    }

    /**
     * @return null if entry added, or found entry value
     */
    @Override
    public Object put(Object key, Object value){
        Node2 entry=findEntry(key);

        // An existing key keeps its first value. The new value is discarded, and the stored one is
        // returned.
        if (entry!=null){
            return entry.value;
        }

        entry=new Node2(key, value);
        size++;

        Node2 tail=this.tail;

        if (tail==null)
            head=this.tail=entry;
        else {
            tail.next=entry;
            entry.previous=tail;
            this.tail=entry;
        }
        keyIndex.put(key,entry);
        return null;
    }

    @Override
    public Object remove(Object key){
        Object value=super.remove(key);
        // super.remove finds the node through this index, so the index entry can only be dropped
        // after the node is unlinked.
        this.keyIndex.remove(key);
        return value;
    }
}
