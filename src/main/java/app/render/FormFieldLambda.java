/*
 * Replays one of two be_2 calls with a captured string, pr.a_2, m0_2 and Function5. Kind 0 calls
 * be_2.d and any other kind calls be_2.c; both get the same arguments and the Composer taken from
 * invoke's first argument.
 */
package app.render;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function5;

import app.util2.be_2;

import r4.m0_2;

public final class FormFieldLambda implements Function2 {
    public final int kind;
    public final pr.a_2 field;
    /**
     * Holds the m0_2 given to the constructor as style; it is forwarded as the third argument.
     */
    public final m0_2 formState;
    public final Function5 onChange;
    public final String text;
    public FormFieldLambda(String str, pr.a_2 node, m0_2 style, Function5 function5, int i, int i2) {
        this.kind = i2;
        this.text = str;
        this.field = node;
        this.formState = style;
        this.onChange = function5;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (this.kind) {
            case 0:
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) composer;
                ((Integer) changed).intValue();
                String str = this.text;
                // Flags are always u2.b_2.w(1), a constant, because this class stores no changed
                // flags from its caller.
                be_2.d(str, this.field, this.formState, this.onChange, composer2, u2.b_2.w(1));
                return Unit.INSTANCE;
            default:
                androidx.compose.runtime.Composer composer3 = (androidx.compose.runtime.Composer) composer;
                ((Integer) changed).intValue();
                String str2 = this.text;
                be_2.c(str2, this.field, this.formState, this.onChange, composer3, u2.b_2.w(1));
                return Unit.INSTANCE;
        }
    }
}
