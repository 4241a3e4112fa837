/*
 * Holds every argument of FormUi.renderFormScreen and repeats that call with the composer it is
 * given. rows, with bit 0 set, and columns are each passed through u2.b_2.w, while defaults goes
 * through unchanged. The Integer passed as the second argument is unboxed and ignored, so a null
 * there throws NullPointerException.
 */
package app.form2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import ru.sellenex.api.form.GxStateDestination;

import app.runtime.GxFormViewModel;
import app.upload.DrawerAction;

public final class FormPanelAction implements Function2 {
    public final GxStateDestination dest;
    public final CalculatorHolder config;
    public final Object item;
    public final GxFormParted modifier;
    public final long width;
    public final h3.r_2 spacing;
    public final o3.o0_2 shape;
    public final int rows;
    public final float margin;
    public final float height;
    public final DrawerAction padding;
    public final long flags;
    public final Function2 block;
    public final int columns;
    public final int defaults;
    public final GxFormViewModel holder;

    public FormPanelAction(Object item, CalculatorHolder config, GxFormViewModel holder, GxStateDestination dest, DrawerAction padding, GxFormParted modifier, h3.r_2 spacing, o3.o0_2 shape, long width, long flags,
            float margin, float height, Function2 block, int rows, int columns, int defaults) {
        this.item = item;
        this.config = config;
        this.holder = holder;
        this.dest = dest;
        this.padding = padding;
        this.modifier = modifier;
        this.spacing = spacing;
        this.shape = shape;
        this.width = width;
        this.flags = flags;
        this.margin = margin;
        this.height = height;
        this.block = block;
        this.rows = rows;
        this.columns = columns;
        this.defaults = defaults;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        u2.r_2 composer = (u2.r_2) obj;
        ((Integer) obj2).intValue();
        // Only rows gets bit 0 forced on: rows 8 gives w(9), while columns 8 gives w(8).
        int i = u2.b_2.w(this.rows | 1);
        int changedFlags = u2.b_2.w(this.columns);
        // The call order differs from field declaration order: holder comes third, padding fifth
        // and modifier sixth.
        FormUi.renderFormScreen(this.item, this.config, this.holder, this.dest, this.padding, this.modifier, this.spacing, this.shape, this.width, this.flags, this.margin, this.height, this.block, composer, i, changedFlags, this.defaults);
        return Unit.INSTANCE;
    }
}
