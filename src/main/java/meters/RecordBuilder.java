/*
 * Builds an updated parameter record for one meter of an item. It copies the id, the new
 * indication, its time and the image name from the meter's current params. The remaining fields
 * come from the constructor values plus the current time.
 */
package meters;

import kotlin.jvm.functions.Function0;

import app.serialization2.TimeSource2;
import app.serialization2.NumDecimal;
import app.util2.MeterLookup;

public final class RecordBuilder implements Function0<MeterItemParams> {
    public final int categoryId;
    public final int flags;
    public final MetersItem item;
    public final String key;
    public final String subject;
    public final String title;
    public final String value;
    public final String version;

    public RecordBuilder(MetersItem item, String key, String title, int flags, String subject, String version, String value, int categoryId) {
        this.item = item;
        this.key = key;
        this.title = title;
        this.flags = flags;
        this.subject = subject;
        this.version = version;
        this.value = value;
        this.categoryId = categoryId;
    }

    @Override
    public final MeterItemParams invoke() {
        // The key must match a meter of the item, since its params are read without a check.
        MeterItem meterItem = item.findMeter(key);
        MeterItemParams meterItemParams = meterItem.getParams();
        long timestamp = TimeSource2.now();
        String title = this.title;
        // With no title the decimal field stays null; otherwise the title is converted using
        // flags.
        NumDecimal numDecimal = title != null ? MeterLookup.toDecimal(this.flags, title) : null;
        ValueSource valueSource = null;
        // Linear search for the source whose code equals categoryId; an unknown id leaves it null.
        for (ValueSource source : ValueSource.values()) {
            if (source.getCode() == this.categoryId) {
                valueSource = source;
                break;
            }
        }
        MeterItemParams result = new MeterItemParams(meterItemParams.getId(), meterItemParams.getNewIndication(), meterItemParams.getNewIndicationTime(), valueSource, timestamp, numDecimal, this.subject, this.version, this.value, meterItemParams.getImageName());
        return result;
    }
}
