/*
 * A CharIntKey whose subclasses also bind themselves to a Stepper.
 */
package app.form.builders;

public abstract class Base extends CharIntKey {
    public abstract void bind(Stepper stepper);

}
