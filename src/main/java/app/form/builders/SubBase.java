/*
 * An abstract Base that adds nothing; subclasses still implement bind(Stepper) and the key
 * getters.
 */
package app.form.builders;

public abstract class SubBase extends Base {
}
