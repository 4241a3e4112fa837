/*
 * Adapts two form-rendering calls to the two-argument function shape, with the mode fixed by which
 * constructor ran. Mode 0 hands its list, possible value, two callbacks and modifier to
 * PossibleValueListRenderer.render. Mode 1 calls l7_2.i with a cached FormFieldAction as its click
 * action and VisibilityIcons as its content. The six Object fields hold different types in each
 * mode, so invoke casts them to match the constructor that filled them. In both modes the first
 * argument is cast to u2.r_2 and passed on.
 */
package app.form.meter;

import app.form2.VisibilityIcons;

import app.form3.FormFieldAction;

import app.formui.PossibleValueListRenderer;

import app.chart.model.FieldSuggestModel;

import app.compose.lambda.x_2;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.ui4.l7_2;

import ru.sellenex.api.form.GxFormField;
import ru.sellenex.api.form.GxPossibleValue;

import u2.a1_2;
import u2.r2_2;

public final class FieldContent implements Function2 {
    public final int mode;
    /**
     * Holds the List in mode 0 and the a1_2 state in mode 1; field, onSelect, valueState and state
     * are reused across modes in the same way.
     */
    public final Object source;
    public final boolean enabled;
    public final Object field;
    public final Object onSelect;
    public final Object valueState;
    public final Object state;

    /**
     * Mode 0 constructor: the values are stored in the order render receives them in invoke.
     */
    public FieldContent(boolean z, List list, GxPossibleValue gxPossibleValue, Function1 function1, Function1 function12, h3.r_2 modifier, int i) {
        this.mode = 0;
        boolean z2 = z;
        this.enabled = z2;
        this.source = list;
        this.field = gxPossibleValue;
        this.onSelect = function1;
        this.valueState = function12;
        this.state = modifier;
    }

    public final Object invoke(Object p1, Object p2) {
        switch (this.mode) {
            case 0:
                // Only p1 is used here; p2 is ignored in this mode.
                PossibleValueListRenderer.render(this.enabled, (List) this.source, (GxPossibleValue) this.field, (Function1) this.onSelect, (Function1) this.valueState, (h3.r_2) this.state, (u2.r_2) p1, u2.b_2.w(1));
                return Unit.INSTANCE;
            default: {
                a1_2 mutableState = (a1_2) this.source;
                GxFormField formField = (GxFormField) this.field;
                FieldSuggestModel suggestModel = (FieldSuggestModel) this.onSelect;
                r2_2 enabledState = (r2_2) this.valueState;
                m3.q_2 focus = (m3.q_2) this.state;
                u2.r_2 composer = (u2.r_2) p1;
                int changed = (Integer) p2;
                // The low bits of changed feed N; for changed = 2 its second argument is false.
                // When N returns false, only Q() runs and nothing is built.
                if (composer.N(changed & 1, (changed & 3) != 2)) {
                    // This enabled flag for l7_2.i is read from the r2_2 state on each call. It is
                    // separate from the constructor's enabled value, which goes into the action
                    // and the icons.
                    boolean buttonEnabled = (Boolean) enabledState.getValue();
                    boolean fieldEnabled = this.enabled;
                    // The click action is recreated only when one of its inputs changed
                    boolean invalid = composer.g(mutableState) | composer.h(fieldEnabled) | composer.i(formField) | composer.i(suggestModel);
                    Object action = composer.K();
                    // The cached action is reused unless an input changed or K returned the
                    // Composer.Empty marker; a new one is stored with h0.
                    if (invalid || action == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                        action = new FormFieldAction(fieldEnabled, formField, suggestModel, focus, mutableState);
                        composer.h0(action);
                    }
                    l7_2.i((Function0) action, null, buttonEnabled, null, x_2.d(305081555, new VisibilityIcons(fieldEnabled, 1), composer), composer,
                            196608, 26);
                } else {
                    composer.Q();
                }
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Mode 1 constructor: the second a1_2 is read back as r2_2 for the enabled state, and
     * formSubmitter becomes the focus argument of FormFieldAction.
     */
    public FieldContent(a1_2 mutableState, boolean z, GxFormField gxFormField, FieldSuggestModel fieldSuggestModel, a1_2 state, m3.q_2 formSubmitter) {
        this.mode = 1;
        this.source = mutableState;
        this.enabled = z;
        this.field = gxFormField;
        this.onSelect = fieldSuggestModel;
        this.valueState = state;
        this.state = formSubmitter;
    }
}
