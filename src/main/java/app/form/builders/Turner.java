/*
 * A labeled target for e1_2 and x0_2 values; resetI and resetC pass e1_2.ZERO to applyI and
 * applyC.
 */
package app.form.builders;

import app.form.builders.e1_2;
import app.form.builders.x0_2;

public interface Turner extends Labeled {
    static void resetI(Turner turner) {
        turner.applyI(e1_2.ZERO);
    }

    void applyE(x0_2 value);

    void applyI(e1_2 value);

    static void resetC(Turner turner) {
        turner.applyC(e1_2.ZERO);
    }

    void applyC(e1_2 value);
}
