/*
 * Composes a layout through LazyLayouts.render from a FormRunner and a content lambda, and
 * separately returns the encoded key info for a non-private key. LazyRowContent first folds each
 * argument into changed bit fields and skips the body when nothing changed. Otherwise it remembers
 * an item provider, a semantics state, a coroutine scope and a measure policy, each rebuilt only
 * when the arguments it captures change. When the composer hands back a scope update, the
 * arguments are captured so the function can run again for that scope.
 */
package app.util2;

import app.crypto.ActionConverter;
import app.flow2.ColorScheme;
import app.flow2.Orientation;
import app.lambdas2.Alignment;
import app.lambdas2.Arrangement;
import app.lambdas2.Padding;
import app.layout.LazyLayouts;
import app.layout.ScrollReaction;
import app.layout.ScrollReactions;
import app.layout.SemanticState;
import app.modifier.Alignment3;
import app.modifier.ItemAlignment;
import app.modifier.Modifier;
import app.modifier.Modifiers;
import app.observer.CompositionLocals;
import app.runtime.ComposeUtils;
import app.runtime.Composer;
import app.runtime.ComposerEmpty2;
import app.runtime.DerivedState;
import app.runtime.EqualityPolicy;
import app.runtime.IntStateHolder;
import app.runtime.MutableState;
import app.runtime.RememberHelper;
import app.runtime.ScopeUpdate;
import app.runtime.State;
import app.style.Typography2;
import app.ui.lambda.BeyondBoundsState;
import app.ui.lambda.ContentLambda;
import app.ui.lambda.FormRunner;
import app.ui.lambda.IntStatePair;
import app.ui.lambda.ItemProviderLambda;
import app.ui.lambda.MeasurePolicyLambda;
import app.ui.lambda.RecomposeLambda;
import app.ui.lambda.SemanticStateFactory;
import app.ui.lambda.StatePropertyReference;
import app.unit.Density;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KProperty0;

import kotlinx.coroutines.CoroutineScope;

public abstract class LazyRowComposables {
    /**
     * changed and changed1 hold one field per parameter, three bits apart starting at bit 1
     * (modifier at mask 6, formRunner at 48, padding at 384, and so on). The code writes 4 for
     * changed, 2 for unchanged and 6 for a defaulted parameter, and asks the composer only when a
     * field is 0. In defaults, bits 512, 1024, 2048 and 4096 mark itemAlignment, arrangement,
     * alignment3 and alignment as defaulted.
     */
    public static final void LazyRowContent(Modifier modifier, FormRunner formRunner, Padding padding, boolean reverseLayout, boolean vertical, ColorScheme colorScheme, boolean userScrollEnabled, Typography2 typography2, ItemAlignment itemAlignment, Arrangement arrangement, Alignment3 alignment3, Alignment alignment, Function1 content, Composer composer, int changed, int changed1, int defaults) {
        composer.startRestartGroup(924924659);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.changed(modifier) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            dirty |= composer.changed(formRunner) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            dirty |= composer.changed(padding) ? 256 : 128;
        }
        if ((changed & 3072) == 0) {
            dirty |= composer.changedBoolean(reverseLayout) ? 2048 : 1024;
        }
        if ((changed & 24576) == 0) {
            dirty |= composer.changedBoolean(vertical) ? 16384 : 8192;
        }
        if ((196608 & changed) == 0) {
            dirty |= composer.changed(colorScheme) ? 131072 : 65536;
        }
        if ((1572864 & changed) == 0) {
            dirty |= composer.changedBoolean(userScrollEnabled) ? 1048576 : 524288;
        }
        if ((changed & 12582912) == 0) {
            dirty |= composer.changed(typography2) ? 8388608 : 4194304;
        }
        // Sets bits 25 and 26, the field between typography2's and itemAlignment's, as already
        // decided without a composer check.
        int dirtyAll = dirty | 100663296;
        int defaultItemAlignment = defaults & 512;
        ItemAlignment currentItemAlignment = itemAlignment;
        // A defaulted itemAlignment gets field value 6 without a check and is replaced by null
        // once the body runs.
        if (defaultItemAlignment != 0) {
            dirtyAll |= 805306368;
        } else if ((changed & 805306368) == 0) {
            dirtyAll |= composer.changed(itemAlignment) ? 536870912 : 268435456;
        }
        int defaultArrangement = defaults & 1024;
        Arrangement currentArrangement = arrangement;
        int dirty1;
        if (defaultArrangement != 0) {
            // dirty1 starts the field numbering again, with arrangement, alignment3, alignment and
            // content at masks 6, 48, 384 and 3072.
            dirty1 = changed1 | 6;
        } else if ((changed1 & 6) == 0) {
            dirty1 = changed1 | (composer.changed(arrangement) ? 4 : 2);
        } else {
            dirty1 = changed1;
        }
        int defaultAlignment3 = defaults & 2048;
        if (defaultAlignment3 != 0) {
            dirty1 |= 48;
        } else if ((changed1 & 48) == 0) {
            dirty1 |= composer.changed(alignment3) ? 32 : 16;
        }
        int defaultAlignment = defaults & 4096;
        if (defaultAlignment != 0) {
            dirty1 |= 384;
        } else if ((changed1 & 384) == 0) {
            dirty1 |= composer.changed(alignment) ? 256 : 128;
        }
        if ((changed1 & 3072) == 0) {
            dirty1 |= composer.changedInstance(content) ? 2048 : 1024;
        }
        Alignment3 currentAlignment3;
        Alignment currentAlignment;
        // 306783378 is the low bit of each of the ten fields in dirtyAll, and 1170 is the same for
        // the four fields in dirty1. Masking bit 0 as well means the body runs when bit 0 is set
        // or when any field lacks its unchanged bit. For example, if only padding changed, its
        // field holds 4, bit 7 is clear, the masked value differs, and the body runs.
        if (composer.shouldExecute(dirtyAll & 1, (306783379 & dirtyAll) != 306783378 || (dirty1 & 1171) != 1170)) {
            if (defaultItemAlignment != 0) {
                currentItemAlignment = null;
            }
            if (defaultArrangement != 0) {
                currentArrangement = null;
            }
            if (defaultAlignment3 != 0) {
                currentAlignment3 = null;
            } else {
                currentAlignment3 = alignment3;
            }
            if (defaultAlignment != 0) {
                currentAlignment = null;
            } else {
                currentAlignment = alignment;
            }
            // Moves formRunner's field from bits 4-5 down to bits 1-2, so the remember checks
            // below can test it with masks 6 and 0xe.
            int stateBits = dirtyAll >> 3 & 0xe;
            int providerBits = stateBits | dirty1 >> 6 & 0x70;
            // Content goes through rememberUpdatedState, so the derived states built below read
            // the newest lambda without being rebuilt when only content changes.
            MutableState contentState = ComposeUtils.rememberUpdatedState(content, composer);
            // A field of 0, or any field with bit 3 set, asks composer.changed; a field of 4 is a
            // known change; 2 and 6 count as unchanged. The && keeps the composer from being asked
            // when the field already decides.
            boolean providerChanged = (providerBits & 0xe ^ 6) > 4 && composer.changed(formRunner) || (providerBits & 6) == 4;
            // rememberedValue takes no key, so remembered slots are matched by call order, and
            // each remember block in this body must keep its position.
            Object rememberedProperty = composer.rememberedValue();
            EqualityPolicy empty = ComposerEmpty2.EMPTY;
            // EMPTY marks a slot never filled, so the provider chain is built on the first pass
            // and afterwards only when formRunner changes.
            if (providerChanged || rememberedProperty == empty) {
                IntStatePair bounds = new IntStatePair();
                bounds.first = new IntStateHolder(Integer.MAX_VALUE);
                bounds.second = new IntStateHolder(Integer.MAX_VALUE);
                ComposeUtils.prepareDerivedState();
                EqualityPolicy policy = EqualityPolicy.DEFAULT;
                DerivedState contentDerived = ComposeUtils.derivedStateOf(new ContentLambda(contentState, 0), policy);
                ComposeUtils.prepareDerivedState();
                DerivedState providerState = ComposeUtils.derivedStateOf(new ItemProviderLambda(contentDerived, formRunner, bounds, 0), policy);
                // Only a reference to providerState's value getter is remembered, and it is passed
                // to render and to the measure policy as kProperty0.
                rememberedProperty = new StatePropertyReference(0, providerState, State.class, "value", "getValue()Ljava/lang/Object;", 0);
                composer.updateRememberedValue(rememberedProperty);
            }
            KProperty0 kProperty0 = (KProperty0) rememberedProperty;
            int shifted = dirtyAll >> 9;
            // Brings vertical's field from dirtyAll bits 13-14 down to bits 4-5, so the semantics
            // state is rebuilt when either formRunner or vertical changes.
            int semanticsBits = stateBits | shifted & 0x70;
            boolean semanticsChanged = (semanticsBits & 0xe ^ 6) > 4 && composer.changed(formRunner) || (semanticsBits & 6) == 4;
            semanticsChanged |= (semanticsBits & 0x70 ^ 0x30) > 32 && composer.changedBoolean(vertical) || (semanticsBits & 0x30) == 32;
            Object rememberedSemantics = composer.rememberedValue();
            if (semanticsChanged || rememberedSemantics == empty) {
                rememberedSemantics = new SemanticStateFactory(formRunner, vertical);
                composer.updateRememberedValue(rememberedSemantics);
            }
            SemanticState semanticState = (SemanticState) rememberedSemantics;
            Object rememberedScope = composer.rememberedValue();
            // The scope has no inputs, so it is created once with EmptyCoroutineContext and then
            // reused.
            if (rememberedScope == empty) {
                rememberedScope = RememberHelper.createScope(EmptyCoroutineContext.INSTANCE, composer);
                composer.updateRememberedValue(rememberedScope);
            }
            CoroutineScope coroutineScope = (CoroutineScope) rememberedScope;
            Density density = (Density) composer.consume(CompositionLocals.localDensity);
            ScrollReaction scrollReaction;
            // When localReactionDisabled is true, the measure policy gets a null scroll reaction
            // instead of ScrollReactions.STANDARD.
            if (!(Boolean) composer.consume(CompositionLocals.localReactionDisabled)) {
                scrollReaction = ScrollReactions.STANDARD;
            } else {
                scrollReaction = null;
            }
            int contentShifted = dirty1 << 18;
            // Packs every field the measure policy depends on into one int. formRunner, padding,
            // reverseLayout and vertical keep their positions, itemAlignment moves to bits 19-20,
            // and alignment3, alignment and arrangement come from dirty1 to bits 22-23, 25-26 and
            // 28-29.
            int measureBits = dirtyAll & 0xfff0 | shifted & 0x70000 | shifted & 0x380000 | contentShifted & 0x1c00000
                    | contentShifted & 0xe000000 | dirty1 << 27 & 0x70000000;
            // The non-short-circuit | between groups evaluates every group, so no composer.changed
            // call is dropped after an earlier input has already changed.
            boolean inputsChanged = ((measureBits & 0x70 ^ 0x30) > 32 && composer.changed(formRunner) || (measureBits & 0x30) == 32)
                    | ((measureBits & 0x380 ^ 0x180) > 256 && composer.changed(padding) || (measureBits & 0x180) == 256)
                    | ((measureBits & 0x1c00 ^ 0xc00) > 2048 && composer.changedBoolean(reverseLayout) || (measureBits & 0xc00) == 2048)
                    | ((0xe000 & measureBits ^ 0x6000) > 16384 && composer.changedBoolean(vertical) || (measureBits & 0x6000) == 16384);
            // Density and the scroll reaction have no fields, so they are compared through the
            // composer on every pass.
            boolean measureChanged = ((measureBits & 0x380000 ^ 0x180000) > 1048576 && composer.changed(currentItemAlignment) || (measureBits & 0x180000) == 1048576) | inputsChanged
                    | ((measureBits & 0x1c00000 ^ 0xc00000) > 8388608 && composer.changed(currentAlignment3) || (measureBits & 0xc00000) == 8388608)
                    | ((measureBits & 0xe000000 ^ 0x6000000) > 67108864 && composer.changed(currentAlignment) || (measureBits & 0x6000000) == 67108864)
                    | ((measureBits & 0x70000000 ^ 0x30000000) > 536870912 && composer.changed(currentArrangement) || (measureBits & 0x30000000) == 536870912)
                    | composer.changed(density) | composer.changed(scrollReaction);
            Object rememberedMeasure = composer.rememberedValue();
            if (measureChanged || rememberedMeasure == empty) {
                rememberedMeasure = new MeasurePolicyLambda(formRunner, vertical, padding, reverseLayout, kProperty0, currentArrangement, currentAlignment, coroutineScope, density, scrollReaction, currentItemAlignment, currentAlignment3);
                composer.updateRememberedValue(rememberedMeasure);
            }
            Function2 measurePolicy = (Function2) rememberedMeasure;
            Orientation orientation = vertical ? Orientation.Vertical : Orientation.Horizontal;
            Modifier scrollModifier;
            // Distinct replace-group keys keep the two branches' slots apart, so toggling
            // userScrollEnabled does not pick up the other branch's remembered value.
            if (userScrollEnabled) {
                composer.startReplaceGroup(-1513147781);
                int beyondBits = stateBits | dirtyAll >> 21 & 0x70;
                boolean beyondChanged = ((beyondBits & 0xe ^ 6) > 4 && composer.changed(formRunner) || (beyondBits & 6) == 4)
                        | ((beyondBits & 0x70 ^ 0x30) > 32 && composer.changedInt(0));
                Object rememberedBeyond = composer.rememberedValue();
                if (beyondChanged || rememberedBeyond == empty) {
                    rememberedBeyond = new BeyondBoundsState(formRunner);
                    composer.updateRememberedValue(rememberedBeyond);
                }
                scrollModifier = androidx.compose.foundation.lazy.layout.a_2.a((BeyondBoundsState) rememberedBeyond, formRunner.beyondBoundsInfo, reverseLayout, orientation);
                composer.endGroup(false);
            } else {
                composer.startReplaceGroup(-1512720880);
                composer.endGroup(false);
                scrollModifier = Modifiers.NONE;
            }
            // The modifier order is the caller's modifier, then formRunner's measure and placement
            // modifiers, the a_2.b layer, the scroll modifier and the item animator's modifier,
            // with a_2.f wrapping them all; reordering changes which modifier wraps which.
            LazyLayouts.render(kProperty0,
                    androidx.compose.foundation.a_2.f(androidx.compose.foundation.lazy.layout.a_2.b(modifier.then(formRunner.measureModifier).then(formRunner.placementModifier),
                    kProperty0, semanticState, orientation, userScrollEnabled, reverseLayout).then(scrollModifier).then(formRunner.itemAnimator.modifier), formRunner, orientation, userScrollEnabled, reverseLayout, colorScheme, formRunner.interactionSource, false, typography2), formRunner.prefetchState,
                    measurePolicy, composer, 0, 0);
        } else {
            // On a skipped pass nothing is remembered or rendered, and the restart block below
            // gets the arguments exactly as passed.
            composer.skipToGroupEnd();
            currentAlignment = alignment;
            currentAlignment3 = alignment3;
        }
        // When a scope update is returned, its block captures the current arguments with the
        // original changed, changed1 and defaults, so parameters nulled above are treated as
        // defaulted again on the next run.
        ScopeUpdate scopeUpdate = composer.endRestartGroup();
        if (scopeUpdate != null) {
            scopeUpdate.block = new RecomposeLambda(modifier, formRunner, padding, reverseLayout, vertical, colorScheme, userScrollEnabled, typography2, currentItemAlignment, currentArrangement, currentAlignment3, currentAlignment, content, changed, changed1, defaults);
        }
    }

    /**
     * Rejects private keys with IllegalArgumentException and returns null when encoding throws
     * anything, so callers must handle a null result.
     */
    public static byte[] encodePublicKey(ActionConverter keyParameter) {
        if (keyParameter.isPrivate) {
            throw new IllegalArgumentException("private key found");
        }
        try {
            return KeyInfoConverter.toKeyInfo(keyParameter).getEncoded();
        } catch (Exception unused) {
            return null;
        }
    }
}
