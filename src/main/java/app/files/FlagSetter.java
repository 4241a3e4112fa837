/*
 * A zero-argument action that sets one of three flags on an ItemViewHolder to true: kind 0 sets
 * loading, kind 1 sets pending, and any other kind sets done. It never clears a flag and always
 * returns Unit.
 */
package app.files;

import app.items.ItemViewHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FlagSetter implements Function0 {
    public final int kind;

    public FlagSetter(ItemViewHolder instance, int kind) {
        this.kind = kind;
        this.state = instance;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                state.setLoading(true);
                return Unit.INSTANCE;

            case 1:
                state.setPending(true);
                return Unit.INSTANCE;

            default:
                state.setDone(true);
                return Unit.INSTANCE;
        }
    }

    public final ItemViewHolder state;
}
