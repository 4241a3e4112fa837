/*
 * Stores the arguments for one of two composable calls and replays them when invoked with a
 * composer. Variants 0 and 1 call ToastComposables.ToastStack with the same arguments; the default
 * branch, which the 23-argument constructor selects, composes one entry by building an
 * OverlayEntrySheet from the fields and giving it, through c3.x_2.d, to $wrapper with the entry's
 * toast. Several fields are typed Object and hold different types per constructor, so each branch
 * casts them back and must be reached only through the constructor that filled them.
 */
package app.toast;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

public final class OverlayStepContent implements Function2 {
    // 0 and 1 recompose the toast stack, 2 renders a single stack entry
    public final int $variant;
    /**
     * Called only in the default branch, with the toast, the sheet content, the composer and 48;
     * variants 0 and 1 just pass it to ToastStack.
     */
    public final Function4 $wrapper;
    /**
     * Object-typed, like $transition, $config, $indexTable, $actionContent and $entry, because the
     * two constructors store different types in these fields.
     */
    public final Object $entryState;
    public final ToastQueue $stack;
    public final Object $transition;
    /**
     * In the single-entry form this is the position from the stack top computed by
     * OverlayEntryContent, not the list index.
     */
    public final int $index;
    public final int $depth;
    public final Function3 $footerContent;
    public final boolean $dismissable;
    public final float $cornerRadius;
    public final long $durationMillis;
    public final Function3 $headerContent;
    public final Function3 $iconContent;
    public final androidx.compose.ui.Alignment $modifier;
    public final int $widthDp;
    public final int $heightDp;
    public final Object $config;
    public final Object $indexTable;
    public final Object $actionContent;
    public final Object $entry;
    public final Function3 $qrContent;
    public final Function3 $bodyContent;
    public final Function3 $tapContent;
    public final Function4 $signContent;

    public OverlayStepContent(
        final Function4 $wrapper,
        final StatefulToast $entryState,
        final ToastQueue $stack,
        final Toast2 $transition,
        final int $index,
        final int $depth,
        final Function3 $footerContent,
        final boolean $dismissable,
        final float $cornerRadius,
        final long $durationMillis,
        final Function3 $headerContent,
        final Function3 $iconContent,
        final androidx.compose.ui.Alignment $modifier,
        final int $widthDp,
        final int $heightDp,
        final ToastStackOffset $config,
        final IndexTable $indexTable,
        final t1.o_2 $actionContent,
        final o3.o_2 $entry,
        final Function3 $qrContent,
        final Function3 $bodyContent,
        final Function3 $tapContent,
        final Function4 $signContent
    ) {
        // Hard-wired to 2, so this constructor always leads invoke to the default branch.
        this.$variant = 2;
        this.$wrapper = $wrapper;
        this.$entryState = $entryState;
        this.$stack = $stack;
        this.$transition = $transition;
        this.$index = $index;
        this.$depth = $depth;
        this.$footerContent = $footerContent;
        this.$dismissable = $dismissable;
        this.$cornerRadius = $cornerRadius;
        this.$durationMillis = $durationMillis;
        this.$headerContent = $headerContent;
        this.$iconContent = $iconContent;
        this.$modifier = $modifier;
        this.$widthDp = $widthDp;
        this.$heightDp = $heightDp;
        this.$config = $config;
        this.$indexTable = $indexTable;
        this.$actionContent = $actionContent;
        this.$entry = $entry;
        this.$qrContent = $qrContent;
        this.$bodyContent = $bodyContent;
        this.$tapContent = $tapContent;
        this.$signContent = $signContent;
    }

    /**
     * Used for variants 0 and 1. Here $entryState holds an androidx.compose.ui.Modifier and $entry a DismissMode, while
     * $transition, $config and $indexTable hold Function3 values.
     */
    public OverlayStepContent(final ToastQueue $stack, final androidx.compose.ui.Modifier $entryState, final int $index, final boolean $dismissable, final Function3 $footerContent, final Function3 $headerContent, final Function3 $iconContent, final Function3 $qrContent, final float $cornerRadius, final long $durationMillis, final z1.d1_2 $actionContent, final Function3 $bodyContent, final Function3 $tapContent, final androidx.compose.ui.Alignment $modifier, final int $depth, final int $widthDp, final DismissMode $entry, final Function3 $transition, final Function3 $config, final Function3 $indexTable, final Function4 $wrapper, final Function4 $signContent, final int $changed, final int $heightDp, final int $variant) {
        // The variant is stored as given and must be 0 or 1 here: any other value reaches the
        // default branch, whose cast of the Modifier held in $entryState to StatefulToast throws
        // ClassCastException.
        this.$variant = $variant;
        this.$stack = $stack;
        this.$entryState = $entryState;
        this.$index = $index;
        this.$dismissable = $dismissable;
        this.$footerContent = $footerContent;
        this.$headerContent = $headerContent;
        this.$iconContent = $iconContent;
        this.$qrContent = $qrContent;
        this.$cornerRadius = $cornerRadius;
        this.$durationMillis = $durationMillis;
        this.$actionContent = $actionContent;
        this.$bodyContent = $bodyContent;
        this.$tapContent = $tapContent;
        this.$modifier = $modifier;
        this.$depth = $depth;
        this.$widthDp = $widthDp;
        this.$entry = $entry;
        this.$transition = $transition;
        this.$config = $config;
        this.$indexTable = $indexTable;
        this.$wrapper = $wrapper;
        this.$signContent = $signContent;
        // In this form $heightDp is read only as ToastStack's last argument, through u2.b_2.w.
        this.$heightDp = $heightDp;
    }

    @Override
    public final Object invoke(final Object composer, final Object o) {
        // Branches 0 and 1 are identical: each passes u2.b_2.w(1) as the mask whatever the caller
        // sent, and neither reads the second invoke argument.
        switch (this.$variant) {
            case 0: {
                // The casts restore what the second constructor stored: a Modifier, a z1.d1_2, a
                // DismissMode and three Function3 values.
                ToastComposables.ToastStack(this.$stack, (androidx.compose.ui.Modifier)this.$entryState, this.$index, this.$dismissable, this.$footerContent, this.$headerContent, this.$iconContent, this.$qrContent, this.$cornerRadius, this.$durationMillis, (z1.d1_2)this.$actionContent, this.$bodyContent, this.$tapContent, this.$modifier, this.$depth, this.$widthDp, (DismissMode)this.$entry, (Function3)this.$transition, (Function3)this.$config, (Function3)this.$indexTable, this.$wrapper, this.$signContent, (androidx.compose.runtime.Composer)composer, u2.b_2.w(1), u2.b_2.w(this.$heightDp));
                return Unit.INSTANCE;
            }
            case 1: {
                ToastComposables.ToastStack(this.$stack, (androidx.compose.ui.Modifier)this.$entryState, this.$index, this.$dismissable, this.$footerContent, this.$headerContent, this.$iconContent, this.$qrContent, this.$cornerRadius, this.$durationMillis, (z1.d1_2)this.$actionContent, this.$bodyContent, this.$tapContent, this.$modifier, this.$depth, this.$widthDp, (DismissMode)this.$entry, (Function3)this.$transition, (Function3)this.$config, (Function3)this.$indexTable, this.$wrapper, this.$signContent, (androidx.compose.runtime.Composer)composer, u2.b_2.w(1), u2.b_2.w(this.$heightDp));
                return Unit.INSTANCE;
            }
            default: {
                // These casts expect the 23-argument constructor's types: StatefulToast, Toast2,
                // ToastStackOffset and IndexTable, then the t1.o_2 and o3.o_2 values held in
                // $actionContent and $entry.
                final StatefulToast $entryState = (StatefulToast)this.$entryState;
                final Toast2 $transition = (Toast2)this.$transition;
                final ToastStackOffset $config = (ToastStackOffset)this.$config;
                final IndexTable $indexTable = (IndexTable)this.$indexTable;
                final t1.o_2 $sheetScope = (t1.o_2)this.$actionContent;
                final o3.o_2 $sheetState = (o3.o_2)this.$entry;
                final androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer)composer;
                final int n = (Integer)o;
                // As in OverlayEntrySheet, the first argument is false only when the low two mask
                // bits read 0x2, so mask 2 gives false and masks 0, 1 or 3 give true.
                if (composer2.shouldExecute((n & 0x3) != 0x2, n & 0x1)) {
                    // The toast for $wrapper comes from $entryState and the sheet's entry from
                    // $transition; OverlayEntryContent passes statefulToast.toast as $transition,
                    // so in that call both are the same object.
                    final Toast2 toast = $entryState.toast;
                    // Fields cross over here: $footerContent fills the sheet's $headerContent
                    // slot, which must yield a SheetHeightConfig, and $headerContent fills its
                    // $footerContent slot; $iconContent becomes its leading content, and
                    // $qrContent, $bodyContent, $tapContent and $signContent become its title,
                    // action, trailing and host content.
                    final OverlayEntrySheet sheet = new OverlayEntrySheet(this.$stack, $transition, this.$index, $entryState, this.$depth, this.$footerContent, this.$dismissable, this.$cornerRadius, this.$durationMillis, this.$headerContent, this.$iconContent, this.$modifier, this.$widthDp, this.$heightDp, $config, $indexTable, $sheetScope, $sheetState, this.$qrContent, this.$bodyContent, this.$tapContent, this.$signContent);
                    final androidx.compose.runtime.internal.ComposableLambda content = c3.x_2.d(-1389645810, sheet, composer2);
                    // In OverlayEntryContent's call, $wrapper is that class's $enterTransition; it
                    // receives the content second, after the toast.
                    this.$wrapper.invoke(toast, content, composer2, 48);
                }
                else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
