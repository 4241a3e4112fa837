package meters;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

import app.serializers.GxAddressFine;
import app.util.Utils;

/**
 * Ordering is chosen by kind. compareValues sorts a null before any non-null value.
 */
public final class ItemComparator implements Comparator {
    public final int kind;

    public ItemComparator(int kind) {
        this.kind = kind;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                return ComparisonsKt.compareValues(((GxAddressFine) obj).order, ((GxAddressFine) obj2).order);
            case 1:
                MetersItem metersItem = (MetersItem) obj;
                // Order and service name are joined into one string, so the pair compares as text,
                // character by character.
                String concatenated = Utils.concatStrings(metersItem.addressItem.order, metersItem.serviceName);
                MetersItem metersItem2 = (MetersItem) obj2;
                return ComparisonsKt.compareValues(concatenated, metersItem2.addressItem.order + metersItem2.serviceName);
            case 2:
                return ComparisonsKt.compareValues(((MeterItem) obj).place, ((MeterItem) obj2).place);
            case 3:
                return ComparisonsKt.compareValues(((MeterHistoryItem) obj).name, ((MeterHistoryItem) obj2).name);
            case 4:
                // The arguments are swapped, so history items sort with the newest date first.
                return ComparisonsKt.compareValues(Long.valueOf(((MeterHistoryItem) obj2).date.millis), Long.valueOf(((MeterHistoryItem) obj).date.millis));
            default:
                return ComparisonsKt.compareValues(((GxAddressFine) obj).order, ((GxAddressFine) obj2).order);
        }
    }
}
