/*
 * Walks an IterableMap from its head along next links, reading the head and links at each step.
 * When the current entry is removed, it steps back to the previous entry, or restarts from the
 * head if there is none. The following next() then lands on the entry after the removed one.
 */
package util.iterablemap;

import java.util.Iterator;

@SuppressWarnings({"NullableProblems"})
public final class ForwardIterator extends NodeListener implements Iterator {
    public Node2 current;
    public final IterableMap map;
    // true while the next call to next() should start from the head
    public boolean started;

    public ForwardIterator(IterableMap iterableMap){
        this.map=iterableMap;
        this.started=true;
    }

    @Override
    public void onRemoved(Node2 entry){
        if (entry ==current){
            // If the removed current entry was the head, started becomes true, so the next call
            // reads the new head.
            started=(current=current.previous)==null;
        }
    }

    public boolean hasNext() {
        return started ? map.head !=null : current!=null && current.next !=null;
    }

    public Object next() {
        if (started){
            started=false;
            current=map.head;
        }
        else {
            current= current !=null ? current.next : null;
        }
        return current;
    }
}
