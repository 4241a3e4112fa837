package app.chart.legend;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.chart.model.GxChartCategory;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

/**
 * Function object that Compose invokes with a Composer and a changed-flags value; it redraws a
 * chart legend's data-key marker from the stored category, index, size and flags.
 */
public final class StoredArgAction implements Function2 {
    public final GxChartCategory category;
    public final int dataIndex;
    public final int markerSize;
    public final int flags;

    public StoredArgAction(GxChartCategory category, int dataIndex, int markerSize, int flags) {
        this.category = category;
        this.dataIndex = dataIndex;
        this.markerSize = markerSize;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer c = (Composer) composer;
        ((Integer) changed).intValue();
        // The changed argument passed in is unboxed and discarded. Bit 1 is set on the stored
        // flags, and updateChangedFlags adjusts them before the render call receives them.
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        ChartLegendKt.renderDataKeyMarker(this.category, this.dataIndex, this.markerSize, c, flags);
        return Unit.INSTANCE;
    }
}
