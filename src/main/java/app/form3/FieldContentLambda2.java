/*
 * A Function2 that captures the inputs for a form field's content and replays them into
 * EmptyMarker on invoke. These are a key, a FormBackgroundViewModel, a FormFieldViewModel, the
 * enabled flag, the GxFormField, a click callback, a style and an h3.r_2 scope. Variant 0 calls
 * FieldContent and any other variant calls SecondaryFieldContent with identical arguments. In both
 * cases p1 is cast to u2.r_2 and p2 must be a non-null Integer. The trailing int is u2.b_2.w
 * applied to changedFlags with bit 0 set.
 */
package app.form3;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.form2.FormBackgroundViewModel;
import app.form2.FormFieldViewModel;
import ru.sellenex.api.form.GxFormField;
import androidx.compose.runtime.internal.ComposableLambda;

public final class FieldContentLambda2 implements Function2 {

    public final int variant;
    public final Object key;
    public final FormBackgroundViewModel model;
    public final FormFieldViewModel state;
    public final boolean enabled;
    public final GxFormField field;
    public final Function0 onClick;
    public final ComposableLambda style;
    public final h3.r_2 scope;
    public final int changedFlags;

    /**
     * The parameter order differs from the field order: key comes first and variant last, so
     * callers must pass variant as the final int, after changedFlags.
     */
    public FieldContentLambda2(Object key, FormBackgroundViewModel model, FormFieldViewModel state, boolean enabled, GxFormField field, Function0 onClick, ComposableLambda style, h3.r_2 scope, int changedFlags, int variant) {
        this.variant = variant;
        this.key = key;
        this.model = model;
        this.state = state;
        this.enabled = enabled;
        this.field = field;
        this.onClick = onClick;
        this.style = style;
        this.scope = scope;
        this.changedFlags = changedFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        switch (this.variant) {
            case 0:
                u2.r_2 composer = (u2.r_2) p1;
                ((Integer) p2).intValue();
                // Because bit 0 is set, a changedFlags of 0 still gives 1 as the input to
                // u2.b_2.w.
                int flags = u2.b_2.w(this.changedFlags | 1);
                EmptyMarker.FieldContent(this.key, this.model, this.state, this.enabled, this.field, this.onClick, this.style, this.scope, composer, flags);
                return Unit.INSTANCE;
            default:
                u2.r_2 composer2 = (u2.r_2) p1;
                ((Integer) p2).intValue();
                int flags2 = u2.b_2.w(this.changedFlags | 1);
                EmptyMarker.SecondaryFieldContent(this.key, this.model, this.state, this.enabled, this.field, this.onClick, this.style, this.scope, composer2, flags2);
                return Unit.INSTANCE;
        }
    }
}
