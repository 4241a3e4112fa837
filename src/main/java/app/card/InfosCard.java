package app.card;

import androidx.compose.runtime.Composer;

/**
 * The information banner of the address list (an InfosItem's route cards), showBanner of
 * ImageHelpers.kt, under the lowered call form UiBlockLambda case 5 uses.
 */
public final class InfosCard {
    private InfosCard() {}

    public static void showBanner(InfosItem item, Composer composer, int changed) {
        ImageHelpersKt.showBanner(item, composer, changed);
    }
}
