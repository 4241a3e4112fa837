/*
 * A Function2 that forwards a label, ComposableLambda content and an h3.r_2 modifier to one of
 * four titled-section composables picked by kind. Every branch passes the stored changed mask with
 * bit 0 set through u2.b_2.w as the first argument and the composer last.
 */
package app.form2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.form3.FormFieldComposables;
import androidx.compose.runtime.internal.ComposableLambda;

public final class FormLabelUpdate
implements Function2 {
    public final String label;
    public final ComposableLambda style;
    public final h3.r_2 state;
    public final int changed;
    public final int kind;

    public FormLabelUpdate(String label, ComposableLambda content, h3.r_2 modifier, int changed, int kind) {
        this.kind = kind;
        this.label = label;
        this.style = content;
        this.state = modifier;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Read once before the switch; any value outside 0 to 2 falls through to
        // FormFieldComposables.renderLabeledBlock.
        int selected = this.kind;
        u2.r_2 composer = (u2.r_2)composerArg;
        ((Number)changedArg).intValue();
        switch (selected) {
            case 0: {
                FormUi.renderTitledSection(u2.b_2.w(this.changed | 1), this.style, this.state, this.label, composer);
                return Unit.INSTANCE;
            }
            case 1: {
                FormFieldComposables.showTitledSection(u2.b_2.w(this.changed | 1), this.style, this.state, this.label, composer);
                return Unit.INSTANCE;
            }
            case 2: {
                FormFieldComposables.renderTitledSection(u2.b_2.w(this.changed | 1), this.style, this.state, this.label, composer);
                return Unit.INSTANCE;
            }
        }
        FormFieldComposables.renderLabeledBlock(u2.b_2.w(this.changed | 1), this.style, this.state, this.label, composer);
        return Unit.INSTANCE;
    }

    /**
     * Shorthand constructor that fixes kind 0, so invoke takes the FormUi.renderTitledSection
     * path; unlike the general constructor, it takes the modifier before the content.
     */
    public FormLabelUpdate(String label, h3.r_2 modifier, ComposableLambda content, int changed) {
        this.kind = 0;
        this.label = label;
        this.state = modifier;
        this.style = content;
        this.changed = changed;
    }
}
