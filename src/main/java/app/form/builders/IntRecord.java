/*
 * Extends IntProperty with more boxed Integer getters and setters under other names.
 */
package app.form.builders;

public interface IntRecord extends IntProperty {
    Integer getM();

    Integer getS();

    Integer getU();

    void setT(Integer value);

    void setZ(Integer value);

    void setOmega(Integer value);
}
