/*
 * Walks the linked Node2 entries of an IterableMap from a start node to an inclusive bound, either
 * forward or backward, and returns the nodes themselves. IterableMap.remove calls onRemoved before
 * unlinking a node. This lets the iterator move its cursor and bound off that node while the
 * node's links are still intact.
 */
package util.iterablemap;

import java.util.Iterator;

@SuppressWarnings({"NullableProblems"})
public final class DirectedIterator extends NodeListener implements Iterator {
    // 0 walks towards the tail, anything else towards the head
    public final int direction;
    // last entry to return
    public Node2 bound;
    // entry returned by the next call to next()
    public Node2 next;
    @Override
    public void onRemoved(Node2 entry){
        // When the removed entry is both the cursor and the bound, nothing is left to return, so
        // both are cleared.
        if (bound == entry && entry == next) {
            next=null;
            bound=null;
        }
        if (bound==entry){
            // A removed bound moves one step back towards the start, so the range shrinks by that
            // entry.
            bound=direction==0 ? bound.previous : bound.next;
        }
        if (next==entry){
            // A removed cursor moves on to its successor unless it was the last entry in the
            // range.
            next= next==bound || bound==null ? null : successor(next);
        }
    }

    public DirectedIterator(Node2 first, Node2 bound,int direction) {
        super();
        this.direction=direction;
        this.bound=bound;
        this.next=first;
    }

    public boolean hasNext() {
        return next!=null;
    }

    public Node2 successor(Node2 entry){
        return direction==0 ? entry.next : entry.previous;
    }

    public Object next() {
        final Node2 result=next;
        // The bound itself is returned, and iteration stops after it. For example, head A and tail
        // C walked forward return A, B and then C.
        next= result!=bound && bound!=null ? successor(result) : null;
        return result;
    }
}
