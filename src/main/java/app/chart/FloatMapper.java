package app.chart;

/**
 * Single-method interface, so it can be supplied as a lambda: maps an axis value to a float (the
 * value's fraction of the axis' current view).
 */
public interface FloatMapper<T> {
    float toFloat(T value);
}
