/*
 * Runnable with two behaviors, chosen by the constructor and stored in kind. Kind 0 reposts itself
 * each animation frame while the swipe behavior's drag helper g() returns true, and it can report
 * the dismissal once that stops. Kind 1 queues a DispatchRunnable built from itself onto the
 * SerialExecutor it holds.
 */
package app.swipe;

import android.view.View;

import com.google.android.material.behavior.SwipeDismissBehavior;

import app.concurrent.SerialExecutor;
import app.dialog.DispatchRunnable;
import app.ui.state.StateHolder;

import view.tree.y0_2;

import java.util.WeakHashMap;
import java.util.concurrent.Executor;

import l6.c_2;

import app.ui.state.i_2;

public final class SettleRunnable implements Runnable {
    /**
     * Set only for kind 0; when true, the end of the settle calls the listener's E with the view.
     */
    public boolean dismissOnEnd;
    public final int kind;
    public final Object payload;
    public final Object target;

    public SettleRunnable(SwipeDismissBehavior swipeDismissBehavior, View view, boolean dismiss) {
        this.kind = 0;
        this.target = swipeDismissBehavior;
        this.payload = view;
        this.dismissOnEnd = dismiss;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object value = this.payload;
        switch (kind) {
            case 0:
                View view = (View) value;
                SwipeDismissBehavior swipeDismissBehavior = (SwipeDismissBehavior) this.target;
                c_2 dragHelper = swipeDismissBehavior.a;
                // A missing helper counts as finished, so the listener is told at once instead of
                // the runnable being reposted.
                if (dragHelper == null || !dragHelper.g()) {
                    if (this.dismissOnEnd) {
                        i_2 listener = swipeDismissBehavior.b;
                        if (listener != null) {
                            listener.E(view);
                            return;
                        }
                        return;
                    }
                    return;
                }
                // keep settling on the next animation frame
                WeakHashMap weakHashMap = y0_2.a;
                // Reposting this same instance carries kind, view and dismissOnEnd over to the
                // next frame.
                view.postOnAnimation(this);
                return;
            default:
                ((Executor) value).execute(new DispatchRunnable(this, 18));
                return;
        }
    }

    public SettleRunnable(StateHolder stateHolder, SerialExecutor serialExecutor) {
        this.kind = 1;
        this.target = stateHolder;
        this.dismissOnEnd = false;
        this.payload = serialExecutor;
    }
}
