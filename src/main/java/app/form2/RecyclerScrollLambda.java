package app.form2;

import androidx.recyclerview.widget.RecyclerView;

import app.ui6.UserRequestMessagesFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Лямбда с двумя ветками: kind 0 проверяет состояние списка относительно позиции,
 * иначе прокручивает RecyclerView фрагмента к позиции.
 */
public final class RecyclerScrollLambda implements Function0 {

    /**
     * Номер ветки invoke.
     */
    public final int kind;

    /**
     * Состояние списка (kind 0) или фрагмент с RecyclerView.
     */
    public final Object owner;

    /**
     * Позиция элемента списка.
     */
    public final int position;

    /**
     * The argument order is position, kind, owner. The owner must match the kind, or the cast in
     * invoke throws ClassCastException.
     */
    public RecyclerScrollLambda(int position, int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                b2.i0_2 listState = (b2.i0_2) owner;
                boolean reached;
                if (listState.d.b.h() >= position)
                    reached = true;
                else
                    reached = false;

                // The non-short-circuit & means c() is always called. Kind 0 returns this Boolean
                // rather than Unit.
                reached = listState.c() & reached;
                return reached;
            default:
                RecyclerView recyclerView = ((UserRequestMessagesFragment) owner).recyclerView;
                // A null recyclerView makes this branch a no-op.
                if (recyclerView != null)
                    recyclerView.g0(position);
        }
        return Unit.INSTANCE;
    }
}
