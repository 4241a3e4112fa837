/*
 * Replays a ToastComposables.ToastHost call as a Function2: the constructor stores its seven
 * leading arguments, and each invoke passes them, in the same order, with the composer it
 * receives.
 */
package app.toast;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class OverlayEntryLayout implements Function2 {
    /**
     * A ToastDismissTracker, the type ToastHost takes first, not the ToastQueue held by the other
     * wrappers.
     */
    public final ToastDismissTracker $stack;
    public final IndexTable $indexTable;
    public final ToastStackOffset $config;
    public final androidx.compose.ui.Modifier $scope;
    public final androidx.compose.ui.Alignment $transition;
    public final z1.d1_2 $header;
    public final androidx.compose.runtime.internal.ComposableLambda $footer;

    public OverlayEntryLayout(
        final ToastDismissTracker $stack,
        final IndexTable $indexTable,
        final ToastStackOffset $config,
        final androidx.compose.ui.Modifier $scope,
        final androidx.compose.ui.Alignment $transition,
        final z1.d1_2 $header,
        final androidx.compose.runtime.internal.ComposableLambda $footer,
        final int n
    ) {
        this.$stack = $stack;
        this.$indexTable = $indexTable;
        this.$config = $config;
        this.$scope = $scope;
        this.$transition = $transition;
        this.$header = $header;
        this.$footer = $footer;
    }

    @Override
    public final Object invoke(final Object composer, final Object o) {
        // The second invoke argument isn't read; the constant 12583297 goes through u2.b_2.w as
        // the mask, so every call passes the same flags whatever the caller's mask.
        ToastComposables.ToastHost(this.$stack, this.$indexTable, this.$config, this.$scope, this.$transition, this.$header, this.$footer, (androidx.compose.runtime.Composer)composer, u2.b_2.w(12583297));
        return Unit.INSTANCE;
    }
}
