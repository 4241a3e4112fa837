/*
 * Composes the sheet for one toast entry. It remembers two ToastDismissAction callbacks, modes 0
 * and 1, built from the queue and $entry, checks whether the entry state is Dismissing, gets a
 * SheetHeightConfig from $headerContent and an accent color from the theme palette, and hands
 * these with the pass-through fields to ToastComposables.ToastAnimatedItem. OverlayStepContent
 * creates it in its single-entry branch.
 */
package app.toast;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

import app.theme.AppTheme;
import app.toast2.ColorPalette;
import app.toast2.ToastColors;

public final class OverlayEntrySheet implements Function2 {
    public final ToastQueue $stack;
    public final Toast2 $entry;
    public final int $index;
    public final StatefulToast $entryState;
    public final int $depth;
    public final Function3 $headerContent;
    public final boolean $dismissable;
    public final float $cornerRadius;
    public final long $durationMillis;
    public final Function3 $footerContent;
    public final Function3 $leadingContent;
    public final androidx.compose.ui.Alignment $modifier;
    public final int $widthDp;
    public final int $heightDp;
    public final ToastStackOffset $config;
    public final IndexTable $indexTable;
    public final t1.o_2 $scope;
    public final o3.o_2 $sheetState;
    public final Function3 $titleContent;
    public final Function3 $actionContent;
    public final Function3 $trailingContent;
    public final Function4 $contentHost;

    public OverlayEntrySheet(
        final ToastQueue $stack,
        final Toast2 $entry,
        final int $index,
        final StatefulToast $entryState,
        final int $depth,
        final Function3 $headerContent,
        final boolean $dismissable,
        final float $cornerRadius,
        final long $durationMillis,
        final Function3 $footerContent,
        final Function3 $leadingContent,
        final androidx.compose.ui.Alignment $modifier,
        final int $widthDp,
        final int $heightDp,
        final ToastStackOffset $config,
        final IndexTable $indexTable,
        final t1.o_2 $scope,
        final o3.o_2 $sheetState,
        final Function3 $titleContent,
        final Function3 $actionContent,
        final Function3 $trailingContent,
        final Function4 $contentHost
    ) {
        this.$stack = $stack;
        this.$entry = $entry;
        this.$index = $index;
        this.$entryState = $entryState;
        this.$depth = $depth;
        this.$headerContent = $headerContent;
        this.$dismissable = $dismissable;
        this.$cornerRadius = $cornerRadius;
        this.$durationMillis = $durationMillis;
        this.$footerContent = $footerContent;
        this.$leadingContent = $leadingContent;
        this.$modifier = $modifier;
        this.$widthDp = $widthDp;
        this.$heightDp = $heightDp;
        this.$config = $config;
        this.$indexTable = $indexTable;
        this.$scope = $scope;
        this.$sheetState = $sheetState;
        this.$titleContent = $titleContent;
        this.$actionContent = $actionContent;
        this.$trailingContent = $trailingContent;
        this.$contentHost = $contentHost;
    }

    @Override
    public final Object invoke(final Object composer, final Object changed) {
        final androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer)composer;
        final int n = (Integer)changed;
        // shouldExecute's first argument is false only when the low two mask bits are exactly 0x2:
        // mask 2 gives false, and masks 0, 1 and 3 give true; bit 0x1 goes in as the second
        // argument.
        if (composer2.shouldExecute((n & 0x3) != 0x2, n & 0x1)) {
            final ToastQueue $stack = this.$stack;
            // The non-short-circuit | makes both changed calls run every time; the action is
            // rebuilt when the queue or the entry is reported changed, or when the slot is still
            // empty on first composition.
            final boolean b = composer2.changed($stack) | composer2.changed(this.$entry);
            Object value = composer2.rememberedValue();
            final Object empty = androidx.compose.runtime.Composer.Companion.getEmpty();
            if (b || value == empty) {
                value = new ToastDismissAction($stack, this.$entry, 0);
                composer2.updateRememberedValue(value);
            }
            final Function0 function0 = (Function0)value;
            // The same two checks guard the second block; each remembered value sits in its own
            // slot in call order, so the two blocks must keep their order, and with an unchanged
            // queue and entry both stored actions are reused.
            final boolean b3 = composer2.changed($stack) | composer2.changed(this.$entry);
            Object value2 = composer2.rememberedValue();
            if (b3 || value2 == empty) {
                value2 = new ToastDismissAction($stack, this.$entry, 1);
                composer2.updateRememberedValue(value2);
            }
            // The mode 0 and mode 1 actions go to ToastAnimatedItem as its first and second
            // arguments.
            final Function0 function2 = (Function0)value2;
            final StatefulToast $entryState = this.$entryState;
            // The toast passed on comes from $entryState, while the callbacks and content
            // functions use $entry, which OverlayStepContent supplies from its separately stored
            // toast.
            final Toast2 toast = $entryState.toast;
            // Only Dismissing sets this flag; Dismissed or any other state leaves it false.
            final boolean b2 = $entryState.state == DismissState.Dismissing;
            // The cast means $headerContent must return a SheetHeightConfig for this entry, or a
            // ClassCastException is thrown here.
            final SheetHeightConfig sheetHeightConfig = (SheetHeightConfig)this.$headerContent.invoke(this.$entry, composer2, 0);
            final ColorPalette palette = AppTheme.colorPalette(composer2);
            long o;
            // Kind 0 and every other kind take the same value, the accentColor of the first
            // ToastColors in the palette's colors map; CollectionsKt.first throws
            // NoSuchElementException if that map is empty.
            switch (palette.kind) {
                case 0: {
                    o = ((ToastColors)CollectionsKt.first((Iterable)palette.colors().values())).accentColor;
                    break;
                }
                default: {
                    o = ((ToastColors)CollectionsKt.first((Iterable)palette.colors().values())).accentColor;
                    break;
                }
            }
            // The footer and leading functions are invoked inline in argument order, after the
            // header. androidx.compose.ui.Modifier.Companion fills the androidx.compose.ui.Modifier slot.
            ToastComposables.ToastAnimatedItem(function0, function2, this.$index, toast, b2, this.$depth, sheetHeightConfig, this.$dismissable, this.$cornerRadius, this.$durationMillis, o, (o3.o0_2)this.$footerContent.invoke(this.$entry, composer2, 0), (z1.d1_2)this.$leadingContent.invoke(this.$entry, composer2, 0), this.$modifier, this.$widthDp, this.$heightDp, this.$config, this.$indexTable, androidx.compose.ui.Modifier.Companion, this.$scope, this.$sheetState, this.$titleContent, this.$actionContent, this.$trailingContent, this.$contentHost, composer2, 0);
        }
        else {
            // On the skipped path no content function runs, and the stored actions stay as they
            // were.
            composer2.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
