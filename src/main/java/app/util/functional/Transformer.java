/*
 * Maps one untyped value to another untyped result.
 */
package app.util.functional;

public interface Transformer {
    Object apply(Object value);

}
