/*
 * Boxed accessors, so values may be null: a Boolean getter and setter under different names, and
 * several Integer accessors.
 */
package app.form.builders;

public interface ValueHolder {
    Boolean getEnabled();

    Integer getAlpha();

    void setGamma(Integer value);

    void setBeta(Integer value);

    void setDelta(Integer value);

    Integer getEpsilon();

    void setFlag(Boolean value);

    Integer getZeta();
}
