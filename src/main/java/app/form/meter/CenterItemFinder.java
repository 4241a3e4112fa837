/*
 * Zero-argument function whose answer depends on a mode fixed at construction. Mode 1 scans the
 * items in k of owner.h() and returns the a value of the item whose midpoint lies closest to a
 * target point, or null when k is empty. Every other mode returns owner.h.a() boxed as a Boolean.
 */
package app.form.meter;

import app.ui.lambda.i0_2;
import app.ui.lambda.y_2;
import app.ui.lambda.z_2;

import java.util.Iterator;

import kotlin.jvm.functions.Function0;

public final class CenterItemFinder implements Function0 {
    /**
     * Only the value 1 is special; 0 and any other value take the Boolean path.
     */
    public final int mode;
    public final i0_2 owner;

    public CenterItemFinder(i0_2 listState, int i) {
        this.mode = i;
        this.owner = listState;
    }

    public final Object invoke() {
        Object nearest = null;
        switch (this.mode) {
            case 0:
                return Boolean.valueOf(this.owner.h.a());
            case 1:
                // Index of the visible item whose center is closest to the viewport center
                y_2 layoutInfo = this.owner.h();
                Integer num = null;
                if (!layoutInfo.k.isEmpty()) {
                    int offset = layoutInfo.l;
                    // The target is l plus half of the low 32 bits of g(); e.g. l = 100 and low
                    // bits 800 give 100 + 400 = 500.
                    int intValue = offset + (((int) (layoutInfo.g() & 4294967295L)) / 2);
                    Iterator it = layoutInfo.k.iterator();
                    if (!it.hasNext()) {
                        nearest = null;
                    } else {
                        Object next = it.next();
                        // A single item is chosen at once, without computing any distance.
                        if (!it.hasNext()) {
                            nearest = next;
                        } else {
                            z_2 item = (z_2) next;
                            int position = item.m;
                            // Distance from the midpoint m + n/2 to the target; m = 400 and n =
                            // 200 against a target of 500 give 0.
                            int abs = Math.abs((item.n / 2) + position - intValue);
                            do {
                                Object next2 = it.next();
                                z_2 item2 = (z_2) next2;
                                int position2 = item2.m;
                                int abs2 = Math.abs((item2.n / 2) + position2 - intValue);
                                // The strict comparison keeps the earlier item when two distances
                                // tie.
                                if (abs > abs2) {
                                    next = next2;
                                    abs = abs2;
                                }
                            } while (it.hasNext());
                            nearest = next;
                        }
                    }
                    z_2 nearestItem = (z_2) nearest;
                    if (nearestItem != null) {
                        num = Integer.valueOf(nearestItem.a);
                    }
                }
                return num;
            default:
                return Boolean.valueOf(this.owner.h.a());
        }
    }
}
