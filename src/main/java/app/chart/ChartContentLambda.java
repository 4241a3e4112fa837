/*
 * Wraps a call to AxisComposables.axisContent for an AxisLayout as a two-argument lambda that
 * takes the Composer and an Integer of changed flags. Kind 0 always calls it with b_2.w(1) and
 * ignores the flags. Any other kind lets the Composer decide whether to run the content or skip
 * the group.
 */
package app.chart;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.formui.AxisComposables;
import u2.b_2;
import androidx.compose.runtime.Composer;

public final class ChartContentLambda implements Function2 {
    public final int kind;
    public final AxisLayout layout;

    // Always creates the first variant; the index argument is ignored.
    public ChartContentLambda(AxisLayout axisLayout, int ignored) {
        this.kind = 0;
        this.layout = axisLayout;
    }

    public ChartContentLambda(AxisLayout axisLayout, int kind, byte marker) {
        this.kind = kind;
        this.layout = axisLayout;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        switch (this.kind) {
            case 0:
                AxisComposables.axisContent(this.layout, (Composer) composerObj, b_2.w(1));
                return Unit.INSTANCE;
            case 1:
                Composer composer = (Composer) composerObj;
                int changed = ((Number) changedObj).intValue();
                // The first argument is false only when the low two bits equal 2. For example,
                // changed 2 gives (false, 0) and changed 3 gives (true, 1). When shouldExecute
                // returns false, the group is skipped.
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    AxisComposables.axisContent(this.layout, composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) composerObj;
                int changedFlags = ((Number) changedObj).intValue();
                if (composer2.shouldExecute((changedFlags & 3) != 2, changedFlags & 1)) {
                    AxisComposables.axisContent(this.layout, composer2, 0);
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
