/*
 * A no-argument callback whose kind picks one of three actions. It can dispatch an OnRefresh for a
 * form through a CalculatorHolder, or, when flag is set, report a field change or navigate through
 * a FormBackgroundViewModel. payload and target are untyped and cast back in invoke according to
 * kind, so each constructor must fill them the way invoke expects.
 */
package app.form2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ru.sellenex.api.form.GxFormField;

public final class FormActionCallback implements Function0 {
    public final Object target;
    public final boolean flag;
    public final Object payload;
    public final int kind;

    public FormActionCallback(CalculatorHolder calculatorHolder, GxFormParted gxFormParted, boolean z) {
        this.kind = 0;
        this.payload = calculatorHolder;
        this.target = gxFormParted;
        this.flag = z;
    }

    /**
     * Kind 1 expects obj to be a GxFormField and kind 2 a String. Any kind above 1 lands in the
     * String branch, so a wrong pairing fails with ClassCastException only when invoked.
     */
    public FormActionCallback(boolean z, FormBackgroundViewModel formBackgroundViewModel, Object obj, int i) {
        this.kind = i;
        this.flag = z;
        this.payload = formBackgroundViewModel;
        this.target = obj;
    }

    @Override
    public Object invoke() {
        switch (this.kind) {
            case 0:
                CalculatorHolder calculatorHolder = (CalculatorHolder) this.payload;
                // Here flag is passed into OnRefresh as data, not used as a guard as in the other
                // two kinds.
                calculatorHolder.dispatch(new OnRefresh(((GxFormParted) this.target).getForm(), this.flag));
                return Unit.INSTANCE;
            case 1:
                FormBackgroundViewModel formBackgroundViewModel = (FormBackgroundViewModel) this.payload;
                GxFormField formField = (GxFormField) this.target;
                // With flag false this branch does nothing and just returns Unit.
                if (this.flag) {
                    formBackgroundViewModel.dispatchFieldChange(null, formField);
                }
                return Unit.INSTANCE;
            default:
                FormBackgroundViewModel formBackgroundViewModel2 = (FormBackgroundViewModel) this.payload;
                String str = (String) this.target;
                if (this.flag) {
                    formBackgroundViewModel2.navigate(str);
                    return Unit.INSTANCE;
                }
                return Unit.INSTANCE;
        }
    }
}
