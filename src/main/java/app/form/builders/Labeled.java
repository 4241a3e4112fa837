/*
 * A single setter for a String label, inherited by both Stepper and Turner.
 */
package app.form.builders;

public interface Labeled {
    void setLabel(String value);

}
