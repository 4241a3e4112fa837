/*
 * Replays a ToastComposables.ToastAnimatedItem call as a Function2: the constructor captures all
 * twenty-five of its leading arguments, and invoke passes them in that order with the composer it
 * receives. Nothing is computed here, so repeated invokes repeat the same arguments.
 */
package app.toast;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

public final class OverlayHostContent implements Function2 {
    public final Function0 $header;
    public final Function0 $footer;
    /**
     * Fills the slot that OverlayEntrySheet fills with its $index, which on the single-entry path
     * is the position OverlayEntryContent counts from the stack top.
     */
    public final int $index;
    public final Toast2 $entry;
    public final boolean $dismissing;
    public final int $depth;
    /**
     * The slot OverlayEntrySheet fills from its $headerContent; a SheetHeightConfig made by its
     * no-argument constructor carries heightDp 380.
     */
    public final SheetHeightConfig $sheetConfig;
    public final boolean $dismissable;
    public final float $cornerRadius;
    public final long $durationMillis;
    public final long $accentColor;
    /**
     * $shape and $padding take the slots OverlayEntrySheet fills from its footer and leading
     * content functions, cast to o3.o0_2 and z1.d1_2.
     */
    public final o3.o0_2 $shape;
    public final z1.d1_2 $padding;
    /**
     * An Alignment, placed in the slot that OverlayEntrySheet fills with its own $modifier field.
     */
    public final androidx.compose.ui.Alignment $layout;
    public final int $widthDp;
    public final int $heightDp;
    public final ToastStackOffset $config;
    public final IndexTable $indexTable;
    public final androidx.compose.ui.Modifier $modifier;
    /**
     * $scope and $sheetState take the slots that, on the single-entry path, carry
     * OverlayEntryContent's header and body content results.
     */
    public final t1.o_2 $scope;
    public final o3.o_2 $sheetState;
    public final Function3 $titleContent;
    public final Function3 $actionContent;
    /**
     * The third of the four trailing functions; on the single-entry path it starts as
     * OverlayEntryContent's $iconContent.
     */
    public final Function3 $trailingContent;
    public final Function4 $contentHost;

    /**
     * Fields follow ToastAnimatedItem's parameter order. $header and $footer fill the slots that
     * OverlayEntrySheet fills with its mode 0 and mode 1 ToastDismissAction. $modifier takes the
     * slot that receives androidx.compose.ui.Modifier.Companion there. $dismissing matches that class's Dismissing-only flag,
     * and $accentColor its palette color.
     */
    public OverlayHostContent(
        final Function0 $header,
        final Function0 $footer,
        final int $index,
        final Toast2 $entry,
        final boolean $dismissing,
        final int $depth,
        final SheetHeightConfig $sheetConfig,
        final boolean $dismissable,
        final float $cornerRadius,
        final long $durationMillis,
        final long $accentColor,
        final o3.o0_2 $shape,
        final z1.d1_2 $padding,
        final androidx.compose.ui.Alignment $layout,
        final int $widthDp,
        final int $heightDp,
        final ToastStackOffset $config,
        final IndexTable $indexTable,
        final androidx.compose.ui.Modifier $modifier,
        final t1.o_2 $scope,
        final o3.o_2 $sheetState,
        final Function3 $titleContent,
        final Function3 $actionContent,
        final Function3 $trailingContent,
        final Function4 $contentHost,
        final int n
    ) {
        this.$header = $header;
        this.$footer = $footer;
        this.$index = $index;
        this.$entry = $entry;
        this.$dismissing = $dismissing;
        this.$depth = $depth;
        this.$sheetConfig = $sheetConfig;
        this.$dismissable = $dismissable;
        this.$cornerRadius = $cornerRadius;
        this.$durationMillis = $durationMillis;
        this.$accentColor = $accentColor;
        this.$shape = $shape;
        this.$padding = $padding;
        this.$layout = $layout;
        this.$widthDp = $widthDp;
        this.$heightDp = $heightDp;
        this.$config = $config;
        this.$indexTable = $indexTable;
        this.$modifier = $modifier;
        this.$scope = $scope;
        this.$sheetState = $sheetState;
        this.$titleContent = $titleContent;
        this.$actionContent = $actionContent;
        this.$trailingContent = $trailingContent;
        this.$contentHost = $contentHost;
    }

    @Override
    public final Object invoke(final Object composer, final Object o) {
        // The second invoke argument isn't read, and u2.b_2.w(1) stands in for a caller mask; a
        // first argument that isn't a Composer fails the cast with ClassCastException.
        ToastComposables.ToastAnimatedItem(this.$header, this.$footer, this.$index, this.$entry, this.$dismissing, this.$depth, this.$sheetConfig, this.$dismissable, this.$cornerRadius, this.$durationMillis, this.$accentColor, this.$shape, this.$padding, this.$layout, this.$widthDp, this.$heightDp, this.$config, this.$indexTable, this.$modifier, this.$scope, this.$sheetState, this.$titleContent, this.$actionContent, this.$trailingContent, this.$contentHost, (androidx.compose.runtime.Composer)composer, u2.b_2.w(1));
        return Unit.INSTANCE;
    }
}
