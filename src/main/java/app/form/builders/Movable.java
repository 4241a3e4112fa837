/*
 * A Turner that can also receive an e1_2 through applyK.
 */
package app.form.builders;

import app.form.builders.e1_2;

public interface Movable extends Turner {
    void applyK(e1_2 value);

}
