/*
 * Setter interface for three e1_2 values; the static helpers reset each one to e1_2.ZERO on the
 * stepper passed in.
 */
package app.form.builders;

import app.form.builders.e1_2;

public interface Stepper extends Labeled {
    static void resetH(Stepper stepper) {
        stepper.setH(e1_2.ZERO);
    }

    static void resetF(Stepper stepper) {
        stepper.setF(e1_2.ZERO);
    }

    void setF(e1_2 value);

    static void resetG(Stepper stepper) {
        stepper.setG(e1_2.ZERO);
    }

    void setH(e1_2 value);

    void setG(e1_2 value);
}
