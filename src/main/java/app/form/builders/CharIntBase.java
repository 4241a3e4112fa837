/*
 * A CharIntKey whose subclasses also bind themselves to a Movable target.
 */
package app.form.builders;

public abstract class CharIntBase extends CharIntKey {
    public abstract void bind(Movable target);

}
