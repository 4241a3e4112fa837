/*
 * Serializable summary of samples over a span between two times: sample and throw counts plus min,
 * max, median and percentile values. equals compares all eight fields, hashCode folds them
 * together, and toString prints them with short labels. The constructor with a leading int mask
 * checks that mask before setting any field.
 */
package app.network2;

import app.callback.StringBuilders;

import app.text2.CommonUtils;

import serialization.g1_2;

@pl.j_2
public final class MetricAggregate {
    /**
     * Exposes the serializer through MetricAggregateCompanion.
     */
    public static final MetricAggregateCompanion Companion = new MetricAggregateCompanion();
    public final long endTime;
    public final long maxValue;
    public final long median;
    public final long minValue;
    public final long percentile;
    public final long startTime;
    public final int throwCount;
    public final int sampleCount;

    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof MetricAggregate)) {
            return false;
        }
        MetricAggregate metricAggregate = (MetricAggregate) object;
        // Fields are compared in constructor order; the first mismatch returns false.
        if (this.startTime != metricAggregate.startTime) {
            return false;
        }
        if (this.endTime != metricAggregate.endTime) {
            return false;
        }
        if (this.sampleCount != metricAggregate.sampleCount) {
            return false;
        }
        if (this.throwCount != metricAggregate.throwCount) {
            return false;
        }
        if (this.minValue != metricAggregate.minValue) {
            return false;
        }
        if (this.maxValue != metricAggregate.maxValue) {
            return false;
        }
        if (this.median != metricAggregate.median) {
            return false;
        }
        return this.percentile == metricAggregate.percentile;
    }

    public final int hashCode() {
        // Folded from the inside out: startTime's hash times 31 is innermost. Then endTime,
        // sampleCount, throwCount, minValue, maxValue and median are folded in, each with 31, and
        // percentile's hash is added at the outermost level.
        return Long.hashCode(this.percentile) + org.bouncycastle.jcajce.provider.asymmetric.dh.a_2.g(this.median, org.bouncycastle.jcajce.provider.asymmetric.dh.a_2.g(this.maxValue, org.bouncycastle.jcajce.provider.asymmetric.dh.a_2.g(this.minValue, CommonUtils.combineIntHash(this.throwCount, CommonUtils.combineIntHash(this.sampleCount, org.bouncycastle.jcajce.provider.asymmetric.dh.a_2.g(this.endTime, Long.hashCode(this.startTime) * 31, 31), 31), 31), 31), 31), 31);
    }

    public final String toString() {
        // startBuilder receives the prefix, startTime and the next label, so appending starts with
        // endTime.
        StringBuilder startBuilder = StringBuilders.startBuilder("MetricAggregate(start=", this.startTime, ", end=");
        startBuilder.append(this.endTime);
        startBuilder.append(", size=");
        startBuilder.append(this.sampleCount);
        startBuilder.append(", throws=");
        startBuilder.append(this.throwCount);
        startBuilder.append(", min=");
        startBuilder.append(this.minValue);
        startBuilder.append(", max=");
        startBuilder.append(this.maxValue);
        startBuilder.append(", median=");
        startBuilder.append(this.median);
        startBuilder.append(", percentile=");
        startBuilder.append(this.percentile);
        startBuilder.append(')');
        return startBuilder.toString();
    }

    /**
     * Argument order: startTime, endTime, sampleCount, throwCount, minValue, maxValue, median,
     * percentile.
     */
    public MetricAggregate(long j, long j2, int i, int i2, long j3, long j4, long j5, long j6) {
        this.startTime = j;
        this.endTime = j2;
        this.sampleCount = i;
        this.throwCount = i2;
        this.minValue = j3;
        this.maxValue = j4;
        this.median = j5;
        this.percentile = j6;
    }

    public MetricAggregate(int i, long j, long j2, int i2, int i3, long j3, long j4, long j5, long j6) {
        // All eight fields must be present in the serialized form
        if ((255 & i) != 255) {
            g1_2.h(i, 255, MetricAggregateSerializer.INSTANCE.getDescriptor());
            // throw null ends the constructor even if g1_2.h returns, so no field is set when the
            // mask is short.
            throw null;
        }
        this.startTime = j;
        this.endTime = j2;
        this.sampleCount = i2;
        this.throwCount = i3;
        this.minValue = j3;
        this.maxValue = j4;
        this.median = j5;
        this.percentile = j6;
    }
}
