/*
 * Packs the arguments of two field-editing composables into one Function2; kind decides whether
 * invoke calls FormUi.renderFormField or ButtonComponents.EditReplacedFormField. The fields
 * onClick and onChange are typed loosely because each kind stores a different object in them, and
 * invoke casts them back to match. Both branches only unbox the incoming flags. What they pass on
 * is the stored changedBits with bit 0 set.
 */
package app.form2;

import app.form3.ButtonComponents;
import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import ru.sellenex.api.form.GxForm;
import ru.sellenex.api.form.GxFormField;
import androidx.compose.runtime.internal.ComposableLambda;

/**
 * Compose-лямбда секции формы: kind 0 вызывает FormUi.renderFormField,
 * kind 1 — ButtonComponents.EditReplacedFormField.
 */
public final class FormSectionLambda implements Function2 {

    /**
     * Номер ветки invoke.
     */
    public final int kind;

    /**
     * Форма (kind 0) или обработчик нажатия (kind 1).
     */
    public final Object onClick;

    /**
     * Обработчик изменения (kind 0) или содержимое поля (kind 1).
     */
    public final Function onChange;

    public final GxFormField field;

    public final FormFieldViewModel fieldState;

    /**
     * Флаги изменений Compose, переданные вызывающей стороной.
     */
    public final int changedBits;

    public final FormBackgroundViewModel viewModel;

    /**
     * Passed untyped as the first argument to whichever composable the kind selects.
     */
    public final Object state;

    public final boolean enabled;

    public final h3.r_2 fieldScope;

    public final boolean readOnly;

    /**
     * Kind 0 puts the form into onClick and keeps the Function1 in onChange, which is what the
     * casts in case 0 expect.
     */
    public FormSectionLambda(Object state, GxForm form, GxFormField field, boolean enabled, FormBackgroundViewModel viewModel, FormFieldViewModel fieldState, h3.r_2 fieldScope, boolean readOnly, Function1 onChange, int changedBits) {
        this.kind = 0;
        this.state = state;
        this.onClick = form;
        this.field = field;
        this.enabled = enabled;
        this.viewModel = viewModel;
        this.fieldState = fieldState;
        this.fieldScope = fieldScope;
        this.readOnly = readOnly;
        this.onChange = onChange;
        this.changedBits = changedBits;
    }

    /**
     * Kind 1 stores the Function0 in onClick and the ComposableLambda content in onChange. Its parameter
     * order differs from the kind 0 constructor: viewModel comes second and enabled follows
     * fieldState.
     */
    public FormSectionLambda(Object state, FormBackgroundViewModel viewModel, GxFormField field, FormFieldViewModel fieldState, boolean enabled, h3.r_2 fieldScope, boolean readOnly, Function0 onClick, ComposableLambda content, int changedBits) {
        this.kind = 1;
        this.state = state;
        this.viewModel = viewModel;
        this.field = field;
        this.fieldState = fieldState;
        this.enabled = enabled;
        this.fieldScope = fieldScope;
        this.readOnly = readOnly;
        this.onClick = onClick;
        this.onChange = content;
        this.changedBits = changedBits;
    }

    /**
     * Any kind other than 0 takes the default branch, and only kind 1 reaches it through the
     * constructors; a kind whose fields do not match its branch throws ClassCastException at the
     * casts.
     */
    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0:
                GxForm form = (GxForm) this.onClick;
                Function1 onChangeCallback = (Function1) this.onChange;
                u2.r_2 formComposer = (u2.r_2) composerArg;
                ((Integer) changedArg).intValue();
                // Bit 0 is forced on: changedBits 0 gives 1, 6 gives 7 and 3 stays 3.
                int formChangedFlags = u2.b_2.w(this.changedBits | 1);
                FormUi.renderFormField(this.state, form, this.field, this.enabled, this.viewModel, this.fieldState, this.fieldScope, this.readOnly, onChangeCallback, formComposer, formChangedFlags);
                return Unit.INSTANCE;
            default:
                Function0 onClickCallback = (Function0) this.onClick;
                ComposableLambda content = (ComposableLambda) this.onChange;
                u2.r_2 composer = (u2.r_2) composerArg;
                ((Integer) changedArg).getClass();
                int changedFlags = u2.b_2.w(this.changedBits | 1);
                // The arguments follow the kind 1 order, with viewModel second and fieldState
                // before enabled, unlike renderFormField, where the form comes second.
                ButtonComponents.EditReplacedFormField(this.state, this.viewModel, this.field, this.fieldState, this.enabled, this.fieldScope, this.readOnly, onClickCallback, content, composer, changedFlags);
                return Unit.INSTANCE;
        }
    }
}
