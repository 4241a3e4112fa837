/*
 * A Function2 that captures everything EmptyMarker.FormFieldWrapper receives and calls it once per
 * invoke with the u2.r_2 taken from p1. That is a key, an h3.r_2 scope, the background and field
 * view models, the enabled flag, the GxFormField, two long padding values and a style. The final
 * int is u2.b_2.w of changedFlags with bit 0 forced on, and the result is Unit.INSTANCE.
 */
package app.form3;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.form2.FormBackgroundViewModel;
import app.form2.FormFieldViewModel;
import ru.sellenex.api.form.GxFormField;
import androidx.compose.runtime.internal.ComposableLambda;

public final class FormFieldWrapperLambda implements Function2 {
    public final Object key;
    public final h3.r_2 scope;
    public final FormBackgroundViewModel model;
    public final FormFieldViewModel state;
    public final boolean enabled;
    public final GxFormField field;
    /**
     * paddingStart and paddingEnd are passed through untouched and in this order; both are plain
     * longs, so swapping them at construction swaps them in the call without any compiler error.
     */
    public final long paddingStart;
    public final long paddingEnd;
    public final ComposableLambda style;
    public final int changedFlags;

    public FormFieldWrapperLambda(Object key, h3.r_2 scope, FormBackgroundViewModel model, FormFieldViewModel state, boolean enabled, GxFormField field, long paddingStart, long paddingEnd, ComposableLambda style, int changedFlags) {
        this.key = key;
        this.scope = scope;
        this.model = model;
        this.state = state;
        this.enabled = enabled;
        this.field = field;
        this.paddingStart = paddingStart;
        this.paddingEnd = paddingEnd;
        this.style = style;
        this.changedFlags = changedFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        u2.r_2 composer = (u2.r_2) p1;
        ((Integer) p2).intValue();
        // With changedFlags 4 the value handed to u2.b_2.w is 5, and with 5 it stays 5.
        int flags = u2.b_2.w(this.changedFlags | 1);
        EmptyMarker.FormFieldWrapper(this.key, this.scope, this.model, this.state, this.enabled, this.field, this.paddingStart, this.paddingEnd, this.style, composer, flags);
        return Unit.INSTANCE;
    }
}
