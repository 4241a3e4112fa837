/*
 * Composes one toast-stack entry from a list index, a Composer and a change mask. It looks the
 * StatefulToast up in the queue's toastsView, remembers an int state and a callback built from the
 * queue, index and that state, and derives the entry's position from the stack top. It then runs
 * three per-toast content functions, pairs their results with startDp, endDp and defaultDp, and
 * hands a single-entry OverlayStepContent on to u2.b_2.b, passing the other fields through
 * unchanged.
 */
package app.toast;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

import app.cert.QrBitmapLambda;

/**
 * Each invoke casts its arguments to Integer, Composer and Integer; only $stack and the header,
 * body and footer functions are used here, the rest go to OverlayStepContent.
 */
public final class OverlayEntryContent implements Function3 {
    public final ToastQueue $stack;
    public final Function3 $headerContent;
    public final Function3 $bodyContent;
    public final Function3 $footerContent;
    public final Function4 $enterTransition;
    public final int $depth;
    public final Function3 $exitContent;
    public final boolean $dismissable;
    public final float $cornerRadius;
    public final long $durationMillis;
    public final Function3 $leadingContent;
    public final Function3 $trailingContent;
    public final androidx.compose.ui.Alignment $modifier;
    public final int $widthDp;
    public final int $heightDp;
    public final ToastStackOffset $config;
    public final IndexTable $indexTable;
    public final Function3 $titleContent;
    public final Function3 $actionContent;
    public final Function3 $iconContent;
    public final Function4 $contentHost;

    public OverlayEntryContent(
        final ToastQueue $stack,
        final Function3 $headerContent,
        final Function3 $bodyContent,
        final Function3 $footerContent,
        final Function4 $enterTransition,
        final int $depth,
        final Function3 $exitContent,
        final boolean $dismissable,
        final float $cornerRadius,
        final long $durationMillis,
        final Function3 $leadingContent,
        final Function3 $trailingContent,
        final androidx.compose.ui.Alignment $modifier,
        final int $widthDp,
        final int $heightDp,
        final ToastStackOffset $config,
        final IndexTable $indexTable,
        final Function3 $titleContent,
        final Function3 $actionContent,
        final Function3 $iconContent,
        final Function4 $contentHost
    ) {
        this.$stack = $stack;
        this.$headerContent = $headerContent;
        this.$bodyContent = $bodyContent;
        this.$footerContent = $footerContent;
        this.$enterTransition = $enterTransition;
        this.$depth = $depth;
        this.$exitContent = $exitContent;
        this.$dismissable = $dismissable;
        this.$cornerRadius = $cornerRadius;
        this.$durationMillis = $durationMillis;
        this.$leadingContent = $leadingContent;
        this.$trailingContent = $trailingContent;
        this.$modifier = $modifier;
        this.$widthDp = $widthDp;
        this.$heightDp = $heightDp;
        this.$config = $config;
        this.$indexTable = $indexTable;
        this.$titleContent = $titleContent;
        this.$actionContent = $actionContent;
        this.$iconContent = $iconContent;
        this.$contentHost = $contentHost;
    }

    @Override
    public final Object invoke(final Object index, final Object composer, final Object changed) {
        final int n = (Integer)index;
        final androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer)composer;
        int n2 = (Integer)changed;
        // composer2.changed(n) is consulted only when bits 0x2 and 0x4 of changed are both clear. True
        // sets 4 and false sets 2; for example, changed 0 with e true gives n2 = 4.
        if ((n2 & 0x6) == 0x0) {
            n2 |= (composer2.changed(n) ? 4 : 2);
        }
        // shouldExecute's first argument is false only when the 0x13 bits equal 0x12; changed 0x10
        // with an unchanged index becomes 0x12 above and gives false, while 0x14 gives true.
        if (composer2.shouldExecute((n2 & 0x13) != 0x12, n2 & 0x1)) {
            final ToastQueue toastQueue = this.$stack;
            final f3.r_2 toastsView = toastQueue.toastsView;
            final StatefulToast statefulToast = (StatefulToast)toastsView.get(n);
            final Toast2 toast = statefulToast.toast;
            Object value = composer2.rememberedValue();
            final Object empty = androidx.compose.runtime.Composer.Companion.getEmpty();
            // When the read value is the Composer.Empty marker, an androidx.compose.runtime.SnapshotIntStateKt.mutableIntStateOf(0) is created and stored.
            // Otherwise the earlier dismissAnchors instance is reused.
            if (value == empty) {
                value = androidx.compose.runtime.SnapshotIntStateKt.mutableIntStateOf(0);
                composer2.updateRememberedValue(value);
            }
            final androidx.compose.runtime.MutableIntState dismissAnchors = (androidx.compose.runtime.MutableIntState)value;
            // getLastIndex is size minus one, so 4 for five toasts and -1 for an empty list; it is
            // boxed and handed, with the index and the callback, to u2.k0_2.e.
            final Integer value2 = CollectionsKt.getLastIndex(toastsView);
            // The callback is rebuilt when the queue reports a change or when bits 0x2, 0x4 and
            // 0x8 read exactly 0x4, the pattern set above when composer2.changed(n) returned true;
            // otherwise the stored instance is kept.
            final boolean b = composer2.changed(toastQueue) | ((n2 & 0xE) == 0x4);
            // Each rememberedValue call reads the next remembered slot, so this block must stay
            // after the int-state block; swapping them would hand each block the other's stored
            // value.
            Object value3 = composer2.rememberedValue();
            if (b || value3 == empty) {
                // QrBitmapLambda receives the index, the queue and the same dismissAnchors state
                // whose value the position below subtracts.
                value3 = new QrBitmapLambda(1, 0, n, null, null, toastQueue, dismissAnchors);
                composer2.updateRememberedValue(value3);
            }
            u2.k0_2.e(value2, n, (Function2)value3, composer2);
            // position of this entry counted from the top of the stack
            final int position = CollectionsKt.getLastIndex(toastsView) - n - dismissAnchors.getIntValue();
            // Worked position: five toasts give last index 4, so entry n = 1 with
            // dismissAnchors.getIntValue() at 0 yields 3.
            final q.s_2[] array = new q.s_2[3];
            // The content functions run in header, body, footer order, each with the toast and
            // flags 0; the footer's result is reduced to its long field a and rewrapped in a new
            // o3.s_2 for defaultDp.
            final t1.o_2 buttonBorder = (t1.o_2)this.$headerContent.invoke(toast, composer2, 0);
            final o3.o_2 brush2 = (o3.o_2)this.$bodyContent.invoke(toast, composer2, 0);
            final long a = ((o3.s_2)this.$footerContent.invoke(toast, composer2, 0)).a;
            // startDp takes the header result and endDp the body result; the same two objects also
            // reach OverlayStepContent as its $actionContent and $entry.
            array[0] = OverlayDefaults.startDp.a(buttonBorder);
            array[1] = OverlayDefaults.endDp.a(brush2);
            array[2] = OverlayDefaults.defaultDp.a(new o3.s_2(a));
            // The 23-argument OverlayStepContent constructor fixes variant 2, and it receives
            // position, not the list index n, as its $index.
            u2.b_2.b(array, c3.x_2.d(-1658314840, new OverlayStepContent(
                this.$enterTransition,
                statefulToast,
                toastQueue,
                toast,
                position,
                this.$depth,
                this.$exitContent,
                this.$dismissable,
                this.$cornerRadius,
                this.$durationMillis,
                this.$leadingContent,
                this.$trailingContent,
                this.$modifier,
                this.$widthDp,
                this.$heightDp,
                this.$config,
                this.$indexTable,
                buttonBorder,
                brush2,
                this.$titleContent,
                this.$actionContent,
                this.$iconContent,
                this.$contentHost
            ), composer2), composer2, 56);
        }
        else {
            // When shouldExecute declines, the group is skipped: the entry isn't looked up and no
            // content function runs.
            composer2.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
