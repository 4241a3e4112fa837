package app.chart;

/**
 * Single-method interface, so it can be supplied as a lambda.
 */
public interface FloatMapper {
    float map(Object obj);
}
