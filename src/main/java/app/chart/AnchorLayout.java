/*
 * Builds nine named anchor points for a rectangle centered on the origin: the four corners and
 * four edge midpoints, each passed through GeometryKt.rotateVector with the given rotation, plus a
 * center that is not rotated. The points go into a read-only map in positions. Two lazy values
 * derive from that map through AxisRangeSupplier and are computed only when first read.
 */
package app.chart;

import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.MapsKt;

import app.chat.ui.FloatPair;
import app.chat.ui.GeometryKt;

public class AnchorLayout {
    public final Map positions;
    public final Lazy rotatedHeight;
    public final Lazy rotatedWidth;

    // Anchor points of a rectangle of the given packed size around its center, rotated by the given angle.
    public AnchorLayout(float rotation, long size) {
        Map createMapBuilder = MapsKt.createMapBuilder();
        // The packed size holds the width in the high 32 bits and the height in the low 32. For
        // example (100L << 32) | 40 gives width 100 and height 40, so before rotation the corners
        // sit at plus or minus 50 and plus or minus 20.
        int width = (int) (size >> 32);
        int height = (int) (size & 4294967295L);
        float negativeWidth = (float) (-width);
        float divisor = 2.0f;
        float negativeHeight = (float) (-height);
        createMapBuilder.put(InvalidationServiceProxy.a, GeometryKt.rotateVector(new FloatPair(negativeWidth / divisor, negativeHeight / divisor), rotation));
        createMapBuilder.put(ChangeContinuation.a, GeometryKt.rotateVector(new FloatPair(0.0f, negativeHeight / divisor), rotation));
        float widthValue = (float) width;
        createMapBuilder.put(BaseViewHolder.a, GeometryKt.rotateVector(new FloatPair(widthValue / divisor, negativeHeight / divisor), rotation));
        float heightValue = (float) height;
        createMapBuilder.put(CalcContinuation2.a, GeometryKt.rotateVector(new FloatPair(widthValue / divisor, 0.0f), rotation));
        createMapBuilder.put(FormComposables.a, GeometryKt.rotateVector(new FloatPair(widthValue / divisor, heightValue / divisor), rotation));
        createMapBuilder.put(CalcContinuation.a, GeometryKt.rotateVector(new FloatPair(0.0f, heightValue / divisor), rotation));
        createMapBuilder.put(ActionConverter.a, GeometryKt.rotateVector(new FloatPair(negativeWidth / divisor, heightValue / divisor), rotation));
        createMapBuilder.put(AppContinuation.a, GeometryKt.rotateVector(new FloatPair(negativeWidth / divisor, 0.0f), rotation));
        createMapBuilder.put(ServiceKind.a, new FloatPair(0.0f, 0.0f));
        this.positions = MapsKt.build(createMapBuilder);
        // rotatedHeight uses kind 0, the spread of the points' second components, and rotatedWidth
        // uses kind 1, the spread of their first components.
        this.rotatedHeight = LazyKt.lazy(new AxisRangeSupplier(this, 0));
        this.rotatedWidth = LazyKt.lazy(new AxisRangeSupplier(this, 1));
    }
}
