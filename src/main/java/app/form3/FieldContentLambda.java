/*
 * Defers a call to FormFieldComposables.renderFieldLink, replaying the stored field, label,
 * content, modifier and enabled flag with the composer passed to invoke.
 */
package app.form3;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import ru.sellenex.api.form.GxFormField;
import androidx.compose.runtime.internal.ComposableLambda;

public final class FieldContentLambda implements Function2 {

    public final GxFormField field;

    public final String label;

    public final ComposableLambda content;

    public final h3.r_2 modifier;

    public final boolean enabled;

    public final int changed;

    public FieldContentLambda(GxFormField field, String label, ComposableLambda content, h3.r_2 modifier, boolean enabled, int changed) {
        this.field = field;
        this.label = label;
        this.content = content;
        this.modifier = modifier;
        this.enabled = enabled;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        u2.r_2 composer = (u2.r_2) obj;
        ((Integer) obj2).intValue();
        // The stored flag word gets its lowest bit set before u2.b_2.w, so for example 2 becomes
        // 3. The second invoke argument is unboxed and otherwise ignored.
        int updateChangedFlags = u2.b_2.w(this.changed | 1);
        FormFieldComposables.renderFieldLink(this.field, this.label, this.content, this.modifier, this.enabled, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
