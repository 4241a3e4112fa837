/*
 * A Function2 that draws the trailing content of a form field, choosing what to draw from its
 * GxFormFieldType and its flags. A DATE field gets ButtonComponents.renderOpenToggle with a
 * BooleanCallback that wraps onValueChange. Otherwise, a non-null error is shown as text. If there
 * is no error and hasHelp is set, a ClickHandler over the FormFieldViewModel and the focus flag
 * goes to q2.l7_2.i with VisibilityIcons content. If none of these apply, nothing is drawn. The
 * two variants follow the same logic and differ only in the integer constants they pass.
 */
package app.form3;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.form2.FormFieldViewModel;
import app.form2.VisibilityIcons;
import ru.sellenex.api.form.GxFormFieldType;

public final class FormFieldValueLambda implements Function2 {

    public final int variant;
    public final GxFormFieldType fieldType;
    public final boolean required;
    public final boolean visible;
    public final Function1 onValueChange;
    public final String error;
    public final boolean hasHelp;
    public final FormFieldViewModel state;
    public final boolean focused;

    public FormFieldValueLambda(GxFormFieldType fieldType, boolean required, boolean visible, Function1 onValueChange, String error, boolean hasHelp, FormFieldViewModel state, boolean focused, int variant) {
        this.variant = variant;
        this.fieldType = fieldType;
        this.required = required;
        this.visible = visible;
        this.onValueChange = onValueChange;
        this.error = error;
        this.hasHelp = hasHelp;
        this.state = state;
        this.focused = focused;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        int variant = this.variant;
        u2.r_2 composer = (u2.r_2) p1;
        switch (variant) {
            case 0:
                // p2 must be a non-null Integer. Bit 0 goes to composer.N, and the second argument
                // is false only when the low two bits equal 2. For example, 6 has low bits 2 and
                // gives false, while 5 has low bits 1 and gives true.
                int changedBits = (Integer) p2;
                // openable is read only on the DATE path, where it stays true only if both
                // required and visible are true.
                boolean openable = true;
                // When composer.N returns false, the else branch calls composer.Q and none of the
                // content below is drawn.
                if (composer.N(changedBits & 1, (changedBits & 3) != 2)) {
                    // DATE is checked before error and hasHelp, so a DATE field with an error
                    // still shows only the toggle.
                    if (this.fieldType == GxFormFieldType.DATE) {
                        composer.W(478695357);
                        // For example, required true with visible false clears openable, and so
                        // does required false with visible true.
                        if (!this.required || !this.visible) {
                            openable = false;
                        }
                        Function1 onValueChange = this.onValueChange;
                        // The result of composer.g for onValueChange, together with the
                        // Composer.Empty test, decides whether a new BooleanCallback is created
                        // and handed to composer.h0.
                        boolean changed = composer.g(onValueChange);
                        Object callback = composer.K();
                        // remembered callback is rebuilt only when its input changes
                        if (changed || callback == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                            callback = new BooleanCallback(3, onValueChange);
                            composer.h0(callback);
                        }
                        // The value returned by composer.K is cast to Function0, so whatever is
                        // stored there must implement it or a ClassCastException is thrown.
                        ButtonComponents.renderOpenToggle(openable, (Function0) callback, composer, 0);
                        composer.q(false);
                    } else {
                        String error = this.error;
                        // A non-null error takes precedence over hasHelp, so the help button is
                        // skipped whenever an error string is present.
                        if (error != null) {
                            composer.W(-677287007);
                            // Only the error string and the composer vary in this call; every
                            // other argument is a fixed literal.
                            material.Texts.text(error, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                            composer.q(false);
                        } else if (this.hasHelp) {
                            composer.W(479013169);
                            FormFieldViewModel state = this.state;
                            // The two checks are joined with | rather than ||, so composer.i and
                            // composer.h are both called every time, even when the first one
                            // already reports true.
                            boolean stateChanged = composer.i(state);
                            boolean focused = this.focused;
                            boolean invalid = stateChanged | composer.h(focused);
                            Object onClick = composer.K();
                            if (invalid || onClick == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                                onClick = new ClickHandler(state, focused, 1);
                                composer.h0(onClick);
                            }
                            // The cached ClickHandler is passed as the first argument. Its content
                            // is built by c3.x_2.d from a VisibilityIcons that uses the same
                            // focused value the handler captured.
                            q2.l7_2.i((Function0) onClick, null, false, null, c3.x_2.d(-151612365, new VisibilityIcons(focused, 3), composer), composer, 196608, 30);
                            composer.q(false);
                        } else {
                            // Even when nothing is drawn, composer.W is followed by
                            // composer.q(false), just as in every other branch.
                            composer.W(460795058);
                            composer.q(false);
                        }
                    }
                } else {
                    composer.Q();
                }
                return Unit.INSTANCE;
            // This branch uses the same decision tree as variant 0. Only the integer constants
            // differ, including the ints given to BooleanCallback (2 here, 3 there), ClickHandler
            // (0 here, 1 there) and VisibilityIcons (2 here, 3 there).
            default:
                int changedBits2 = (Integer) p2;
                boolean openable2 = true;
                if (composer.N(changedBits2 & 1, (changedBits2 & 3) != 2)) {
                    if (this.fieldType == GxFormFieldType.DATE) {
                        composer.W(-463921152);
                        if (!this.required || !this.visible) {
                            openable2 = false;
                        }
                        Function1 onValueChange2 = this.onValueChange;
                        boolean changed2 = composer.g(onValueChange2);
                        Object callback2 = composer.K();
                        if (changed2 || callback2 == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                            callback2 = new BooleanCallback(2, onValueChange2);
                            composer.h0(callback2);
                        }
                        ButtonComponents.renderOpenToggle(openable2, (Function0) callback2, composer, 0);
                        composer.q(false);
                    } else {
                        String error2 = this.error;
                        if (error2 != null) {
                            composer.W(539231998);
                            material.Texts.text(error2, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                            composer.q(false);
                        } else if (this.hasHelp) {
                            composer.W(-463603340);
                            FormFieldViewModel state2 = this.state;
                            boolean stateChanged2 = composer.i(state2);
                            boolean focused2 = this.focused;
                            // As above, the non-short-circuit | makes sure composer.h runs even if
                            // composer.i already returned true.
                            boolean invalid2 = stateChanged2 | composer.h(focused2);
                            Object onClick2 = composer.K();
                            if (invalid2 || onClick2 == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                                onClick2 = new ClickHandler(state2, focused2, 0);
                                composer.h0(onClick2);
                            }
                            q2.l7_2.i((Function0) onClick2, null, false, null, c3.x_2.d(-1288349808, new VisibilityIcons(focused2, 2), composer), composer, 196608, 30);
                            composer.q(false);
                        } else {
                            composer.W(-472246667);
                            composer.q(false);
                        }
                    }
                } else {
                    composer.Q();
                }
                return Unit.INSTANCE;
        }
    }
}
