/*
 * A callback that receives one untyped value and returns nothing.
 */
package app.util.functional;

public interface Consumer2 {
    void accept(Object value);

}
