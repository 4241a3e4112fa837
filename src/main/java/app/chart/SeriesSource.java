/*
 * Gives two item lists, secondary and primary; AxisLayout reads both from SeriesData.
 */
package app.chart;

import java.util.List;

public interface SeriesSource {
    List getSecondaryItems();

    List getPrimaryItems();
}
