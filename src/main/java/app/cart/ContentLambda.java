/*
 * Two-stage composable lambda. An instance with classId 0 wraps the cart in the app theme and
 * passes a new ContentLambda with classId 1 as the themed content. That inner instance renders the
 * cart through CartView.composeCart with the same session holder and view.
 */
package app.cart;

import app.events.SessionHolder;

import app.compose.lambda.x_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import theme.AppThemeConfig;

import u2.r_2;

public final class ContentLambda implements Function2 {
    public final int classId;
    public final SessionHolder sessionHolder;
    public final CartView cartView;

    public ContentLambda(SessionHolder sessionHolder, CartView cartView, int i) {
        this.classId = i;
        this.sessionHolder = sessionHolder;
        this.cartView = cartView;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.classId) {
            case 0:
                r_2 composer = (r_2) composerArg;
                int intValue = ((Integer) changedArg).intValue();
                // composer.N receives bit 0 of the changed value and whether its low two bits
                // differ from 2; for example, 2 passes bit 0 clear and false. When N returns
                // false, only Q is called.
                if (composer.N(intValue & 1, (intValue & 3) != 2)) {
                    AppThemeConfig.ThemedContent(48, x_2.d(40118261, new ContentLambda(this.sessionHolder, this.cartView, 1), composer), composer, false);
                } else {
                    composer.Q();
                }
                return Unit.INSTANCE;
            default:
                this.cartView.composeCart(this.sessionHolder, (r_2) composerArg, ((Integer) changedArg).intValue());
                return Unit.INSTANCE;
        }
    }
}
