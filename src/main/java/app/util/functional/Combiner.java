/*
 * Takes two untyped values and returns one untyped result.
 */
package app.util.functional;

public interface Combiner {
    Object apply(Object first, Object second);

}
