/*
 * Boxed Integer values with a mode, plus two default helpers that move a value to and from hl.a_2.
 */
package app.form.builders;

import app.form.builders.h_2;

public interface NumericRecord {
    Integer getLeft();

    Integer getTop();

    Integer getValue();

    void setLeft(Integer value);

    void setSecondary(Integer value);

    void setTop(Integer value);

    /**
     * A null getValue gives null; otherwise a value of 7, for example, becomes new hl.a_2(7, 9).
     */
    default hl.a_2 asSpan() {
        Integer value = this.getValue();
        return value != null ? new hl.a_2(value, 9) : null;
    }

    void setTertiary(Integer value);

    void setRight(Integer value);

    void setMode(h_2 mode);

    /**
     * The span's a(9) result is stored through setRight; a null span stores null.
     */
    default void setSpan(hl.a_2 value) {
        Integer i = null;
        if (value != null) {
            i = Integer.valueOf(value.a(9));
        }

        this.setRight(i);
    }

    h_2 getMode();

    Integer getSecondary();

    Integer getTertiary();
}
