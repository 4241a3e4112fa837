/*
 * Integer accessors, boxed so that implementations can return and accept null.
 */
package app.form.builders;

public interface IntProperty {
    Integer getBeta();

    Integer getDelta();

    void setAlpha(Integer value);

    void setGamma2(Integer value);
}
