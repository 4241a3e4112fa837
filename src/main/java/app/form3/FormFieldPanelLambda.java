/*
 * A Function2 that renders a GxFormField with the style and h3.r_2 scope it captured, either
 * through ButtonComponents.RowFormField or through EmptyMarker.FormFieldPanel. The constructor
 * used fixes which one. The two overloads take the same values but list style and scope in
 * opposite order.
 */
package app.form3;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import ru.sellenex.api.form.GxFormField;
import androidx.compose.runtime.internal.ComposableLambda;

public final class FormFieldPanelLambda implements Function2 {

    public final int variant;
    public final GxFormField field;
    public final h3.r_2 scope;
    public final ComposableLambda style;
    public final int changedFlags;

    /**
     * This overload, with scope before style, sets variant 1, so invoke calls
     * EmptyMarker.FormFieldPanel.
     */
    public FormFieldPanelLambda(GxFormField field, h3.r_2 scope, ComposableLambda style, int changedFlags) {
        this.variant = 1;
        this.field = field;
        this.scope = scope;
        this.style = style;
        this.changedFlags = changedFlags;
    }

    /**
     * This overload, with style before scope, sets variant 0, which leads to
     * ButtonComponents.RowFormField. Swapping the argument order at a call site therefore changes
     * the component that is drawn.
     */
    public FormFieldPanelLambda(GxFormField field, ComposableLambda style, h3.r_2 scope, int changedFlags) {
        this.variant = 0;
        this.field = field;
        this.style = style;
        this.scope = scope;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        u2.r_2 composer = (u2.r_2) p1;
        ((Integer) p2).intValue();
        switch (this.variant) {
            case 0:
                // Here the flag int comes first and the composer last, the reverse of the other
                // renderer calls in these classes; the field goes just before the composer.
                ButtonComponents.RowFormField(u2.b_2.w(this.changedFlags | 1), this.style, this.scope, this.field, composer);
                return Unit.INSTANCE;
            default:
                EmptyMarker.FormFieldPanel(u2.b_2.w(this.changedFlags | 1), this.style, this.scope, this.field, composer);
                return Unit.INSTANCE;
        }
    }
}
