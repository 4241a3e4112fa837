package app.toast;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Defers a ToastComposables.ToastHost call using the arguments captured at construction.
 */
public final class OverlayEntryLayout implements Function2 {
    public final ToastDismissTracker $stack;
    public final IndexTable $indexTable;
    public final ToastStackOffset $config;
    public final h3.r_2 $scope;
    public final h3.e_2 $transition;
    public final z1.d1_2 $header;
    public final c3.s_2 $footer;

    public OverlayEntryLayout(
        final ToastDismissTracker $stack,
        final IndexTable $indexTable,
        final ToastStackOffset $config,
        final h3.r_2 $scope,
        final h3.e_2 $transition,
        final z1.d1_2 $header,
        final c3.s_2 $footer,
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
        ToastComposables.ToastHost(this.$stack, this.$indexTable, this.$config, this.$scope, this.$transition, this.$header, this.$footer, (u2.r_2)composer, u2.b_2.w(12583297));
        return Unit.INSTANCE;
    }
}
