/*
 * Drag callbacks that let a view be swiped sideways to dismiss it, using a SwipeDismissBehavior's
 * settings. g() records the pointer and the starting left edge, a() and b() keep the view on a
 * horizontal track bounded by the allowed direction, and i() fades the view as it moves away. On
 * release, j() chooses between dismissing and snapping back, hands the move to the behavior's drag
 * helper, and posts a SettleRunnable when more frames are needed. originalLeft and activePointerId
 * are set at capture and read by the later callbacks.
 */
package app.swipe;

import android.view.View;
import android.view.ViewParent;

import com.google.android.material.behavior.SwipeDismissBehavior;

import view.tree.y0_2;

import java.util.WeakHashMap;

import app.formui.b7_2;

import app.ui.state.i_2;

import ud.j_2;

import zc.e_2;

public final class SwipeDismissCallback extends b7_2 {
    public final SwipeDismissBehavior behavior;
    /**
     * Left edge at capture; clamping, fading and the dismiss decision all measure from it.
     */
    public int originalLeft;
    /**
     * -1 means no pointer holds the view; k() then accepts any pointer, and j() resets the field
     * to -1 on release.
     */
    public int activePointerId = -1;

    public SwipeDismissCallback(SwipeDismissBehavior swipeDismissBehavior) {
        this.behavior = swipeDismissBehavior;
    }

    // clamps the horizontal drag to the allowed swipe direction
    @Override
    public final int a(int left, View view) {
        WeakHashMap weakHashMap = y0_2.a;
        boolean isRtl = view.getLayoutDirection() == 1;
        int swipeDirection = this.behavior.e;
        int minLeft;
        int maxLeft;
        // Direction 0 allows movement to the right of originalLeft in LTR and to the left of it in
        // RTL, direction 1 is the mirror of that, and any other value allows either side by up to
        // one view width.
        if (swipeDirection != 0) {
            if (swipeDirection != 1) {
                minLeft = this.originalLeft - view.getWidth();
                maxLeft = this.originalLeft + view.getWidth();
            } else if (isRtl) {
                minLeft = this.originalLeft;
                maxLeft = view.getWidth() + minLeft;
            } else {
                minLeft = this.originalLeft - view.getWidth();
                maxLeft = this.originalLeft;
            }
        } else if (isRtl) {
            minLeft = this.originalLeft - view.getWidth();
            maxLeft = this.originalLeft;
        } else {
            minLeft = this.originalLeft;
            maxLeft = view.getWidth() + minLeft;
        }
        // Example: with originalLeft 0, width 300 and direction 0 in LTR, a left of -40 clamps to
        // 0 and a left of 500 clamps to 300.
        return Math.min(Math.max(minLeft, left), maxLeft);
    }

    @Override
    public final int b(int top, View view) {
        // Returning the current top pins the vertical position, so the drag is horizontal only.
        return view.getTop();
    }

    @Override
    public final int c(View view) {
        // Returns the view width, which matches the one-width travel that a() allows.
        return view.getWidth();
    }

    @Override
    public final void g(int pointerId, View view) {
        this.activePointerId = pointerId;
        this.originalLeft = view.getLeft();
        ViewParent parent = view.getParent();
        if (parent != null) {
            SwipeDismissBehavior swipeDismissBehavior = this.behavior;
            // behavior.d is true only while the parent is asked to stop intercepting touches, and
            // is cleared right after.
            swipeDismissBehavior.d = true;
            parent.requestDisallowInterceptTouchEvent(true);
            swipeDismissBehavior.d = false;
        }
    }

    @Override
    public final void h(int state) {
        // With no listener nothing happens; otherwise state 0 passes the listener's element to
        // m(), states 1 and 2 pass it to l(), and any other state makes no call.
        i_2 listener = this.behavior.b;
        if (listener != null) {
            e_2 element = ((zc.i_2) listener.d).u;
            if (state == 0) {
                j_2.j().m(element);
            } else {
                if (state != 1 && state != 2) {
                    return;
                }
                j_2.j().l(element);
            }
        }
    }

    @Override
    public final void i(View view, int left, int top) {
        float width = view.getWidth();
        SwipeDismissBehavior swipeDismissBehavior = this.behavior;
        // The view stays opaque until it has moved width times behavior.f, becomes transparent at
        // width times behavior.g, and fades linearly in between: width 200, f 0.1 and g 0.6 put
        // the bounds at 20 and 120, so a 70 px offset gives alpha 0.5.
        float f = width * swipeDismissBehavior.f;
        float width2 = view.getWidth() * swipeDismissBehavior.g;
        float abs = Math.abs(left - this.originalLeft);
        if (abs <= f) {
            view.setAlpha(1.0f);
        } else if (abs >= width2) {
            view.setAlpha(0.0f);
        } else {
            view.setAlpha(Math.min(Math.max(0.0f, 1.0f - ((abs - f) / (width2 - f))), 1.0f));
        }
    }

    @Override
    public final void j(View view, float xVelocity, float yVelocity) {
        // Releasing frees the view so that k() accepts any pointer.
        this.activePointerId = -1;
        int width = view.getWidth();
        boolean dismiss = false;
        SwipeDismissBehavior swipeDismissBehavior = this.behavior;
        int targetLeft;
        settle: {
            if (xVelocity != 0.0f) {
                WeakHashMap weakHashMap = y0_2.a;
                boolean isRtl = view.getLayoutDirection() == 1;
                // A fling proceeds to dismiss when the direction is 2; for direction 0 it must
                // point right in LTR or left in RTL, and direction 1 is the mirror of that; any
                // other direction value settles back on every fling.
                int swipeDirection = swipeDismissBehavior.e;
                // a fling against the allowed direction settles back
                if (swipeDirection != 2 && (swipeDirection == 0 ? isRtl ? !(xVelocity < 0.0f) : !(xVelocity > 0.0f)
                        : swipeDirection != 1 || (isRtl ? !(xVelocity > 0.0f) : !(xVelocity < 0.0f)))) {
                    targetLeft = this.originalLeft;
                    break settle;
                }
            } else {
                int distance = view.getLeft() - this.originalLeft;
                // Without a fling, the view must have moved at least half its width, rounded:
                // width 300 gives 150, so a 149 px move snaps back and a 150 px move dismisses.
                int threshold = Math.round(view.getWidth() * 0.5f);
                if (Math.abs(distance) < threshold) {
                    targetLeft = this.originalLeft;
                    break settle;
                }
            }
            // A leftward fling always targets one width to the left; otherwise the side the view
            // is on picks the target, so a view left of its start leaves leftward even after a
            // rightward fling.
            if (!(xVelocity < 0.0f)) {
                int left = view.getLeft();
                int start = this.originalLeft;
                if (left >= start) {
                    targetLeft = start + width;
                } else {
                    targetLeft = this.originalLeft - width;
                }
            } else {
                targetLeft = this.originalLeft - width;
            }
            dismiss = true;
        }
        // When behavior.a.q(targetLeft, top) returns true, the rest of the move runs in a
        // SettleRunnable posted for the next animation frame, carrying the dismiss flag; when it
        // returns false, a dismissal is reported to the listener straight away.
        if (swipeDismissBehavior.a.q(targetLeft, view.getTop())) {
            SettleRunnable settleRunnable = new SettleRunnable(swipeDismissBehavior, view, dismiss);
            WeakHashMap weakHashMap2 = y0_2.a;
            view.postOnAnimation(settleRunnable);
        } else if (dismiss) {
            i_2 listener = swipeDismissBehavior.b;
            if (listener != null) {
                listener.E(view);
            }
        }
    }

    @Override
    public final boolean k(int pointerId, View view) {
        int current = this.activePointerId;
        // Capture is refused while a different pointer is active; otherwise the decision is left
        // to behavior.s(view).
        return (current == -1 || current == pointerId) && this.behavior.s(view);
    }
}
