/*
 * Emits a composable box whose drawing comes from a remembered BehindDrawable and which is clipped
 * to the given style. draw follows the composer's restartable-group protocol. It computes
 * per-parameter change flags from the caller's flags and defaults mask, then either skips or fills
 * in defaults. It rebuilds the drawing lambda only when inputs changed, emits the box, and finally
 * registers a ContentLambdaBinder so the runtime can call it again.
 */
package app.compose;

import app.checks.Preconditions;

import app.modifier.Modifier;
import app.modifier.ModifierCompanion;

import kotlin.jvm.functions.Function1;

import app.formui.ClipModifierHelper;
import app.lambdas2.BoxLayoutFactory;

import app.graphics.Brush2;
import app.graphics.ComposeShape;

import app.drawing.LayoutSpec;

import app.runtime.Composer;
import app.runtime.ComposerEmpty2;
import app.runtime.ScopeUpdate;

import app.theme.IndicatorLocals;
import app.theme.IndicatorStyle;

public abstract class PercentIndicator {
    static {
        // The class initializer checks the constant 50 against [0, 100]; since 50 is in range,
        // loading continues without throwing.
        float f = 50;
        if (f < 0.0f || f > 100.0f) {
            Preconditions.throwIllegalArgument("The percent should be in the range of [0, 100]");
        }
    }

    public static final void draw(Modifier modifier, ComposeShape style, float f, Brush2 start, Brush2 brush2, LayoutSpec shape, float f2, Composer composer, int i2, int i4) {
        // The integer key identifies this call site's group in the composer's slot table.
        composer.startRestartGroup(-1576044977);
        int i16 = i4 & 1;
        // Each parameter owns three flag bits, starting at bit 1: modifier 1-3, style 4-6, f 7-9,
        // start 10-12, brush2 13-15, shape 16-18, f2 19-21. Within a group, 2 means unchanged, 4
        // changed and 6 static. Bit 0 forces execution. In i4, 1, 4, 16, 32 and 64 mark modifier, f,
        // brush2, shape and f2 as defaulted.
        int i17 = (i16 != 0 ? i2 | 6 : (composer.changed(modifier) ? 4 : 2) | i2) | (composer.changed(style) ? 32 : 16);
        // 384 is bits 7 and 8, so f's group is computed only when the caller left it blank. A
        // defaulted f (bit 4 of i4) always counts as unchanged (128).
        if ((i2 & 384) == 0) {
            i17 |= ((i4 & 4) == 0 && composer.changed(f)) ? 256 : 128;
        }
        int i18 = i17 | (composer.changed(start) ? 2048 : 1024);
        int i19 = i4 & 16;
        int i10;
        // A defaulted brush2 gets 24576, both low bits of its group, which marks it static so it
        // is never compared.
        if (i19 != 0) {
            i10 = i18 | 24576;
        } else {
            i10 = i18 | (composer.changed(brush2) ? 16384 : 8192);
        }
        int i22 = i4 & 32;
        int i12;
        // shape is compared by instance identity rather than equals, and a defaulted shape always
        // counts as unchanged.
        if (i22 == 0) {
            i12 = composer.changedInstance(shape) ? 131072 : 65536;
        } else {
            i12 = 65536;
        }
        // 1572864 sets both low bits of f2's group, so f2 is always treated as static.
        int i8 = i10 | i12 | 1572864;
        // 599186 is the lowest bit of each of the seven groups, and the mask adds bit 0. The body
        // is skipped only when bit 0 is clear and every group reads unchanged or static.
        if (composer.shouldExecute(i8 & 1, (i8 & 599187) != 599186)) {
            composer.startDefaults();
            // On a forced restart with valid defaults, the earlier defaults are kept. Masks -897
            // and -458753 clear f's group (bits 7-9) and shape's group (bits 16-18), since those
            // values did not come from the caller.
            if ((i2 & 1) != 0 && !composer.getDefaultsInvalid()) {
                composer.skipToGroupEnd();
                if ((i4 & 4) != 0) {
                    i8 &= -897;
                }
                if (i22 != 0) {
                    i8 &= -458753;
                }
            } else {
                if (i16 != 0) {
                    modifier = ModifierCompanion.INSTANCE;
                }
                if ((i4 & 4) != 0) {
                    // The default percent is read from the IndicatorStyle in the
                    // IndicatorLocals.STYLE composition local.
                    f = ((IndicatorStyle) composer.consume(IndicatorLocals.STYLE)).percent;
                    i8 &= -897;
                }
                if (i19 != 0) {
                    brush2 = null;
                }
                if (i22 != 0) {
                    // A fresh LayoutSpec is built each time defaults are computed, and its flag
                    // group is cleared like f's.
                    shape = new LayoutSpec(0.0f, 0.0f, 0, 0, 31);
                    i8 &= -458753;
                }
                if ((i4 & 64) != 0) {
                    f2 = 1.0f;
                }
            }
            composer.endDefaults();
            Modifier l = androidx.compose.foundation.layout.d_2.l(modifier, f);
            // Non-short-circuit so the composer always records the shape check
            boolean z = (i8 & 112) == 32 | (i8 & 7168) == 2048 | (i8 & 57344) == 16384 | composer.changedInstance(shape);
            // The remembered BehindDrawable is replaced when a checked argument changed or the
            // slot is still EMPTY; otherwise the instance from the previous composition is reused.
            Object K = composer.rememberedValue();
            if (z || K == ComposerEmpty2.EMPTY) {
                K = new BehindDrawable(style, start, brush2, f2, shape);
                composer.updateRememberedValue(K);
            }
            // The remembered lambda goes into the modifier chain as a Function1, and
            // ClipModifierHelper clips the result to style before BoxLayoutFactory emits the box.
            BoxLayoutFactory.box(ClipModifierHelper.clip(androidx.compose.ui.draw.a_2.a(l, (Function1) K), style), composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        // endRestartGroup returns null when this call cannot be restarted. Otherwise the block
        // stores the original i2 and i4, so a restart rebuilds the defaults from the same mask.
        ScopeUpdate s = composer.endRestartGroup();
        if (s != null) {
            s.block = new ContentLambdaBinder(modifier, style, f, start, brush2, shape, f2, i2, i4);
        }
    }
}
