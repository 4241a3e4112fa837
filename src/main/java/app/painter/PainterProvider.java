/*
 * Supplies a painter on demand; implementations may return null.
 */
package app.painter;

import t3.b_2;

public interface PainterProvider {
    b_2 getPainter();
}
