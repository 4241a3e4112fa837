/*
 * Combines Movable and Stepper, so one object offers both sets of setters.
 */
package app.form.builders;

public interface Navigable extends Movable, Stepper {
}
