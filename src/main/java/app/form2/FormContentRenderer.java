/*
 * Two-argument content whose kind selects between two layouts. Kind 0, from the second
 * constructor, draws q2.l7_2.b with a FormButtonCallback action and a LabelContent label only when
 * both enabled and flagB are true, passing the negation of validState as its third argument. Kind
 * 1, from the first constructor, keeps a LazyRowItemsContent built from the list, both states,
 * both flags and the FormFieldViewModel. It passes that content with listState and a vertically
 * centered alignment to mb.b1_2.d. The untyped owner, contexts, formState and formRef fields are
 * cast back by kind, so each constructor's types must match its branch.
 */
package app.form2;

import android.content.Context;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.card.LabelContent;
import app.form3.LazyRowItemsContent;

import ru.sellenex.api.form.GxForm;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.Alignment;

public final class FormContentRenderer implements Function2 {
    public final boolean enabled;
    public final u2.r2_2 validState;
    public final Object owner;
    public final Object contexts;
    public final Object formState;
    public final Object formRef;
    public final boolean flagB;
    public final int kind;

    /**
     * Kind 1 stores listState in owner, the list in contexts and the FormFieldViewModel in
     * formRef.
     */
    public FormContentRenderer(b2.i0_2 listState, boolean enabled, List list, u2.a1_2 formState, u2.a1_2 validState, boolean flag, FormFieldViewModel formRef) {
        this.kind = 1;
        this.owner = listState;
        this.enabled = enabled;
        this.contexts = list;
        this.formState = formState;
        this.validState = validState;
        this.flagB = flag;
        this.formRef = formRef;
    }

    /**
     * Kind 0 stores the CalculatorHolder in owner, the Context in contexts, the GxForm in
     * formState and the label String in formRef.
     */
    public FormContentRenderer(boolean enabled, boolean flagB, CalculatorHolder owner, Context contexts, GxForm formState, u2.a1_2 validState, String formRef) {
        this.kind = 0;
        this.enabled = enabled;
        this.flagB = flagB;
        this.owner = owner;
        this.contexts = contexts;
        this.formState = formState;
        this.validState = validState;
        this.formRef = formRef;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        switch (kind) {
            case 0: {
                CalculatorHolder calculatorHolder = (CalculatorHolder) owner;
                Context context = (Context) contexts;
                GxForm gxForm = (GxForm) formState;
                String str = (String) formRef;
                u2.r_2 composer = (u2.r_2) obj;
                int changedFlags = (Integer) obj2;
                // composer.N receives bit 0 of changedFlags and whether bits 0–1 differ from 2.
                // For example, changedFlags 2 gives N(0, false) and changedFlags 3 gives N(1,
                // true). When it returns false, composer.Q() runs instead of the body.
                if (composer.N(changedFlags & 1, (changedFlags & 3) != 2)) {
                    if (enabled && flagB) {
                        composer.W(523419235);
                        // A new FormButtonCallback with tag 0 is built only when one of the three
                        // composer.i checks on holder, context and form reports true, or the value
                        // read back is Composer.Empty.
                        boolean changed = composer.i(calculatorHolder) | composer.i(context) | composer.i(gxForm);
                        Object rememberedValue = composer.K();
                        if (changed || rememberedValue == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                            rememberedValue = new FormButtonCallback(calculatorHolder, context, gxForm, 0);
                            composer.h0(rememberedValue);
                        }
                        // The third argument is the inverse of validState, so validState true
                        // passes false. The label is a LabelContent with tag 3, built from
                        // formRef's string and wrapped by c3.x_2.d under key -759114487.
                        q2.l7_2.b((Function0) rememberedValue, null, !(Boolean) validState.getValue(), null, null, null, null, null,
                                c3.x_2.d(-759114487, new LabelContent(str, 3), composer), composer, 805306368, 506);
                    } else {
                        composer.W(520183300);
                    }
                    composer.q(false);
                } else {
                    composer.Q();
                }
                return Unit.INSTANCE;
            }
            default: {
                b2.i0_2 listState = (b2.i0_2) owner;
                List list = (List) contexts;
                u2.a1_2 mutableState = (u2.a1_2) formState;
                u2.a1_2 mutableState2 = (u2.a1_2) validState;
                FormFieldViewModel formFieldViewModel = (FormFieldViewModel) formRef;
                u2.r_2 composer = (u2.r_2) obj;
                int changedFlags = (Integer) obj2;
                if (composer.N(changedFlags & 1, (changedFlags & 3) != 2)) {
                    // Every input of LazyRowItemsContent is checked here, so a change to the list,
                    // either state, either flag or the view model builds a new one.
                    boolean changed = composer.i(list) | composer.g(mutableState);
                    boolean z = enabled;
                    boolean changed2 = changed | composer.h(z) | composer.g(mutableState2);
                    boolean flag = flagB;
                    boolean changed3 = changed2 | composer.h(flag) | composer.i(formFieldViewModel);
                    Object rememberedValue = composer.K();
                    if (changed3 || rememberedValue == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                        LazyRowItemsContent itemsContent = new LazyRowItemsContent(list, z, mutableState2, flag, mutableState, formFieldViewModel);
                        composer.h0(itemsContent);
                        rememberedValue = itemsContent;
                    }
                    Function1 content = (Function1) rememberedValue;
                    // enabled is passed both into the items content and as a separate argument to
                    // mb.b1_2.d.
                    mb.b1_2.d(Modifier.Companion, listState, null, false, null, Alignment.Companion.getCenterVertically(), null, z, null, content, composer, 196614, 348);
                } else {
                    composer.Q();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
