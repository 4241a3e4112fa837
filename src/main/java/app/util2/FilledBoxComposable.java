/*
 * Composable bar drawing. drawFilledBox first folds its arguments into dirty bits. It then either
 * takes the skip path or resolves defaults from composition locals. Finally it draws the bar and
 * hands its resolved arguments to the scope object from composer.s(). layoutContent is the only
 * abstract member.
 */
package app.util2;

import app.ui3.Migrations;
import androidx.compose.ui.Modifier;

public abstract class FilledBoxComposable {

    public abstract void layoutContent(xc.u_2 measureScope, float x, float y);

    /**
     * Draws a full-width box whose height comes from thickness. Outside the skip path, a color or
     * thickness left to its default (defaults bit 4 or 2) is read from the theme locals.
     */
    public static final void drawFilledBox(float thickness, int changed, int defaults, long color, h3.r_2 modifier, u2.r_2 composer) {
        composer.Y(-1836373000);
        // Bit 1 of defaults means the caller omitted modifier: dirty then gets both bits 2 and 4,
        // and Modifier.Companion replaces it further down.
        int modifierDefault = defaults & 1;
        int dirty;
        h3.r_2 modifier2;
        if (modifierDefault != 0) {
            dirty = changed | 6;
            modifier2 = modifier;
        } else if ((changed & 6) == 0) {
            modifier2 = modifier;
            // When the caller passed no change bits for modifier, dirty takes 4 if
            // composer.g(modifier) is true and 2 otherwise.
            dirty = changed | (composer.g(modifier) ? 4 : 2);
        } else {
            modifier2 = modifier;
            dirty = changed;
        }

        // (dirty | 0x90) & 0x93 equals 146 only when the low two bits of dirty are 2, so dirty 2
        // or 6 can skip while dirty 4 cannot.
        if (((dirty | 0x90) & 0x93) == 146 && composer.z()) {
            composer.Q();
        } else {
            composer.S();
            if ((changed & 1) != 0 && !composer.x()) {
                composer.Q();
            } else {
                modifier2 = modifierDefault != 0 ? Modifier.Companion : modifier2;
                if ((defaults & 4) != 0) {
                    color = ((hi.Colors) composer.k(Migrations.migration22)).f;
                }
                if ((defaults & 2) != 0) {
                    thickness = ((hi.Dimens) composer.k(Migrations.migration25)).a;
                }
            }
            composer.r();
            composer.W(477112971);
            // A zero thickness falls back to one physical pixel.
            float height = d5.f_2.a(thickness, 0.0f) ? 1.0f / ((d5.c_2) composer.k(h4.t1_2.h)).a() : thickness;
            composer.q(false);
            z1.n_2.a(
                androidx.compose.foundation.a_2.b(
                    androidx.compose.foundation.layout.d_2.d(androidx.compose.foundation.layout.d_2.c(modifier2, 1.0f), height),
                    color,
                    o3.k0_2.a
                ),
                composer, 0);
        }

        u2.r1_2 scopeUpdateScope = composer.s();
        if (scopeUpdateScope != null) {
            // This runs after both branches, so the skip path also records arguments; it stores
            // thickness, color and modifier2 as resolved, not height.
            scopeUpdateScope.d = new app.render.j_2(thickness, changed, defaults, color, modifier2);
        }
    }
}
