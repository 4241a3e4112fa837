/*
 * Holds the measured sizes of a chart's axis parts together with the layout constraints, and
 * derives the plot area from them lazily: plotSize and plotRect each run a ChartAreaSupplier on
 * first read. Instances behave as values, with copy, equals, hashCode and toString built only on
 * the eight constructor fields.
 */
package app.chart;

import kotlin.Lazy;
import kotlin.LazyKt;

import app.text2.CommonUtils;
import d5.a_2;
import d5.k_2;
import d5.l;

public final class ChartAreas {
    public final long constraints;
    public final int yAxisOffset;
    public final int xAxisHeight;
    public final int xAxisOffset;
    public final int xAxisTitleHeight;
    public final int xAxisLabelAreaHeight;
    public final int yAxisTitleWidth;
    public final int yAxisLabelAreaWidth;
    public final Lazy plotSize;
    public final Lazy plotRect;

    public ChartAreas(long constraints, int yAxisOffset, int xAxisHeight, int xAxisOffset, int xAxisTitleHeight, int xAxisLabelAreaHeight, int yAxisTitleWidth, int yAxisLabelAreaWidth) {
        this.constraints = constraints;
        this.yAxisOffset = yAxisOffset;
        this.xAxisHeight = xAxisHeight;
        this.xAxisOffset = xAxisOffset;
        this.xAxisTitleHeight = xAxisTitleHeight;
        this.xAxisLabelAreaHeight = xAxisLabelAreaHeight;
        this.yAxisTitleWidth = yAxisTitleWidth;
        this.yAxisLabelAreaWidth = yAxisLabelAreaWidth;
        // The suppliers read the fields only when first invoked, so each instance computes its
        // plot size and rectangle at most once.
        this.plotSize = LazyKt.lazy(new ChartAreaSupplier(this, 0));
        this.plotRect = LazyKt.lazy(new ChartAreaSupplier(this, 1));
    }

    // Fields whose bit is set in the mask keep the source's value.
    public static ChartAreas copy(ChartAreas chartAreas, int xAxisTitleHeight, int xAxisLabelAreaHeight, int yAxisTitleWidth, int yAxisLabelAreaWidth, int mask) {
        // Constraints, both axis offsets and xAxisHeight always come from the source. Mask bits
        // 16, 32, 64 and 128 guard the four later arguments in order. For example, mask 80 (16 +
        // 64) keeps the source's xAxisTitleHeight and yAxisTitleWidth and takes the passed label
        // sizes, while mask 0 takes all four passed values.
        long constraints = chartAreas.constraints;
        int yAxisOffset = chartAreas.yAxisOffset;
        int xAxisHeight = chartAreas.xAxisHeight;
        int xAxisOffset = chartAreas.xAxisOffset;
        if ((mask & 16) != 0) {
            xAxisTitleHeight = chartAreas.xAxisTitleHeight;
        }
        if ((mask & 32) != 0) {
            xAxisLabelAreaHeight = chartAreas.xAxisLabelAreaHeight;
        }
        if ((mask & 64) != 0) {
            yAxisTitleWidth = chartAreas.yAxisTitleWidth;
        }
        if ((mask & 128) != 0) {
            yAxisLabelAreaWidth = chartAreas.yAxisLabelAreaWidth;
        }
        // The result is a new instance with fresh lazies, so its plot size and rectangle are
        // computed again from the new fields.
        return new ChartAreas(constraints, yAxisOffset, xAxisHeight, xAxisOffset, xAxisTitleHeight, xAxisLabelAreaHeight, yAxisTitleWidth, yAxisLabelAreaWidth);
    }

    public final k_2 getRect() {
        return (k_2) this.plotRect.getValue();
    }

    public final long getPackedSize() {
        return ((l) this.plotSize.getValue()).a;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChartAreas)) {
            return false;
        }
        ChartAreas chartAreas = (ChartAreas) obj;
        // The lazy plot values are left out of the comparison because they derive only from the
        // compared fields.
        return a_2.b(this.constraints, chartAreas.constraints) && this.yAxisOffset == chartAreas.yAxisOffset && this.xAxisHeight == chartAreas.xAxisHeight && this.xAxisOffset == chartAreas.xAxisOffset && this.xAxisTitleHeight == chartAreas.xAxisTitleHeight && this.xAxisLabelAreaHeight == chartAreas.xAxisLabelAreaHeight && this.yAxisTitleWidth == chartAreas.yAxisTitleWidth && this.yAxisLabelAreaWidth == chartAreas.yAxisLabelAreaWidth;
    }

    @Override
    public final int hashCode() {
        // Folds the fields through CommonUtils.combineHash in declaration order, starting from the
        // constraints' Long.hashCode times 31, and then adds the Integer.hashCode of the last
        // width.
        return Integer.hashCode(this.yAxisLabelAreaWidth) + CommonUtils.combineHash(this.yAxisTitleWidth, CommonUtils.combineHash(this.xAxisLabelAreaHeight, CommonUtils.combineHash(this.xAxisTitleHeight, CommonUtils.combineHash(this.xAxisOffset, CommonUtils.combineHash(this.xAxisHeight, CommonUtils.combineHash(this.yAxisOffset, Long.hashCode(this.constraints) * 31, 31), 31), 31), 31), 31), 31);
    }

    @Override
    public final String toString() {
        return "ChartAreas(constraints=" + a_2.l(this.constraints) + ", yAxisOffset=" + this.yAxisOffset + ", xAxisHeight=" + this.xAxisHeight + ", xAxisOffset=" + this.xAxisOffset + ", xAxisTitleHeight=" + this.xAxisTitleHeight + ", xAxisLabelAreaHeight=" + this.xAxisLabelAreaHeight + ", yAxisTitleWidth=" + this.yAxisTitleWidth + ", yAxisLabelAreaWidth=" + this.yAxisLabelAreaWidth + ')';
    }
}
