package components;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

/** Rows of an information block in the lowered call form (SwitchLambda cases 0 and 1). */
public final class InfoRows {
    public void titledText(String title, String value, Composer composer, int changed) {
        SwitchLambdaNamesKt.infoTitledText(title, value, composer, changed);
    }

    public void styledText(String text, Modifier modifier, Composer composer, int changed) {
        SwitchLambdaNamesKt.infoStyledText(text, modifier, composer, changed);
    }
}
