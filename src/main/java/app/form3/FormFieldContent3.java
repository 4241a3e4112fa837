/*
 * Carries the arguments of ButtonComponents.renderFormAction and invokes it with the composer
 * passed in. Those arguments include the owner, the form and field view models, the session
 * client, a click handler and a value-change handler.
 */
package app.form3;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.form2.FormBackgroundViewModel;
import app.form2.FormFieldViewModel;
import app.runtime.GxSessionClient;
import ru.sellenex.api.form.GxFormField;
import androidx.compose.runtime.internal.ComposableLambda;

public final class FormFieldContent3 implements Function2 {
    public final Object owner;
    public final FormBackgroundViewModel form;
    public final GxFormField field;
    public final FormFieldViewModel fieldState;
    public final GxSessionClient repository;
    public final boolean flag;
    public final Function0 onClick;
    public final Function1 onValueChange;
    public final h3.r_2 modifier;
    public final ComposableLambda data;
    public final int changedFlags;

    /**
     * Each field is assigned directly from its parameter with no null checks, so a null argument
     * reaches renderFormAction unchanged.
     */
    public FormFieldContent3(Object owner, FormBackgroundViewModel form, GxFormField field, FormFieldViewModel fieldState, GxSessionClient repository, boolean flag, Function0 onClick, Function1 onValueChange, h3.r_2 modifier, ComposableLambda data, int changedFlags) {
        this.owner = owner;
        this.form = form;
        this.field = field;
        this.fieldState = fieldState;
        this.repository = repository;
        this.flag = flag;
        this.onClick = onClick;
        this.onValueChange = onValueChange;
        this.modifier = modifier;
        this.data = data;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        u2.r_2 composer = (u2.r_2) composerObject;
        ((Integer) changedObject).intValue();
        // The stored changedFlags get bit 0 set before u2.b_2.w, and the result becomes the last
        // argument to renderFormAction. The changed argument of invoke is only unboxed, which
        // throws on null or a non-Integer.
        int localIntValue = u2.b_2.w(changedFlags | 1);
        ButtonComponents.renderFormAction(owner, form, field, fieldState, repository, flag, onClick, onValueChange, modifier, data, composer, localIntValue);
        return Unit.INSTANCE;
    }
}
