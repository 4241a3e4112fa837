/*
 * Composes a form field's header and then reacts to three state holders. FormHeader.render
 * receives the caller's text, options and state, the field name, remembered handlers built on
 * expandedState and widthState, and a full-width modifier sized from widthState's current value. A
 * single read of loadState then decides the rest: Loading adds a q2.h7_2.b call at size 80, and
 * Failure shows MessageComposables.showDialog with the root cause message and an action built on
 * loadState.
 */
package app.form3;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.util2.FormHeader;
import app.util2.InvoiceUtils;
import app.render.StateSetterLambda;
import app.runtime.Failure;
import app.runtime.GxResult;
import app.runtime.Loading;
import theme.AppTheme;
import app.ui.components.MessageComposables;
import app.ui.components.StateToggleAction;
import ru.sellenex.api.form.GxFormField;
import androidx.compose.ui.Modifier;

public final class FormFieldSection implements Function2 {
    public final String text;
    public final GxFormField field;
    public final boolean enabled;
    public final e4.l fieldOptions;
    public final g2.a_2 state;
    public final Integer expanded;
    public final h3.r_2 modifier;
    public final u2.a1_2 expandedState;
    public final u2.a1_2 widthState;
    public final u2.a1_2 loadState;

    public FormFieldSection(String text, GxFormField field, boolean enabled, e4.l fieldOptions, g2.a_2 state, Integer expanded, h3.r_2 modifier, u2.a1_2 expandedState, u2.a1_2 widthState, u2.a1_2 loadState) {
        this.text = text;
        this.field = field;
        this.enabled = enabled;
        this.fieldOptions = fieldOptions;
        this.state = state;
        this.expanded = expanded;
        this.modifier = modifier;
        this.expandedState = expandedState;
        this.widthState = widthState;
        this.loadState = loadState;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        u2.r_2 composer1;
        composer1 = (u2.r_2) composer;
        int flags1 = (Integer) flags;
        // Everything is skipped through Q unless N accepts. N's second argument is true except
        // when the low two bits of flags equal 2.
        if (composer1.N(flags1 & 1, (flags1 & 3) != 2)) {
            String name = field.getName();
            // If K returns the Composer.Empty sentinel, a new object is built and handed to h0.
            // Otherwise the returned one is reused. The width handler below follows the same
            // check.
            Object rememberedEmpty = composer1.K();
            u2.c1_2 empty = androidx.compose.runtime.Composer.Companion.getEmpty();
            if (rememberedEmpty == empty) {
                rememberedEmpty = new StateSetterLambda(expandedState, 17);
                composer1.h0(rememberedEmpty);
            }
            Function1 onExpandChange = (Function1)rememberedEmpty;
            // Neither remember check looks at expandedState or widthState, so a later call holding
            // different state objects still gets the handlers built the first time.
            rememberedEmpty = composer1.K();
            if (rememberedEmpty == empty) {
                rememberedEmpty = new ValueChangeHandler(widthState, 0);
                composer1.h0(rememberedEmpty);
            }
            Function2 onWidthChange = (Function2)rememberedEmpty;
            // widthState's value is cast to Number and converted to float for a_2.e, so a
            // non-numeric stored value throws ClassCastException here.
            h3.r_2 localModifier = androidx.compose.foundation.layout.a_2.e(androidx.compose.foundation.layout.d_2.s(androidx.compose.foundation.layout.d_2.c(modifier, 1.0f)), ((Number)widthState.getValue()).floatValue());
            FormHeader.render(text, name, enabled, fieldOptions, state, expanded, onExpandChange, onWidthChange, localModifier, composer1, 14155776, 0);
            composer1.W(-906926730);
            u2.a1_2 loadStateState = loadState;
            GxResult localLoadStateValue = (GxResult) loadStateState.getValue();
            // Both type checks use this one snapshot of loadState. A value that is neither Loading
            // nor Failure adds nothing, though W and q(false) still run around the Loading check.
            if (localLoadStateValue instanceof Loading) {
                h3.r_2 mod = androidx.compose.foundation.layout.d_2.l(Modifier.Companion, 80);
                q2.h7_2.b(AppTheme.themeProgressModifier(mod, composer1), o3.s_2.c, 3, 0L, 0, composer1, 432, 24);
            }
            composer1.q(false);
            if (localLoadStateValue instanceof Failure) {
                Throwable throwable = ((Failure)localLoadStateValue).throwable;
                MessageComposables localMessageComposables = MessageComposables.instance;
                String message = InvoiceUtils.rootMessage(throwable);
                boolean isChanged = composer1.g(loadStateState);
                rememberedEmpty = composer1.K();
                // Unlike the two handlers above, this action is rebuilt not only when the slot is
                // empty but also whenever g reports loadState as changed.
                if (isChanged || rememberedEmpty == empty) {
                    rememberedEmpty = new StateToggleAction(loadStateState, 10);
                    composer1.h0(rememberedEmpty);
                }
                localMessageComposables.showDialog(message, (Function0)rememberedEmpty, composer1, 0);
            }
        } else {
            composer1.Q();
        }
        return Unit.INSTANCE;
    }
}
