/*
 * Keeps an int-keyed map of indexes in a MutableState, empty at first, and answers each lookup
 * from the map's current value.
 */
package app.toast;

import java.util.Map;

import kotlin.collections.MapsKt;

import androidx.compose.runtime.MutableState;

public final class IndexTable {
    public final MutableState indexes;

    public IndexTable() {
        super();
        this.indexes = u2.b_2.l(MapsKt.emptyMap());
    }

    public final int indexOf(final int n) {
        final Integer n2 = (Integer)((Map)this.indexes.getValue()).get(n);
        int intValue;
        if (n2 != null) {
            intValue = n2;
        }
        else {
            // An absent key yields 0, so it can't be told apart from a key stored with index 0.
            intValue = 0;
        }
        return intValue;
    }
}
