/*
 * Gives two item lists, main and extra; AxisLayout forwards both.
 */
package app.chart;

import java.util.List;

public interface ListSource {
    List getMainItems();

    List getExtraItems();
}
