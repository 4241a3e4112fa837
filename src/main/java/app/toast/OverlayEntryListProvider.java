/*
 * Builds, on each invoke, a new answer about the toast queue's current list, picked by variant: 0
 * gives the number of toasts, 1 a list of two-element arrays of each toast and its state, 2 a list
 * of Kotlin Pairs of each StatefulToast with whether it is Dismissing, and any other value a list
 * of Booleans. getToastsView() is read afresh on every call, so results follow the queue as it
 * changes.
 */
package app.toast;

import java.util.ArrayList;
import java.util.ListIterator;

import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class OverlayEntryListProvider implements Function0 {
    // selects which snapshot of the toast list is produced
    public final int variant;
    public final ToastQueue stack;

    public OverlayEntryListProvider(final ToastQueue stack, final int variant) {
        super();
        this.variant = variant;
        this.stack = stack;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0: {
                // Only the size is read; this branch allocates no list.
                return this.stack.getToastsView().size();
            }
            case 1: {
                final androidx.compose.runtime.snapshots.SnapshotStateList toastsView = this.stack.getToastsView();
                // collectionSizeOrDefault gives the list's size for a Collection and 10 otherwise,
                // so each ArrayList starts at the exact capacity.
                final ArrayList list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(toastsView, 10));
                final ListIterator iterator = toastsView.listIterator();
                while (true) {
                    final ListIterator listIterator = iterator;
                    if (!listIterator.hasNext()) {
                        return list;
                    }
                    // A fresh Object[2] per toast, in list order: three toasts yield three arrays,
                    // each with the toast at slot 0 and its state at slot 1.
                    final Object[] pair = new Object[2];
                    final StatefulToast statefulToast = (StatefulToast)listIterator.next();
                    pair[0] = statefulToast.getToast();
                    pair[1] = statefulToast.getState();
                    list.add(pair);
                }
            }
            case 2: {
                final androidx.compose.runtime.snapshots.SnapshotStateList toastsView3 = this.stack.getToastsView();
                final ArrayList list3 = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(toastsView3, 10));
                final ListIterator iterator3 = toastsView3.listIterator();
                while (true) {
                    final ListIterator listIterator3 = iterator3;
                    if (!listIterator3.hasNext()) {
                        return list3;
                    }
                    final StatefulToast statefulToast2 = (StatefulToast)listIterator3.next();
                    // The flag is true for Dismissing only; a Dismissed toast pairs with false
                    // here, unlike in the default branch.
                    list3.add(TuplesKt.to(statefulToast2, Boolean.valueOf(statefulToast2.getState() == DismissState.Dismissing)));
                }
            }
            default: {
                final androidx.compose.runtime.snapshots.SnapshotStateList toastsView2 = this.stack.getToastsView();
                final ArrayList list2 = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(toastsView2, 10));
                final ListIterator iterator2 = toastsView2.listIterator();
                while (true) {
                    final ListIterator listIterator2 = iterator2;
                    if (!listIterator2.hasNext()) {
                        return list2;
                    }
                    final DismissState state = ((StatefulToast)listIterator2.next()).getState();
                    // Dismissing and Dismissed both map to true, and any other state maps to
                    // false.
                    list2.add(Boolean.valueOf(state == DismissState.Dismissing || state == DismissState.Dismissed));
                }
            }
        }
    }
}
