/*
 * Draws an icon for a form field, with state choosing the variant. State 0 draws text as an icon
 * or, when text is null, a fixed "Send" image. State 1 draws text at the field's icon size. Any
 * other state also looks up the field's BADGE parameter and passes it with the image. Each branch
 * first asks composer.N whether to draw, using (changed & 3) != 2, and calls Q instead when N
 * returns false.
 */
package app.form3;

import app.button.ImageContent;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import ru.sellenex.api.form.GxFormField;
import ru.sellenex.api.form.GxFormParamKeyField;

public final class TextFieldLambda implements Function2 {
    public final String text;
    public final GxFormField field;
    public final int state;

    /**
     * Always builds state 0. The second constructor takes the state explicitly.
     */
    public TextFieldLambda(String text, GxFormField field) {
        this.state = 0;
        this.text = text;
        this.field = field;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.state) {
            case 0:
                u2.r_2 composer = (u2.r_2) composerArg;
                int changed = (Integer) changedArg;
                // Example: a changed of 2 gives (2 & 3) == 2, so N receives false as its second
                // argument. A changed of 0 or 1 gives true.
                if (composer.N(changed & 1, (changed & 3) != 2)) {
                    String iconName = this.text;
                    Unit unit;
                    // Each branch pairs W, called with its own key, with a closing q(false). unit
                    // records whether an icon was drawn, so null text leads to the fallback below.
                    if (iconName == null) {
                        composer.W(1636011358);
                        composer.q(false);
                        unit = null;
                    } else {
                        composer.W(1636011359);
                        ImageContent.renderImage(iconName, null, null, 0L, ButtonComponents.getFieldIconSize(this.field, composer), 0, false, null, composer, 0, 238);
                        composer.q(false);
                        unit = Unit.INSTANCE;
                    }
                    if (unit == null) {
                        composer.W(-917052683);
                        // The fallback passes 12582912 and 126 where the icon branch passes 0 and
                        // 238. It also adds a fixed label and passes 0.0f instead of the field's
                        // icon size.
                        ImageContent.renderImage("Send", null, null, 0L, 0.0f, 0, false, "Отправить", composer, 12582912, 126);
                        composer.q(false);
                    } else {
                        composer.W(-917056806);
                        composer.q(false);
                    }
                } else {
                    composer.Q();
                }
                return Unit.INSTANCE;
            case 1:
                u2.r_2 iconComposer = (u2.r_2) composerArg;
                int iconChanged = (Integer) changedArg;
                if (iconComposer.N(iconChanged & 1, (iconChanged & 3) != 2)) {
                    ImageContent.renderImage(this.text, null, null, 0L, ButtonComponents.getFieldIconSize(this.field, iconComposer), 0, false, null, iconComposer, 48, 236);
                } else {
                    iconComposer.Q();
                }
                return Unit.INSTANCE;
            default:
                u2.r_2 badgeComposer = (u2.r_2) composerArg;
                int badgeChanged = (Integer) changedArg;
                if (badgeComposer.N(badgeChanged & 1, (badgeChanged & 3) != 2)) {
                    float iconSize = ButtonComponents.getFieldIconSize(this.field, badgeComposer);
                    String badge = ButtonComponents.getFieldParamValue(this.field, GxFormParamKeyField.BADGE, badgeComposer);
                    ImageContent.renderImage(this.text, badge, null, 0L, iconSize, 0, false, null, badgeComposer, 0, 236);
                } else {
                    badgeComposer.Q();
                }
                return Unit.INSTANCE;
        }
    }

    public TextFieldLambda(GxFormField field, String text, int state) {
        this.state = state;
        this.field = field;
        this.text = text;
    }
}
