/*
 * A Function2 that, given a composer, calls one of two composables chosen by kind. Kind 0 forwards
 * first, enabled and two ComposableLambda values to FormUi.ConditionalContainer. Any other kind
 * treats first, second and callback as an i1.e_2, a MeterAnalyzer and a Function0 and passes them
 * to CameraPermissionKt.showCameraContent. Both paths pass the stored changed mask with bit 0 set
 * through u2.b_2.w.
 */
package app.form2;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.ui6.CameraPermissionKt;
import app.meter.MeterAnalyzer;
import androidx.compose.runtime.internal.ComposableLambda;

public final class FormFieldUpdate
implements Function2 {
    /**
     * Typed as kotlin.Function so that one field can carry either a ComposableLambda for kind 0 or
     * a Function0 for the other kinds.
     */
    public final Function callback;
    public final int changed;
    public final Object first;
    public final boolean enabled;
    public final Object second;
    public final int kind;

    public FormFieldUpdate(Object first, boolean enabled, Object second, Function function, int changed, int kind) {
        this.kind = kind;
        this.first = first;
        this.enabled = enabled;
        this.second = second;
        this.callback = function;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0: {
                // In this branch, second and callback must both be ComposableLambda, even though callback is
                // declared as Function. Anything else throws ClassCastException.
                ComposableLambda secondContent = (ComposableLambda)this.second;
                ComposableLambda callbackContent = (ComposableLambda)this.callback;
                u2.r_2 composer = (u2.r_2)composerArg;
                ((Number)changedArg).intValue();
                int updatedFlags = u2.b_2.w(this.changed | 1);
                FormUi.ConditionalContainer(this.first, this.enabled, secondContent, callbackContent, composer, updatedFlags);
                return Unit.INSTANCE;
            }
        }
        // In the fallback path the Object fields must hold exactly the types cast here, or invoke
        // throws ClassCastException.
        i1.e_2 request = (i1.e_2)this.first;
        MeterAnalyzer analyzer = (MeterAnalyzer)this.second;
        Function0 function0 = (Function0)this.callback;
        u2.r_2 composer = (u2.r_2)composerArg;
        ((Number)changedArg).intValue();
        int updatedFlags = u2.b_2.w(this.changed | 1);
        CameraPermissionKt.showCameraContent(request, this.enabled, analyzer, function0, composer, updatedFlags);
        return Unit.INSTANCE;
    }
}
