/*
 * Combines a SeriesData with a ListSource to serve all four item lists. It also fixes two layout
 * numbers at construction: maxSize, the largest of the config's three sizes, and offset. Main and
 * extra items are forwarded to the ListSource on each call, while primary and secondary items are
 * read from fields of the SeriesData.
 */
package app.chart;

import java.util.List;

import kotlin.NoWhenBranchMatchedException;

import app.series.SeriesData;

public final class AxisLayout implements SeriesSource, ListSource {
    public final SeriesData seriesData;
    public final ListSource listSource;
    public final DialogHelper orientation;
    public final ActionClickListener config;
    public final float maxSize;
    public final float offset;

    public AxisLayout(SeriesData seriesData, ListSource listSource, DialogHelper dialogHelper, ActionClickListener actionClickListener) {
        this.seriesData = seriesData;
        this.listSource = listSource;
        this.orientation = dialogHelper;
        this.config = actionClickListener;
        float primarySize = actionClickListener.primarySize;
        FormRequest formRequest = actionClickListener.position;
        float tertiarySize = actionClickListener.tertiarySize;
        float secondarySize = actionClickListener.secondarySize;
        // For example, sizes 12, 30 and 8 give maxSize 30.
        float max = Math.max(Math.max(primarySize, secondarySize), tertiarySize);
        this.maxSize = max;
        // The offset is the largest size or zero, depending on orientation and position.
        if (dialogHelper == DialogHelper.Vertical) {
            int ordinal = formRequest.ordinal();
            if (ordinal != 0) {
                if (ordinal == 1 || ordinal == 2) {
                    max = 0;
                } else {
                    throw new NoWhenBranchMatchedException();
                }
            }
        } else {
            int ordinal2 = formRequest.ordinal();
            if (ordinal2 != 0) {
                if (ordinal2 != 1 && ordinal2 != 2) {
                    throw new NoWhenBranchMatchedException();
                }
            } else {
                max = 0;
            }
        }
        this.offset = max;
    }

    @Override
    public final List getMainItems() {
        return this.listSource.getMainItems();
    }

    @Override
    public final List getExtraItems() {
        return this.listSource.getExtraItems();
    }

    @Override
    public final List getSecondaryItems() {
        return this.seriesData.secondaryItems;
    }

    @Override
    public final List getPrimaryItems() {
        return this.seriesData.primaryItems;
    }
}
