/*
 * Function2 that replays a captured composable call with the arguments it was built with. The
 * constructor used fixes classId: 0 calls SettingsComponents.Caption, and 1 calls
 * ImageComposables.MarkdownImage with the captured TextStyle. target holds either the settings
 * object or the text style, and invoke casts it according to classId.
 */
package app.ui.components;

import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.util2.ImageComposables;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.text.TextStyle;

public final class RetainedCallback implements Function2 {
    public final int classId;
    public final int changed;
    public final String label;
    public final Modifier scope;
    /**
     * Typed as Object because it holds a SettingsComponents for classId 0 and a TextStyle for
     * classId 1. A mismatched value would throw ClassCastException in invoke.
     */
    public final Object target;
    /**
     * Passed through unchanged in both branches, while changed is adjusted before use.
     */
    public final int defaults;

    public RetainedCallback(SettingsComponents settingsComponents, String label, Modifier modifier, int changed, int defaults) {
        this.classId = 0;
        this.target = settingsComponents;
        this.label = label;
        this.scope = modifier;
        this.changed = changed;
        this.defaults = defaults;
    }

    public RetainedCallback(String label, Modifier modifier, TextStyle textStyle, int changed, int defaults) {
        this.classId = 1;
        this.label = label;
        this.scope = modifier;
        this.target = textStyle;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.classId) {
            case 0: {
                SettingsComponents target = (SettingsComponents) this.target;
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
                ((Integer) changedArg).getClass();
                // ORs bit 0 into the captured flags before updateChangedFlags. The changedArg value
                // is only type-checked.
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                // Caption receives the label and scope exactly as captured, so each replay repeats
                // the original arguments.
                target.Caption(this.label, this.scope, composer, changedFlags, this.defaults);
                return Unit.INSTANCE;
            }
            default: {
                TextStyle target = (TextStyle) this.target;
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
                ((Integer) changedArg).getClass();
                // Applies the same bit-0 adjustment as the Caption branch before calling
                // MarkdownImage.
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ImageComposables.MarkdownImage(this.label, this.scope, target, composer, changedFlags, this.defaults);
                return Unit.INSTANCE;
            }
        }
    }
}
