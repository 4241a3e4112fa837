/*
 * Orders several item types by a key that depends on kind. It compares with Kotlin's
 * compareValues, which sorts null before any non-null value.
 */
package meters;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

import app.serializers.GxAddressFine;

public final class ItemComparator implements Comparator {
    public final int kind;

    public ItemComparator(int kind) {
        this.kind = kind;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                return ComparisonsKt.compareValues(((GxAddressFine) obj).getOrder(), ((GxAddressFine) obj2).getOrder());
            case 1:
                MetersItem metersItem = (MetersItem) obj;
                // Kind 1 joins the address order and the service name into text, so with numeric
                // orders "10Gas" sorts before "9Gas".
                String concatenated = metersItem.getAddressItem().getOrder() + metersItem.getServiceName();
                MetersItem metersItem2 = (MetersItem) obj2;
                return ComparisonsKt.compareValues(concatenated, metersItem2.getAddressItem().getOrder() + metersItem2.getServiceName());
            case 2:
                return ComparisonsKt.compareValues(((MeterItem) obj).getPlace(), ((MeterItem) obj2).getPlace());
            case 3:
                return ComparisonsKt.compareValues(((MeterHistoryItem) obj).getName(), ((MeterHistoryItem) obj2).getName());
            case 4:
                // The arguments are swapped, so kind 4 sorts by epoch milliseconds with the newest
                // date first.
                return ComparisonsKt.compareValues(Long.valueOf(((MeterHistoryItem) obj2).getDate().toEpochMilliseconds()), Long.valueOf(((MeterHistoryItem) obj).getDate().toEpochMilliseconds()));
            // Unknown kinds fall back to the same address order as kind 0.
            default:
                return ComparisonsKt.compareValues(((GxAddressFine) obj).getOrder(), ((GxAddressFine) obj2).getOrder());
        }
    }
}
