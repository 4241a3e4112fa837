package util.iterablemap;

import java.util.Iterator;
import java.util.WeakHashMap;

/**
 * Insertion-ordered map whose iterators are told about removed entries
 */
public class IterableMap implements Iterable{
    public Node2 head;
    public Node2 tail;
    /**iterators notified on removal, held weakly*/
    public final WeakHashMap iterators =new WeakHashMap();

    /**number of entries containing in map*/
    public int size=0;

    /**
     * Finds entry by passed key
     * @param key key to be searched
     * @return entry if contained in the map, otherwise null
     */
    public Node2 findEntry(Object key){
        // Linear scan from head, O(n) per lookup; put and remove both go through it.
        Node2 item=head;
        while (item!=null && !item.key.equals(key)){
            item=item.next;
        }
        return item;
    }

    /**
     * @return the existing value if the key is present, or null if entry was added
     */
    public Object put(Object key, Object value){
        // An existing key is never overwritten: its old value is returned and the map is
        // unchanged.
        Node2 entry=findEntry(key);
        if (entry!=null){
            return entry.value;
        }
        entry=new Node2(key, value);
        size++;
        if (tail ==null)
            head =tail=entry;
        else {
            tail.next=entry;
            entry.previous= tail;
            tail=entry;
        }
        return null;
    }

    public final boolean equals(Object obj){
        if (obj==this) return true;
        if (!(obj instanceof IterableMap)) return false;
        IterableMap that=(IterableMap)obj;
        if (this.size!=that.size) return false;
        // Entries are compared pairwise in insertion order, so the same pairs in a different order
        // are unequal.
        final Iterator i=this.iterator();
        final Iterator i2=that.iterator();
        while (i.hasNext() && i2.hasNext()){
            Object obj1=i.next();
            Object obj2=i2.next();
            if (obj1==null&&obj2!=null
                    ||
                obj1!=null&&!obj1.equals(obj2))

                return false;
        }
        return !i.hasNext() && !i2.hasNext();
    }

    public Object remove(Object key){
        Node2 entry=findEntry(key);
        if (entry==null) return null;
        this.size--;
        // Iterators are told before unlinking, so they can still read the entry's previous and
        // next links.
        if (!iterators.isEmpty()){
            for (Object obj:iterators.keySet()){
                ((NodeListener)obj).onRemoved(entry);
            }
        }
        final Node2 p=entry.previous;
        if (p!= null)
            p.next=entry.next;
        else
            head=entry.next;
        final Node2 n=entry.next;
        if (n!= null)
            n.previous=p;
        else
            tail=p;
        // The detached node keeps no links into the list.
        entry.next= null;
        entry.previous= null;
        return entry.value;
    }

    public final int hashCode(){
        int h=0;
        final Iterator i=iterator();
        while (i.hasNext()){
            // A sum of entry hashes does not depend on order, although equals does.
            h+=i.next().hashCode();
        }
        return h;
    }

    public final Iterator iterator() {
        // direction 0: from head to tail
        Iterator iterator=new DirectedIterator(head,tail,0);
        // Registered so removals can adjust it; the weak map drops it once it is garbage
        // collected.
        iterators.put(iterator,Boolean.FALSE);
        return iterator;
    }

    public final String toString(){
        final StringBuilder sb=new StringBuilder("[");
        final Iterator i=iterator();
        while (i.hasNext()){
            final Object node=i.next();
            sb.append(node.toString());
            if (i.hasNext())
                sb.append(", ");
        }
        return sb.append("]").toString();
    }
}
