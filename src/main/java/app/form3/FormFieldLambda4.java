/*
 * A Function2 that holds the inputs for a field input renderer in EmptyMarker and forwards them
 * when invoked. These are a value, an h3.r_2 state, the enabled flag, a GxFormField, a no-argument
 * click callback, a one-argument change callback and a style. mode 0 selects FormFieldInput and
 * any other mode selects SecondaryFormFieldInput. Both paths cast p1 to u2.r_2, unbox p2, derive
 * the last argument from changedFlags | 1 through u2.b_2.w, and return Unit.INSTANCE.
 */
package app.form3;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import ru.sellenex.api.form.GxFormField;
import androidx.compose.runtime.internal.ComposableLambda;

public final class FormFieldLambda4 implements Function2 {

    public final int mode;
    public final Object value;
    public final h3.r_2 state;
    public final boolean enabled;
    public final GxFormField field;
    public final Function0 onClick;
    /**
     * onClick and onChange are handed on unchanged; neither is called inside this class.
     */
    public final Function1 onChange;
    public final ComposableLambda style;
    public final int changedFlags;

    public FormFieldLambda4(Object value, h3.r_2 state, boolean enabled, GxFormField field, Function0 onClick, Function1 onChange, ComposableLambda style, int changedFlags, int mode) {
        this.mode = mode;
        this.value = value;
        this.state = state;
        this.enabled = enabled;
        this.field = field;
        this.onClick = onClick;
        this.onChange = onChange;
        this.style = style;
        this.changedFlags = changedFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        // mode is set once in the constructor, so the branch never changes between calls; for
        // example, mode 2 behaves exactly like mode 1.
        switch (this.mode) {
            case 0:
                u2.r_2 composer = (u2.r_2) p1;
                ((Integer) p2).intValue();
                int flags = u2.b_2.w(this.changedFlags | 1);
                EmptyMarker.FormFieldInput(this.value, this.state, this.enabled, this.field, this.onClick, this.onChange, this.style, composer, flags);
                return Unit.INSTANCE;
            default:
                u2.r_2 composer2 = (u2.r_2) p1;
                ((Integer) p2).intValue();
                int flags2 = u2.b_2.w(this.changedFlags | 1);
                EmptyMarker.SecondaryFormFieldInput(this.value, this.state, this.enabled, this.field, this.onClick, this.onChange, this.style, composer2, flags2);
                return Unit.INSTANCE;
        }
    }
}
