/*
 * Renders one list marker as text. invoke receives an index, a number, a pr.a_2 node, a Composer
 * and changed flags, and checks the inputs against the composer to decide whether the group can be
 * skipped. Otherwise it asks markerFormatter for the string for element type or.d_2.C and draws it
 * with ye.a in the captured style.
 */
package app.render;

import kotlin.Unit;
import kotlin.jvm.functions.Function5;

import app.util2.ye;

import r4.m0_2;

public final class ListMarkerLambda implements Function5 {
    public final di.c_2 markerFormatter;
    public final String content;
    public final m0_2 style;

    public ListMarkerLambda(di.c_2 markerFormatter, String content, int i, m0_2 style) {
        this.markerFormatter = markerFormatter;
        this.content = content;
        this.style = style;
    }

    @Override
    public final Object invoke(Object o, Object o1, Object o2, Object o3, Object o4) {
        int index = ((Number) o).intValue();
        int number = ((Number) o1).intValue();
        pr.a_2 node = (pr.a_2) o2;
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) o3;
        int changed = ((Number) o4).intValue();
        int dirty;
        // When the caller left the index slot (mask 6) at zero, the composer is asked and 4 is
        // recorded for a change or 2 for the same value; the number slot (mask 0x30) gets 32 or 16
        // the same way.
        if ((changed & 6) == 0) {
            dirty = (composer.changed(index) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changed(number) ? 32 : 16;
        }
        // skip when no input changed and the composer allows skipping
        if ((((changed & 0x180) == 0 ? dirty | (composer.changed(node) ? 256 : 128) : dirty) & 0x493) == 1170 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            or.a_2 elementType = or.d_2.C;
            // nb.m_2.b runs only for a non-null node, before the marker text is formatted and
            // drawn.
            if (node != null) {
                nb.m_2.b(node, content);
            }
            ye.a(markerFormatter.a(elementType, index, number), style, null, 0L, 0L, 0L, 0, 0L, 0, false, 0, 0, composer, 0, 131068);
        }
        return Unit.INSTANCE;
    }
}
