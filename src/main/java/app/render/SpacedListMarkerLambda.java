/*
 * Renders a list marker for element type or.d_2.z with space added below it. invoke tests index,
 * number and node against the composer and skips the group when none of them changed and skipping
 * is allowed. Otherwise it formats the marker with markerFormatter and draws it with ye.a through
 * a modifier built from bottomPadding. The flow matches ListMarkerLambda; the element type and the
 * modifier differ.
 */
package app.render;

import kotlin.Unit;
import kotlin.jvm.functions.Function5;

import app.util2.ye;

import r4.m0_2;

public final class SpacedListMarkerLambda implements Function5 {
    public final di.c_2 markerFormatter;
    public final String content;
    public final m0_2 style;
    public final float bottomPadding;

    public SpacedListMarkerLambda(di.c_2 markerFormatter, String content, int i, m0_2 style, float bottomPadding) {
        this.markerFormatter = markerFormatter;
        this.content = content;
        this.style = style;
        this.bottomPadding = bottomPadding;
    }

    @Override
    public final Object invoke(Object o1, Object o2, Object o3, Object o4, Object o5) {
        int index = ((Number) o1).intValue();
        int number = ((Number) o2).intValue();
        pr.a_2 node = (pr.a_2) o3;
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) o4;
        int changed = ((Number) o5).intValue();
        int dirty;
        // A zero slot means the caller did not know the state, so the composer is asked: 4, 32 and
        // 256 mark a changed index, number or node, and 2, 16 and 128 mark an unchanged one.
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
            or.a_2 elementType = or.d_2.z;
            if (node != null) {
                // Called only for a non-null node, before the marker string is built.
                nb.m_2.b(node, content);
            }
            String marker = markerFormatter.a(elementType, index, number);
            float bottomPadding = this.bottomPadding;
            // Of the four padding values given to a_2.q, only the last carries bottomPadding; the
            // first three are 0.
            androidx.compose.ui.Modifier modifier = androidx.compose.foundation.layout.a_2.q(androidx.compose.ui.Modifier.Companion, 0.0F, 0.0F, 0.0F, bottomPadding, 7);
            ye.a(marker, style, modifier, 0L, 0L, 0L, 0, 0L, 0, false, 0, 0, composer, 0, 131064);
        }
        return Unit.INSTANCE;
    }
}
