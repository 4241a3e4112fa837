/*
 * Function2 adapter that renders TextComposable.Content from the stored name, context, flags and
 * mode when called with a composer and an Integer.
 */
package app.rpc;

import h3.r_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.formui.TextComposable;

import u2.b_2;

public final class CardLineAction implements Function2 {
    public final String name;

    public final r_2 context;

    public final int flags;

    public final int mode;

    public CardLineAction(final String name, final r_2 context, final int flags, final int mode) {
        this.name = name;
        this.context = context;
        this.flags = flags;
        this.mode = mode;
    }

    @Override
    public final Object invoke(final Object obj, final Object obj2) {
        final u2.r_2 composer = (u2.r_2) obj;
        ((Integer) obj2).intValue();
        // Bit 0 is forced on before b_2.w: flags 4 becomes 5, and flags 5 stays 5.
        TextComposable.Content(this.name, this.context, composer, b_2.w(this.flags | 1), this.mode);
        return Unit.INSTANCE;
    }

}
