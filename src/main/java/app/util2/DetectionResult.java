/*
 * Immutable holder that copies the key, sequence and options from a ResultBuilder and casts each
 * one. A builder field of the wrong type fails with ClassCastException here.
 */
package app.util2;

public final class DetectionResult {
    public final EventKey detectionKey;
    public final Integer sequence;
    public final LongSixTuple options;

    public DetectionResult(ResultBuilder builder)
    {
        this.detectionKey = (EventKey)builder.key;
        this.sequence = (Integer)builder.sequence;
        this.options = (LongSixTuple)builder.options;
    }
}
