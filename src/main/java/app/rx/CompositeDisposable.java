/*
 * Collects Disposables so they can be released together, in a lazily created open-addressing
 * OpenHashSet guarded by the object's lock. add stores an item, or disposes it at once if the
 * container is already disposed. delete removes an item without disposing it, and remove disposes
 * the item only if delete found it. dispose runs once: it detaches the set under the lock, then
 * disposes each entry outside the lock and reports failures together.
 */
package app.rx;

import java.util.ArrayList;
import java.util.List;

import app.collections.OpenHashSet;

import app.rx.exceptions.CompositeException;
import app.rx.internal.DisposableContainer;
import app.rx.util.ExceptionHelper;

import app.util2.RequestFactory;

public final class CompositeDisposable implements Disposable, DisposableContainer {
    public OpenHashSet set;
    /**
     * Volatile so the fast paths can read it without the lock; each path checks it again inside
     * the lock before changing the set.
     */
    public volatile boolean disposed;

    @Override
    public final boolean add(Disposable disposable) {
        if (!disposed) {
            synchronized (this) {
                if (!disposed) {
                    OpenHashSet openHashSet = this.set;
                    if (openHashSet == null) {
                        openHashSet = new OpenHashSet();
                        // numberOfLeadingZeros(15) is 28, so the table gets 1 << 4 = 16 slots, a
                        // mask of 15 and a load limit of 12.
                        int i2 = 1 << (32 - Integer.numberOfLeadingZeros(15));
                        openHashSet.mask = i2 - 1;
                        openHashSet.maxSize = (int) (i2 * 0.75f);
                        openHashSet.keys = new Object[i2];
                        this.set = openHashSet;
                    }
                    openHashSet.add(disposable);
                    return true;
                }
            }
        }
        // Reached only once the container is disposed; the incoming item is disposed here so it is
        // not left open.
        disposable.dispose();
        return false;
    }

    @Override
    public final boolean remove(Disposable disposable) {
        if (!delete(disposable)) {
            return false;
        }
        disposable.dispose();
        return true;
    }

    @Override
    public final boolean delete(Disposable disposable) {
        if (disposed) {
            return false;
        }
        synchronized (this) {
            if (!disposed) {
                OpenHashSet openHashSet = this.set;
                if (openHashSet != null) {
                    Object[] objArr = openHashSet.keys;
                    int i2 = openHashSet.mask;
                    // The multiplied hash is folded with its upper 16 bits and masked to give the
                    // starting slot. Probing then steps forward one slot at a time, wrapping
                    // through the mask, until it finds a match or an empty slot.
                    int hashCode = disposable.hashCode() * (-1640531527);
                    int i4 = (hashCode ^ (hashCode >>> 16)) & i2;
                    Object obj = objArr[i4];
                    if (obj != null) {
                        if (obj.equals(disposable)) {
                            openHashSet.removeEntry(objArr, i4, i2);
                            return true;
                        }
                        do {
                            i4 = (i4 + 1) & i2;
                            obj = objArr[i4];
                            if (obj == null) {
                                return false;
                            }
                        } while (!obj.equals(disposable));
                        openHashSet.removeEntry(objArr, i4, i2);
                        return true;
                    }
                }
            }
        }
        // Returned when the container is disposed, when nothing was ever added, or when the probe
        // reaches an empty slot.
        return false;
    }

    @Override
    public final void dispose() {
        if (disposed) {
            return;
        }
        OpenHashSet openHashSet;
        List arrayList;
        // Only the first caller past this check sets the flag and takes the set. The set is
        // cleared so later add calls dispose their items directly.
        synchronized (this) {
            if (disposed) {
                return;
            }
            disposed = true;
            openHashSet = this.set;
            arrayList = null;
            this.set = null;
        }
        if (openHashSet == null) {
            return;
        }
        // Empty slots in keys hold null, which the instanceof check skips.
        for (Object obj : openHashSet.keys) {
            if (obj instanceof Disposable) {
                try {
                    ((Disposable) obj).dispose();
                } catch (Throwable th) {
                    // RequestFactory.throwIfFatal is applied first; other failures are collected
                    // so the remaining entries are still disposed.
                    RequestFactory.throwIfFatal(th);
                    if (arrayList == null) {
                        arrayList = new ArrayList();
                    }
                    arrayList.add(th);
                }
            }
        }
        if (arrayList != null) {
            // A single failure is rethrown through ExceptionHelper.wrapOrThrow, while two or more
            // are bundled into one CompositeException.
            if (arrayList.size() == 1) {
                throw ExceptionHelper.wrapOrThrow((Throwable) arrayList.get(0));
            }
            throw new CompositeException(arrayList);
        }
    }

    @Override
    public final boolean isDisposed() {
        return disposed;
    }
}
