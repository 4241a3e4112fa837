/*
 * Holds every argument of one FormUi.renderFieldByType call, so Compose can run that call again as
 * a Function2 with a new composer; invoke passes the captured values through in constructor order.
 */
package app.form2;

import app.runtime.GxSessionClient;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import ru.sellenex.api.form.GxForm;
import ru.sellenex.api.form.GxFormField;
import androidx.compose.runtime.internal.ComposableLambda;

/**
 * Compose-лямбда, повторно вызывающая FormUi.renderFieldByType с захваченными параметрами.
 */
public final class FormFieldContentLambda implements Function2 {
    public final FormBackgroundViewModel $actionsState;
    /**
     * Change flags from the first call; invoke sets bit 0 before passing them on, so 4 becomes 5
     * and an odd value such as 7 stays the same.
     */
    public final int $$changed;
    public final ComposableLambda $callbacks;
    public final boolean $enabled;
    public final GxFormField $field;
    public final h3.r_2 $fieldScope;
    public final GxSessionClient $fieldValue;
    public final GxForm $form;
    public final Function1 $onChange;
    public final boolean $readOnly;
    public final boolean $required;
    public final FormFieldViewModel $state;
    public final boolean $visible;
    /**
     * Passed as the first renderFieldByType argument and kept as a plain Object.
     */
    public final Object $by;

    /**
     * Each argument is stored in the field of the same role without checks.
     */
    public FormFieldContentLambda(Object $by$, GxForm $form$, GxFormField $field$, GxSessionClient $fieldValue$, boolean $enabled$, boolean $visible$, FormBackgroundViewModel $actionsState$, FormFieldViewModel $state$, h3.r_2 $fieldScope$, boolean $readOnly$, boolean $required$, ComposableLambda $callbacks$, Function1 $onChange$, int $changed$) {
        this.$by = $by$;
        this.$form = $form$;
        this.$field = $field$;
        this.$fieldValue = $fieldValue$;
        this.$enabled = $enabled$;
        this.$visible = $visible$;
        this.$actionsState = $actionsState$;
        this.$state = $state$;
        this.$fieldScope = $fieldScope$;
        this.$readOnly = $readOnly$;
        this.$required = $required$;
        this.$callbacks = $callbacks$;
        this.$onChange = $onChange$;
        this.$$changed = $changed$;
    }

    /**
     * The flags argument is only cast to Integer and null-checked, while the composer argument
     * must be a u2.r_2 or the cast throws.
     */
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        u2.r_2 composer = (u2.r_2) composerArg;
        ((Integer) changedArg).getClass();
        FormUi.renderFieldByType(this.$by, this.$form, this.$field, this.$fieldValue, this.$enabled, this.$visible, this.$actionsState, this.$state, this.$fieldScope, this.$readOnly, this.$required, this.$callbacks, this.$onChange, composer, u2.b_2.w(this.$$changed | 0x1));
        return Unit.INSTANCE;
    }
}
