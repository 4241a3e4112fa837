/*
 * An x_2 that also accepts il.l nodes through register.
 */
package app.form.builders;

import app.form.builders.x_2;

public interface Visitor extends x_2 {
    void register(il.l node);

}
