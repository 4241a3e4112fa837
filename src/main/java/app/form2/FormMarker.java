/*
 * Declares an empty marker interface that has no methods.
 */
package app.form2;

public interface FormMarker {
}
