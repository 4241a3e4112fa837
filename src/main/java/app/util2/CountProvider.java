/*
 * Single-method contract for anything that reports an element count through size().
 */
package app.util2;

public interface CountProvider {
    int size();
}
