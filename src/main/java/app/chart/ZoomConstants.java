/*
 * Holds five zoom levels, from 0.1 up to 2.0 in ascending order, as a read-only list of Floats.
 */
package app.chart;

import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class ZoomConstants {
    public static final List LEVELS = CollectionsKt.listOf(Float.valueOf(0.1f), Float.valueOf(0.2f), Float.valueOf(0.5f), Float.valueOf(1.0f), Float.valueOf(2.0f));
}
