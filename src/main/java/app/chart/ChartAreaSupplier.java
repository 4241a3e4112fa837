/*
 * Computes the two lazy plot values of a ChartAreas. Kind 0 packs the size left after the axis
 * titles, labels and offsets are subtracted, and any other kind builds the plot rectangle from a
 * left edge and that size.
 */
package app.chart;

import kotlin.jvm.functions.Function0;
import kotlin.ranges.RangesKt;

import app.util2.ComposeGeometry;
import d5.a_2;
import d5.l;

public final class ChartAreaSupplier implements Function0 {
    public final int kind;
    public final ChartAreas areas;

    public ChartAreaSupplier(ChartAreas chartAreas, int kind) {
        this.kind = kind;
        this.areas = chartAreas;
    }

    @Override
    public final Object invoke() {
        ChartAreas chartAreas = this.areas;
        switch (this.kind) {
            case 0:
                long constraints = chartAreas.constraints;
                int availableWidth = a_2.h(constraints) - ((chartAreas.yAxisTitleWidth + chartAreas.yAxisLabelAreaWidth) + chartAreas.yAxisOffset);
                // Both remainders are clamped at 0, so axis parts larger than the available space
                // give a zero size instead of a negative one. The width goes into the high 32 bits
                // and the masked height into the low 32.
                return new l((((long) RangesKt.coerceAtLeast(availableWidth, 0)) << 32) | (((long) RangesKt.coerceAtLeast(a_2.g(constraints) - (((chartAreas.xAxisTitleHeight + chartAreas.xAxisLabelAreaHeight) + chartAreas.xAxisHeight) - chartAreas.xAxisOffset), 0)) & 4294967295L));
            default:
                // Calling getPackedSize forces kind 0 to run if it has not run yet. The left edge
                // is the y-axis title, label and offset total, and the top is 0.
                return ComposeGeometry.unpackRect((((long) (chartAreas.yAxisTitleWidth + chartAreas.yAxisLabelAreaWidth + chartAreas.yAxisOffset)) << 32) | (((long) 0) & 4294967295L), chartAreas.getPackedSize());
        }
    }
}
