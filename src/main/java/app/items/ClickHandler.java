/*
 * Routes clicks on an item view to a handler on its ItemViewHolder, chosen by kind. Kind 0 sends
 * the holder's value to its data binding, kinds 1 and 2 pass it to ItemViewHolder.dispatchClick,
 * and any other kind runs a guarded click path. On every path the holder's current value is read
 * first, and no callback is given a null value.
 */
package app.items;

import android.view.View;

import androidx.room.w_2;

import kotlin.jvm.functions.Function1;

import app.dialog2.CancelOrReturnAction;
import app.dialog2.UiHelper;
import app.files.FlagSetter;
import app.lambdas.LambdaDispatcher;

public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final ItemViewHolder holder;

    public ClickHandler(ItemViewHolder itemViewHolder, int kind) {
        this.kind = kind;
        this.holder = itemViewHolder;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ItemViewHolder itemViewHolder = this.holder;
                w_2 dispatchFunction = itemViewHolder.getDataBinding();
                // Nothing happens unless both a binding and a non-null value are present.
                if (dispatchFunction != null) {
                    Object boundValue = itemViewHolder.getValue();
                    if (boundValue != null) {
                        dispatchFunction.invoke(boundValue);
                    }
                }
                return;
            case 1:
                // Kinds 1 and 2 are identical: the current value goes to dispatchClick only when
                // it is not null.
                ItemViewHolder itemViewHolder2 = this.holder;
                Object selectedValue = itemViewHolder2.getValue();
                if (selectedValue != null) {
                    ItemViewHolder.dispatchClick(itemViewHolder2, selectedValue);
                }
                return;
            case 2:
                ItemViewHolder itemViewHolder3 = this.holder;
                Object currentValue = itemViewHolder3.getValue();
                if (currentValue != null) {
                    ItemViewHolder.dispatchClick(itemViewHolder3, currentValue);
                }
                return;
            default:
                ItemViewHolder itemViewHolder4 = this.holder;
                // Only the first click is handled until the flag is set again after a delay.
                if (itemViewHolder4.getPending()) {
                    // The flag is cleared before dispatching, so later clicks skip this block
                    // while it stays false, even when the value is null and nothing was
                    // dispatched.
                    itemViewHolder4.setPending(false);
                    // A LambdaDispatcher takes precedence. The item click listener is tried only
                    // when no dispatcher is set, so at most one of them receives the value.
                    LambdaDispatcher lambdaDispatcher = itemViewHolder4.getLambdaDispatcher();
                    if (lambdaDispatcher != null) {
                        Object dispatchedValue = itemViewHolder4.getValue();
                        if (dispatchedValue != null) {
                            lambdaDispatcher.invoke(dispatchedValue);
                        }
                    } else {
                        Function1 function1 = itemViewHolder4.getItemClickListener();
                        if (function1 != null) {
                            Object listenerValue = itemViewHolder4.getValue();
                            if (listenerValue != null) {
                                function1.invoke(listenerValue);
                            }
                        }
                    }
                    // The dialog cancel and the delayed FlagSetter run whether or not a value was
                    // dispatched.
                    CancelOrReturnAction cancelOrReturnAction = itemViewHolder4.getDialog();
                    if (cancelOrReturnAction != null) {
                        cancelOrReturnAction.target.cancel();
                    }
                    UiHelper uiHelper = UiHelper.INSTANCE;
                    UiHelper.runDelayed(UiHelper.longDelay, new FlagSetter(itemViewHolder4, 2));
                }
                return;
        }
    }
}
