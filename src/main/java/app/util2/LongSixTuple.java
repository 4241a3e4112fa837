/*
 * Typed view of a SourceTuple that casts its six slots, a to f in order, to Long. A slot holding a
 * non-Long value throws ClassCastException, while null stays null.
 */
package app.util2;

import app.tuple2.SourceTuple;

public final class LongSixTuple {
    public final Long first;
    public final Long second;
    public final Long third;
    public final Long fourth;
    public final Long fifth;
    public final Long sixth;

    public LongSixTuple(SourceTuple tuple) {
        this.first = (Long) tuple.a;
        this.second = (Long) tuple.b;
        this.third = (Long) tuple.c;
        this.fourth = (Long) tuple.d;
        this.fifth = (Long) tuple.e;
        this.sixth = (Long) tuple.f;
    }
}
