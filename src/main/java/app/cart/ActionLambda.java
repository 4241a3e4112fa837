/*
 * Function2 used as a composable callback that re-invokes CartView.showCartButton with its
 * captured view model and modifier.
 */
package app.cart;

import h3.r_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ActionLambda implements Function2 {
    public final int classId;
    public final CartViewModel cartViewModel;
    public final r_2 modifier;
    public final CartView cartView;

    public ActionLambda(CartView cartView, CartViewModel cartViewModel, r_2 modifier, int unused, int i) {
        this.classId = i;
        this.cartView = cartView;
        this.cartViewModel = cartViewModel;
        this.modifier = modifier;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        // Every classId, including unknown ones, runs the same code, so classId does not change
        // behaviour.
        switch (this.classId) {
            case 0: {
                u2.r_2 composer = (u2.r_2) composerArg;
                ((Integer) changedArg).getClass();
                // The incoming changed argument is only type-checked, and a null or non-Integer
                // value fails there. The call always receives u2.b_2.w(49) in its place.
                int changed = u2.b_2.w(49);
                this.cartView.showCartButton(this.cartViewModel, this.modifier, composer, changed);
                return Unit.INSTANCE;
            }
            case 1: {
                u2.r_2 composer = (u2.r_2) composerArg;
                ((Integer) changedArg).getClass();
                int changed = u2.b_2.w(49);
                this.cartView.showCartButton(this.cartViewModel, this.modifier, composer, changed);
                return Unit.INSTANCE;
            }
            default: {
                u2.r_2 composer = (u2.r_2) composerArg;
                ((Integer) changedArg).getClass();
                int changed = u2.b_2.w(49);
                this.cartView.showCartButton(this.cartViewModel, this.modifier, composer, changed);
                return Unit.INSTANCE;
            }
        }
    }
}
