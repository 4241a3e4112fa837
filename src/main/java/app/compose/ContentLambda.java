/*
 * Acts as a restart closure for composition: it captures the arguments of one of two composable
 * calls, and when the runtime invokes it with a composer, it repeats that call. The kind set by
 * each constructor decides which target is called and how the shared, loosely typed fields are
 * cast back in invoke. Kind 0 calls RowLayouts.composeWeightedRow, and kind 1 calls
 * MarkdownListKt.MarkdownListItems. The two int fields swap roles between the kinds, so a field's
 * meaning always depends on kind.
 */
package app.compose;

import androidx.compose.runtime.internal.ComposableLambda;

import org.intellij.markdown.ast.ASTNode;

import androidx.compose.ui.Modifier;

import placement.RowPlacement;

import com.mikepenz.markdown.compose.elements.MarkdownListKt;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function5;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class ContentLambda implements Function2 {
    /**
     * For kind 0, this is the first flag word, which gets bit 0 forced on in invoke. For kind 1,
     * it is a plain int argument passed straight to MarkdownListItems.
     */
    public final int $changed;
    /**
     * For kind 0, this is passed unchanged as the second flag word. For kind 1, it is the flag
     * word that gets bit 0 forced on.
     */
    public final int $changed1;
    public final Object $content;
    public final Object $fraction;
    public final Object $modifier;
    public final Function $onAction;
    public final ComposableLambda $shape;
    /**
     * Fixed by the chosen constructor: 0 for the row call and 1 for the markdown list call.
     */
    public final int kind;

    /**
     * kind 0: the arguments go to RowLayouts.composeWeightedRow, with $changed and $changed1 as its
     * two flag words.
     */
    public ContentLambda(Modifier modifier, Function2 function2, Function2 function22, RowPlacement rowOptions, ComposableLambda composableLambda, int i2, int i4) {
        this.kind = 0;
        this.$modifier = modifier;
        this.$content = function2;
        this.$onAction = function22;
        this.$fraction = rowOptions;
        this.$shape = composableLambda;
        this.$changed = i2;
        this.$changed1 = i4;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Modifier modifier = (Modifier) this.$modifier;
                Function2 function2 = (Function2) this.$content;
                Function2 function22 = (Function2) this.$onAction;
                RowPlacement rowOptions = (RowPlacement) this.$fraction;
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                // The int passed as the second argument is only unboxed; the call's flags come
                // from the captured fields. OR-ing in 1 sets bit 0, so the repeated call runs its
                // body instead of skipping.
                int changed = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
                RowLayouts.composeWeightedRow(modifier, function2, function22, rowOptions, (Function2) this.$shape, composer, changed, this.$changed1);
                return Unit.INSTANCE;
            default:
                // Any kind other than 0 ends up here, which in practice means kind 1.
                String str = (String) this.$modifier;
                ASTNode layoutNode = (ASTNode) this.$content;
                Function1 function1 = (Function1) this.$onAction;
                Function1 function12 = (Function1) this.$fraction;
                Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                // Here $changed1 is the flag word and $changed is an ordinary argument, the
                // reverse of kind 0.
                int changed2 = RecomposeScopeImplKt.updateChangedFlags(this.$changed1 | 1);
                MarkdownListKt.MarkdownListItems(str, layoutNode, this.$changed, function1, function12, (Function5) this.$shape, composer2, changed2, 0);
                return Unit.INSTANCE;
        }
    }

    /**
     * kind 1: a string, a node, an int and two callbacks, forwarded to
     * the markdown renderer's MarkdownListItems (no default mask: every argument is given).
     */
    public ContentLambda(String str, ASTNode layoutNode, int i2, Function1 function1, Function1 function12, ComposableLambda composableLambda, int i4) {
        this.kind = 1;
        this.$modifier = str;
        this.$content = layoutNode;
        this.$changed = i2;
        this.$onAction = function1;
        this.$fraction = function12;
        this.$shape = composableLambda;
        this.$changed1 = i4;
    }
}
