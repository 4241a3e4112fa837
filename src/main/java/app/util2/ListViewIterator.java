/*
 * Read-only ListIterator over an a0_2 list that reads elements by index through get. The cursor
 * sits between elements and ranges from 0 to the size taken at construction. next reads and then
 * advances, previous steps back and then reads, and add and set always throw. The bounds use the
 * saved size, so later size changes of the list are not followed.
 */
package app.util2;

import java.util.ListIterator;
import java.util.NoSuchElementException;

import app.formui.StringFormatter;
import app.util2.a0_2;

public final class ListViewIterator
        extends com.google.android.gms.internal.mlkit_vision_barcode_bundled.o0_2
        implements ListIterator
{

    public final int size;
    public int cursor;
    public final a0_2 list;

    public ListViewIterator(a0_2 list, int startIndex)
    {
        super(3);
        int size = list.size();
        // The start index may equal the size. For a list of 4, index 4 is accepted and leaves
        // hasNext false and hasPrevious true.
        if(startIndex < 0 || startIndex > size) {
            throw new IndexOutOfBoundsException(
                    StringFormatter.indexOutOfBoundsMessage(startIndex, "index", size)
            );
        } else {
            this.size = size;
            this.cursor = startIndex;
            this.list = list;
            return;
        }
    }

    // --- ListIterator methods ---

    @Override
    public final void add(Object o)
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean hasNext()
    {
        return cursor < size;
    }

    @Override
    public final boolean hasPrevious()
    {
        return cursor > 0;
    }

    @Override
    public final Object next()
    {
        if(!hasNext()) {
            throw new NoSuchElementException();
        } else {
            // Post-increment: at cursor 2 this returns element 2 and leaves the cursor at 3.
            return b(cursor++);
        }
    }

    @Override
    public final int nextIndex()
    {
        return cursor;
    }

    @Override
    public final Object previous()
    {
        if(!hasPrevious()) {
            throw new NoSuchElementException();
        } else {
            // Pre-decrement: at cursor 3 this moves to 2 and returns element 2.
            return b(--cursor);
        }
    }

    @Override
    public final int previousIndex()
    {
        // This is -1 when the cursor is at 0.
        return cursor - 1;
    }

    @Override
    public final void set(Object o)
    {
        throw new UnsupportedOperationException();
    }

    // Returns the element of the backing list at the given index.
    public final Object b(int index)
    {
        return list.get(index);
    }
}
