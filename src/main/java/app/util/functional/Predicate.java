/*
 * Tests one untyped value and answers with a primitive boolean.
 */
package app.util.functional;

public interface Predicate {
    boolean test(Object value);

}
