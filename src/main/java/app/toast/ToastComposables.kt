/*
 * Builds the toaster UI from four composables and four shared default slot contents. ToastHost
 * uses its defaults when bit 0 of changed is clear or composer.x() returns true. It then rejects a
 * maxVisible below 1, stops early while state.toasts is empty, and otherwise passes every resolved
 * value into a ToasterContent placed in ToastBox. ToastVisibilityEffect hands a TimerEffectLambda
 * to u2.k0_2.d, ToastStack builds a ToastItemProvider and a MeasureLambda for d2.d0_2.a, and
 * ToastAnimatedItem keeps per-toast height, drag and transition objects that
 * ToastGraphicsLayerBlock and DragStoppedLambda receive. Each of the four composables builds
 * change bits from composer checks on its arguments, rebuilds an object from composer.K() only
 * when a key shows a change or the object is Composer.Empty, and ends by assigning an object that
 * captures its arguments and the original changed to composer.s()?.d.
 */
package app.toast

import u2.*
import callbacks.StateCallbackLambda
import effects.TimerEffectLambda
import effects.VisibilityEffectLambda
import measure.MeasureLambda
import offsets.OffsetLambda
import palette.PaletteColor
import remembers.rememberInteractionSource
import slots.SlotLambda
import suppliers.SupplierLambda
import theme.currentPalette
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.Alignment
import androidx.compose.runtime.internal.ComposableLambda

/*
 * Composable UI components for the toast notification system: the timer effect, the lazily laid out toast
 * stack, the animated and swipeable toast item and the toaster host.
 */

// Default slot contents, created once and shared by every toaster.
@JvmField
val defaultItemContent: ComposableLambda = c3.s_2(DefaultSlotLambda(0), false, -1914286720)

/**
 * Becomes titleValue when ToastHost falls back to its defaults, while defaultItemContent above
 * becomes iconValue.
 */
@JvmField
val headerItemContent: ComposableLambda = c3.s_2(DefaultSlotLambda(1), false, 1876499214)

/**
 * Becomes messageValue when ToastHost falls back to its defaults.
 */
@JvmField
val bodyItemContent: ComposableLambda = c3.s_2(DefaultSlotLambda(2), false, 1215094627)

/**
 * Built from SlotLambda rather than DefaultSlotLambda, and used as dismissButtonValue in
 * ToastHost's defaults.
 */
@JvmField
val footerItemContent: ComposableLambda = c3.s_2(SlotLambda(4), false, -1162344076)

/**
 * Launches the timer effect of the toaster, keyed on the state, the list state and the timer strategy.
 *
 * @param state State holding the toasts
 * @param timerStrategy How the dismiss timers behave
 * @param listState State of the rendered toast list
 * @param maxVisibleToasts Maximum number of toasts shown at once
 */
fun ToastVisibilityEffect(
    state: ToasterState,
    timerStrategy: TimerStrategy,
    listState: ToastListState,
    maxVisibleToasts: Int,
    composer: androidx.compose.runtime.Composer,
    changed: Int,
) {
    composer.Y(1231103729)
    // Each argument adds one of two values to its own three-bit group: 4 or 2 for state, 32 or 16
    // for the strategy's ordinal, 256 or 128 for listState and 2048 or 1024 for maxVisibleToasts,
    // taking the higher value when the composer check returns true; changed fills in any other
    // bits.
    val dirty = (if (composer.g(state)) 4 else 2) or changed or
        (if (composer.e(timerStrategy.ordinal)) 32 else 16) or
        (if (composer.g(listState)) 256 else 128) or
        (if (composer.e(maxVisibleToasts)) 2048 else 1024)
    // 0x493 keeps bit 0 and the two low bits of each group. With only the lower values 2, 16, 128
    // and 1024 and bit 0 clear, the masked value is 1170 = 0x492 and the second argument is false;
    // a group holding 4, 32, 256 or 2048 alone makes it true.
    if (composer.N(dirty and 1, (dirty and 0x493) != 1170)) {
        // A group counts as changed only when it equals exactly its higher value, so a new
        // maxVisibleToasts (2048) or a new strategy ordinal (32) forces a new effect.
        val invalid = ((dirty and 0xe) == 4) or ((dirty and 0x380) == 256) or
            ((dirty and 0x70) == 32) or ((dirty and 0x1c00) == 2048)
        var effect = composer.K()
        // Also rebuilt the first time through, when nothing is stored yet. Composer.Empty is the same
        // marker the other functions name empty.
        if (invalid || effect === Composer.Empty) {
            // The effect captures all four arguments. maxVisibleToasts is not among the values
            // given to u2.k0_2.d, so a new value reaches the timer only through this rebuild.
            effect = TimerEffectLambda(state, listState, timerStrategy, maxVisibleToasts, null)
            composer.h0(effect)
        }
        u2.k0_2.d(state, listState, timerStrategy, effect as Function2<*, *, *>, composer)
    } else {
        composer.Q()
    }
    // Captures the caller's changed rather than dirty, together with the four arguments.
    composer.s()?.d = c3.m_2(state, timerStrategy, listState, maxVisibleToasts, changed)
}

/**
 * Lays out the stack of toasts lazily.
 *
 * @param state State of the rendered toast list
 * @param itemHeightProvider Supplies the heights of the items
 * @param toastTransformHelper Computes stack sizes and offsets
 * @param modifier Modifier for the stack
 * @param alignment Alignment of the stack
 * @param contentPadding Padding around the stack
 * @param itemContent Content rendered for each toast
 */
fun ToastStack(
    state: ToastListState,
    itemHeightProvider: ItemHeightProvider,
    toastTransformHelper: ToastTransformHelper,
    modifier: androidx.compose.ui.Modifier,
    alignment: androidx.compose.ui.Alignment,
    contentPadding: z1.d1_2,
    itemContent: ComposableLambda,
    composer: androidx.compose.runtime.Composer,
    changed: Int,
) {
    composer.Y(-1913063954)
    // Bits come from state (4 or 2), the constant false (32 or 16), toastTransformHelper (2048 or
    // 1024), modifier (16384 or 8192) and alignment (131072 or 65536). itemHeightProvider and
    // itemContent add no bits of their own, so their groups hold only what changed brings.
    val dirtyFirst = changed or (if (composer.g(state)) 4 else 2) or (if (composer.h(false)) 32 else 16) or
        (if (composer.g(toastTransformHelper)) 2048 else 1024) or
        (if (composer.g(modifier)) 16384 else 8192) or
        (if (composer.g(alignment)) 131072 else 65536)
    // contentPadding adds 1048576 or 524288 in the group masked by 0x380000, which measureChanged
    // reads below.
    val dirty = (if (composer.g(contentPadding)) 1048576 else 524288) or dirtyFirst
    // The second argument is false only when the masked value equals 0x492492, the pattern with
    // every group at its lower value and bit 0 clear.
    if (composer.N(dirty and 1, (0x492493 and dirty) != 4793490)) {
        val stateChanged = (dirty and 0xe) == 4
        val empty = Composer.Empty
        var provider = composer.K()
        // The provider is rebuilt only when state's group equals 4 or on the first pass. A new
        // itemContent alone keeps the old ToastItemProvider.
        if (stateChanged || provider === empty) {
            provider = ToastItemProvider(state, itemContent)
            composer.h0(provider)
        }
        val itemProvider = provider as ToastItemProvider
        val providerChanged = composer.g(itemProvider)
        var supplier = composer.K()
        // The supplier wraps the provider, so it is rebuilt whenever composer.g returns true for
        // the current provider.
        if (providerChanged || supplier === empty) {
            supplier = SupplierLambda(itemProvider, 20)
            composer.h0(supplier)
        }
        val itemProviderSupplier = supplier as Function0<*>
        // A change to state, contentPadding, alignment, toastTransformHelper or the constant-false
        // group rebuilds the policy; for example, a new alignment shows 131072 in the 0x70000
        // group. itemHeightProvider is captured but not tested.
        val measureChanged = stateChanged or ((0x380000 and dirty) == 1048576) or
            ((0x70000 and dirty) == 131072) or ((dirty and 0x1c00) == 2048) or ((dirty and 0x70) == 32)
        var measurePolicy = composer.K()
        if (measureChanged || measurePolicy === empty) {
            measurePolicy = MeasureLambda(contentPadding, state, alignment, itemHeightProvider, toastTransformHelper, 14)
            composer.h0(measurePolicy)
        }
        // The shift moves modifier's bits down to the second group: 16384 shr 9 gives 32, and 8192
        // shr 9 gives 16.
        d2.d0_2.a(
            itemProviderSupplier,
            modifier,
            null,
            measurePolicy as Function2<*, *, *>,
            composer,
            (dirty shr 9) and 0x70,
            4,
        )
    } else {
        composer.Q()
    }
    composer.s()?.d = ToastStackRestart(
        state, itemHeightProvider, toastTransformHelper, modifier, alignment, contentPadding, itemContent, changed,
    )
}

/**
 * Renders one toast of the stack with enter and exit animations, stacking scale and alpha, and
 * swipe-to-dismiss.
 *
 * @param onDismiss Called when the toast is swiped away
 * @param onRemoved Called once the toast has left after its exit animation
 * @param index Position of the toast in the stack
 * @param toast The toast to render
 * @param visible Whether the toast should be shown
 * @param visibleCount Number of toasts that stay visible
 * @param swipeEnabled Whether the toast can be dragged
 * @param enterDurationMillis Duration of the enter animation
 * @param exitDurationMillis Duration of the exit and stacking animations
 */
fun ToastAnimatedItem(
    onDismiss: Function0<*>,
    onRemoved: Function0<*>,
    index: Int,
    toast: Toast,
    visible: Boolean,
    visibleCount: Int,
    style: ToastStyle,
    swipeEnabled: Boolean,
    elevation: Float,
    containerColor: Long,
    contentColor: Long,
    shape: androidx.compose.ui.graphics.Shape,
    contentPadding: z1.d1_2,
    alignment: androidx.compose.ui.Alignment,
    enterDurationMillis: Int,
    exitDurationMillis: Int,
    transformHelper: ToastTransformHelper,
    itemHeightProvider: ItemHeightProvider,
    modifier: androidx.compose.ui.Modifier,
    border: t1.o_2,
    background: androidx.compose.ui.graphics.Brush,
    icon: Function3<*, *, *, *>,
    title: Function3<*, *, *, *>,
    message: Function3<*, *, *, *>,
    action: Function4<*, *, *, *, *>,
    composer: androidx.compose.runtime.Composer,
    changed: Int,
) {
    composer.Y(-1258063434)
    // The ten groups run from onDismiss (4 or 2) up to elevation (536870912 or 268435456). The
    // third group comes from the constant false, not from a parameter.
    val dirty = changed or (if (composer.i(onDismiss)) 4 else 2) or (if (composer.i(onRemoved)) 32 else 16) or
        (if (composer.h(false)) 256 else 128) or
        (if (composer.e(index)) 2048 else 1024) or
        (if (composer.g(toast)) 16384 else 8192) or
        (if (composer.h(visible)) 131072 else 65536) or
        (if (composer.e(visibleCount)) 1048576 else 524288) or
        (if (composer.g(style)) 8388608 else 4194304) or
        (if (composer.h(swipeEnabled)) 67108864 else 33554432) or
        (if (composer.d(elevation)) 536870912 else 268435456)
    // 0x36000000 sets fixed bits in the top groups, and the eight listed arguments fill the groups
    // below them.
    val dirty2 = 0x36000000 or (if (composer.f(containerColor)) 4 else 2) or
        (if (composer.f(contentColor)) 32 else 16) or
        (if (composer.g(shape)) 256 else 128) or
        (if (composer.g(contentPadding)) 2048 else 1024) or
        (if (composer.g(alignment)) 16384 else 8192) or
        (if (composer.e(enterDurationMillis)) 131072 else 65536) or
        (if (composer.e(exitDurationMillis)) 1048576 else 524288) or
        (if (composer.g(transformHelper)) 8388608 else 4194304)
    // dirty3 covers border, background and the four content slots, and its check below masks only
    // up to 0x12493, the six groups these use.
    val dirty3 = (if (composer.g(border)) 4 else 2) or (if (composer.g(background)) 32 else 16) or
        (if (composer.i(icon)) 256 else 128) or
        (if (composer.i(title)) 2048 else 1024) or
        (if (composer.i(message)) 16384 else 8192) or
        (if (composer.i(action)) 131072 else 65536)
    // Any of the three words differing from its all-lower pattern (0x12492492 twice, then 0x12492)
    // makes the second argument true.
    if (composer.N(
            dirty and 1,
            (dirty and 0x12492493) != 306783378 || (dirty2 and 0x12492493) != 306783378 ||
                (dirty3 and 0x12493) != 74898,
        )
    ) {
        val empty = Composer.Empty
        // Starts hidden and targets visible so that the toast animates in
        var storedTransitionState = composer.K()
        if (storedTransitionState === empty) {
            val created = s1.m0_2(false)
            storedTransitionState = created
            created.c.setValue(true)
            composer.h0(storedTransitionState)
        }
        val transitionState = storedTransitionState as s1.m0_2
        var storedItemHeight = composer.K()
        if (storedItemHeight === empty) {
            // The height starts from the first item's height whatever this item's index. The
            // height effect below is rebuilt and keyed on itemHeightProvider.
            val created = u2.g1_2(itemHeightProvider.heightAt(0))
            composer.h0(created)
            storedItemHeight = created
        }
        val itemHeight = storedItemHeight as u2.g1_2
        var storedMeasuredHeight = composer.K()
        // measuredHeight starts at 0. It is the object onSized is built around and the one
        // DragStoppedLambda receives.
        if (storedMeasuredHeight === empty) {
            storedMeasuredHeight = u2.g1_2(0)
            composer.h0(storedMeasuredHeight)
        }
        val measuredHeight = storedMeasuredHeight as u2.g1_2
        var storedDragOffset = composer.K()
        if (storedDragOffset === empty) {
            // dragOffset starts at 0f. onDelta, both drag callbacks and ToastGraphicsLayerBlock
            // all receive this same object.
            storedDragOffset = u2.f1_2(0.0f)
            composer.h0(storedDragOffset)
        }
        val dragOffset = storedDragOffset as u2.f1_2
        // True only for BottomCenter, BottomStart and BottomEnd.
        val isEdge = alignment.isEdgeAlignment()
        var onDelta = composer.K()
        if (onDelta === empty) {
            onDelta = StateCallbackLambda(dragOffset, 21)
            composer.h0(onDelta)
        }
        val draggableState = v1.j0_2.b(onDelta as Function1<*, *>, composer, 6)
        // With maxStackSize 3, index 1 targets 1 - 1/3 * 0.4 ≈ 0.867. Any index of 3 or more is
        // clamped to 3 and targets 0.6.
        val maxStackSize = transformHelper.maxStackSize
        // Toasts further down the stack shrink by up to 40 percent
        val scale = s1.e_2.b(
            1.0f - index.coerceIn(0, maxStackSize).toFloat() / maxStackSize * 0.4f,
            s1.d_2.k(exitDurationMillis, 0, null, 6),
            composer,
            0,
            28,
        )
        // With visibleCount 3, indexes 0 to 2 target alpha 1 and index 3 targets 0. This and the
        // scale and offset targets all take exitDurationMillis as their duration.
        val alpha = s1.e_2.b(
            if (index < visibleCount) 1.0f else 0.0f,
            s1.d_2.k(exitDurationMillis, 0, null, 6),
            composer,
            0,
            28,
        )
        // The target is recomputed on each composition from offsetFor with the item's index and
        // isEdge.
        val offset = s1.e_2.b(
            transformHelper.offsetFor(itemHeightProvider, isEdge, index),
            s1.d_2.k(exitDurationMillis, 0, null, 6),
            composer,
            0,
            28,
        )
        // visible's group equals 131072 when it changed, and a fresh VisibilityEffectLambda then
        // captures the new value.
        val visibilityChanged = ((dirty and 0x70000) == 131072) or composer.i(transitionState)
        var visibilityEffect = composer.K()
        if (visibilityChanged || visibilityEffect === empty) {
            visibilityEffect = VisibilityEffectLambda(visible, transitionState, null)
            composer.h0(visibilityEffect)
        }
        u2.k0_2.e(transitionState, visible, visibilityEffect as Function2<*, *, *>, composer)
        // onRemoved's group equals 32 when it changed, so the removal effect is rebuilt with the
        // new callback.
        val removalChanged = composer.i(transitionState) or ((dirty and 0x70) == 32)
        var removalEffect = composer.K()
        if (removalChanged || removalEffect === empty) {
            removalEffect = v1.m2(transitionState, onRemoved, null, 1)
            composer.h0(removalEffect)
        }
        u2.k0_2.e(transitionState, onRemoved, removalEffect as Function2<*, *, *>, composer)
        // Only a new itemHeightProvider rebuilds this effect. itemHeight stays the same stored
        // object throughout.
        val heightProviderChanged = composer.g(itemHeightProvider)
        var heightEffect = composer.K()
        if (heightProviderChanged || heightEffect === empty) {
            heightEffect = v1.m2(itemHeightProvider, itemHeight, null, 2)
            composer.h0(heightEffect)
        }
        u2.k0_2.f(itemHeightProvider, heightEffect as Function2<*, *, *>, composer)
        // Both parts of the enter transition use enterDurationMillis, and both parts of the exit
        // use exitDurationMillis.
        val enterSpec = s1.d_2.k(enterDurationMillis, 0, null, 6)
        val enterEdgeChanged = composer.h(isEdge)
        var enterOffset = composer.K()
        // OffsetLambda kind 6 serves entering and kind 7 serves exiting, and each is rebuilt when
        // isEdge flips.
        if (enterEdgeChanged || enterOffset === empty) {
            enterOffset = OffsetLambda(isEdge, 6)
            composer.h0(enterOffset)
        }
        val enter = r1.d0_2.h(enterOffset as Function1<*, *>, enterSpec)
            .a(r1.d0_2.c(s1.d_2.k(enterDurationMillis, 0, null, 6), 2))
        val exitSpec = s1.d_2.k(exitDurationMillis, 0, null, 6)
        val exitEdgeChanged = composer.h(isEdge)
        var exitOffset = composer.K()
        if (exitEdgeChanged || exitOffset === empty) {
            exitOffset = OffsetLambda(isEdge, 7)
            composer.h0(exitOffset)
        }
        val exit = r1.d0_2.i(exitOffset as Function1<*, *>, exitSpec)
            .a(r1.d0_2.d(s1.d_2.k(exitDurationMillis, 0, null, 6), 2))
        // onSized is built once and never rebuilt, since measuredHeight stays the same stored
        // object.
        var onSized = composer.K()
        if (onSized === empty) {
            onSized = StateCallbackLambda(measuredHeight, 22)
            composer.h0(onSized)
        }
        val sizedModifier = androidx.compose.ui.layout.a_2.f(modifier, onSized as Function1<*, *>)
        // dragOffset is not a key, because the block reads its floatValue each time it runs, so a
        // drag needs no new block.
        val layerChanged = composer.g(alpha) or composer.h(isEdge) or composer.g(scale) or composer.g(offset)
        var layerBlock = composer.K()
        if (layerChanged || layerBlock === empty) {
            layerBlock = ToastGraphicsLayerBlock(alpha, isEdge, scale, offset, dragOffset)
            composer.h0(layerBlock)
        }
        val layeredModifier = androidx.compose.ui.graphics.a_2.a(sizedModifier, layerBlock as Function1<*, *>)
        val storedInteractionSource = composer.K()
        // When the stored value is Composer.Empty, the result of rememberInteractionSource is
        // used; the cast to x1.l applies in both cases.
        val interactionSource = (
            if (storedInteractionSource === empty) rememberInteractionSource(composer) else storedInteractionSource
            ) as x1.l
        var onClick = composer.K()
        if (onClick === empty) {
            onClick = ToastLambda(0)
            composer.h0(onClick)
        }
        val clickableModifier = androidx.compose.foundation.c_2.b(
            layeredModifier,
            interactionSource,
            null,
            false,
            null,
            onClick as Function0<*>,
            28,
        )
        // Vertical matches the layer block, which applies dragOffset only to translationY.
        val orientation = v1.e1_2.Vertical
        var onDragStarted = composer.K()
        if (onDragStarted === empty) {
            onDragStarted = q2.a9_2(dragOffset, null, 1)
            composer.h0(onDragStarted)
        }
        // dirty2's 0x380000 group equals 1048576 for a new exitDurationMillis, and dirty's low
        // group equals 4 for a new onDismiss. These are the only captured values that can change,
        // since dragOffset and measuredHeight are stored objects.
        val dragStoppedChanged = ((dirty2 and 0x380000) == 1048576) or ((dirty and 0xe) == 4)
        var onDragStopped = composer.K()
        if (dragStoppedChanged || onDragStopped === empty) {
            onDragStopped = DragStoppedLambda(exitDurationMillis, onDismiss, dragOffset, measuredHeight, null)
            composer.h0(onDragStopped)
        }
        // transitionState is passed here and also keys the visibility and removal effects above,
        // so all three share one transition.
        androidx.compose.animation.b_2.b(
            transitionState,
            v1.j0_2.a(
                clickableModifier,
                draggableState,
                orientation,
                swipeEnabled,
                null,
                false,
                onDragStarted as Function3<*, *, *, *>,
                onDragStopped as Function3<*, *, *, *>,
                false,
                152,
            ),
            enter,
            exit,
            null,
            c3.x_2.d(
                -1443745650,
                ToastItemContent(
                    elevation, style, shape, containerColor, contentColor, border, background, contentPadding,
                    action, toast, message, icon, title,
                ),
                composer,
            ),
            composer,
            196608,
        )
    } else {
        composer.Q()
    }
    // Captures the caller's changed together with every argument.
    composer.s()?.d = ToastAnimatedItemRestart(
        onDismiss, onRemoved, index, toast, visible, visibleCount, style, swipeEnabled, elevation, containerColor,
        contentColor, shape, contentPadding, alignment, enterDurationMillis, exitDurationMillis, transformHelper,
        itemHeightProvider, modifier, border, background, icon, title, message, action, changed,
    )
}

/**
 * Main toaster container that renders the toasts of [state].
 *
 * Nothing is rendered while there are no toasts.
 *
 * @param state State holding the toasts
 * @param modifier Modifier for the container
 * @param maxVisibleToasts Maximum number of toasts shown at once, at least 1
 * @param swipeToDismiss Whether toasts can be swiped away
 * @param alignment Alignment of the toasts in the container
 * @param contentPadding Padding around the toasts
 * @param enterDurationMillis Duration of the enter animation
 * @param exitDurationMillis Duration of the exit animation
 * @param timerStrategy How the dismiss timers behave
 */
fun ToastHost(
    state: ToasterState,
    modifier: androidx.compose.ui.Modifier,
    maxVisibleToasts: Int,
    swipeToDismiss: Boolean,
    toastTransform: Function3<*, *, *, *>,
    containerColorProvider: Function3<*, *, *, *>,
    contentColorProvider: Function3<*, *, *, *>,
    iconColorProvider: Function3<*, *, *, *>,
    elevation: Float,
    accentColor: Long,
    contentPadding: z1.d1_2,
    shapeProvider: Function3<*, *, *, *>,
    borderProvider: Function3<*, *, *, *>,
    alignment: androidx.compose.ui.Alignment,
    enterDurationMillis: Int,
    exitDurationMillis: Int,
    timerStrategy: TimerStrategy,
    icon: Function3<*, *, *, *>,
    title: Function3<*, *, *, *>,
    message: Function3<*, *, *, *>,
    action: Function4<*, *, *, *, *>?,
    dismissButton: Function4<*, *, *, *, *>,
    composer: androidx.compose.runtime.Composer,
    changed: Int,
    changed1: Int,
) {
    composer.Y(-391034538)
    // Only state adds a checked bit here; 0x125b6db0 sets fixed bits for the remaining groups of
    // the first word.
    val dirty = changed or (if (composer.g(state)) 4 else 2) or 0x125b6db0
    // Each step below fills a group of changed1 only when the caller left it at zero: 6 gets 2,
    // 0x180 gets 0x80, and so on. Only alignment's group, 0x180000, depends on a composer check,
    // giving 1048576 or 524288.
    val dirtyBase = if ((changed1 and 6) == 0) changed1 or 2 else changed1
    var dirtyNext = dirtyBase or 0x30
    if ((changed1 and 0x180) == 0) {
        dirtyNext = dirtyBase or 0xb0
    }
    var dirty1 = dirtyNext or 0xc00
    if ((changed1 and 0x6000) == 0) {
        dirty1 = dirtyNext or 0x2c00
    }
    if ((0x30000 and changed1) == 0) {
        dirty1 = dirty1 or 0x10000
    }
    if ((0x180000 and changed1) == 0) {
        dirty1 = dirty1 or (if (composer.g(alignment)) 1048576 else 524288)
    }
    // The 0xc00000 group gets 0x400000 when zero, and 0x36000000 is always added.
    val dirty2 = (if ((0xc00000 and changed1) == 0) dirty1 or 0x400000 else dirty1) or 0x36000000
    // These local copies let the default branch overwrite them, so the restart objects below
    // receive the values actually used.
    var modifierValue = modifier
    var maxVisible = maxVisibleToasts
    var swipeEnabled = swipeToDismiss
    var transformValue = toastTransform
    var containerColorValue = containerColorProvider
    var contentColorValue = contentColorProvider
    var iconColorValue = iconColorProvider
    var elevationValue = elevation
    var colorValue = accentColor
    var paddingValue = contentPadding
    var shapeValue = shapeProvider
    var borderValue = borderProvider
    var enterDuration = enterDurationMillis
    var exitDuration = exitDurationMillis
    var strategyValue = timerStrategy
    var iconValue = icon
    var titleValue = title
    var messageValue = message
    var actionValue = action
    var dismissButtonValue = dismissButton
    if (composer.N(dirty and 1, (dirty and 0x12492493) != 306783378 || (0x12492493 and dirty2) != 306783378)) {
        composer.S()
        val contentDirty: Int
        // Passed values are kept only when bit 0 of changed is set and composer.x() returns false.
        // Otherwise every default below replaces the caller's value, including ones the caller
        // gave.
        if ((changed and 1) != 0 && !composer.x()) {
            composer.Q()
            // 0xfe381c71 keeps alignment's 0x380000 bits, which feed ToastBox's flags below.
            contentDirty = dirty2 and 0xfe381c71.toInt()
        } else {
            val defaultTransform = DefaultToastTransform()
            val defaultContainerColor = DefaultSlotLambda(3)
            val defaultContentColor = DefaultSlotLambda(4)
            val defaultIconColor = DefaultSlotLambda(5)
            elevationValue = ToastDefaults.Elevation
            val palette = currentPalette(composer)
            // Both arms take the color of the first palette entry, whatever palette.kind holds.
            colorValue = when (palette.kind) {
                0 -> (palette.colors().values.first() as PaletteColor).color
                else -> (palette.colors().values.first() as PaletteColor).color
            }
            val zero = 0f
            val defaultPadding = z1.e1_2(zero, zero, zero, zero)
            val defaultShape = DefaultSlotLambda(6)
            val defaultBorder = DefaultSlotLambda(7)
            contentDirty = dirty2 and 0xfe381c71.toInt()
            strategyValue = TimerStrategy.OnInvisible
            composer.W(-1356827097)
            composer.q(false)
            modifierValue = Modifier
            iconValue = defaultItemContent
            titleValue = headerItemContent
            messageValue = bodyItemContent
            dismissButtonValue = footerItemContent
            transformValue = defaultTransform
            maxVisible = 3
            shapeValue = defaultShape
            paddingValue = defaultPadding
            containerColorValue = defaultContainerColor
            contentColorValue = defaultContentColor
            // By default, entering takes 300 and exiting takes 255 milliseconds.
            enterDuration = 300
            exitDuration = 255
            // action is the only nullable slot, and it defaults to no action.
            actionValue = null
            borderValue = defaultBorder
            iconColorValue = defaultIconColor
            swipeEnabled = true
        }
        composer.r()
        // The default branch sets maxVisible to 3, so this can throw only when the caller's values
        // were kept; for example, maxVisibleToasts 0 fails here.
        if (maxVisible <= 0) {
            throw IllegalArgumentException("maxVisibleToasts should be at least 1.")
        }
        // With no toasts, the restart object gets 0 as its last argument and the function returns
        // before ToastBox. The final assignment with 1 is then skipped.
        if (state.toasts.isEmpty()) {
            composer.s()?.d = ToastHostRestart(
                state, modifierValue, maxVisible, swipeEnabled, transformValue, containerColorValue,
                contentColorValue, iconColorValue, elevationValue, colorValue, paddingValue, shapeValue,
                borderValue, alignment, enterDuration, exitDuration, strategyValue, iconValue, titleValue,
                messageValue, actionValue, dismissButtonValue, changed, changed1, 0,
            )
            return
        }
        // The flags shift alignment's group down 18 bits, so 1048576 becomes 4 and 524288 becomes
        // 2, joined with the fixed 0xc00.
        ToastBox(
            alignment,
            null,
            c3.x_2.d(
                -1382553714,
                ToasterContent(
                    maxVisible, state, strategyValue, modifierValue, alignment, paddingValue, containerColorValue,
                    contentColorValue, transformValue, dismissButtonValue, borderValue, swipeEnabled,
                    elevationValue, colorValue, iconColorValue, shapeValue, enterDuration, exitDuration,
                    iconValue, titleValue, messageValue, actionValue,
                ),
                composer,
            ),
            composer,
            ((contentDirty shr 18) and 0xe) or 0xc00,
        )
    } else {
        composer.Q()
    }
    // Reached after ToastBox or after the skipped branch, with 1 as the last argument.
    composer.s()?.d = ToastHostRestart(
        state, modifierValue, maxVisible, swipeEnabled, transformValue, containerColorValue, contentColorValue,
        iconColorValue, elevationValue, colorValue, paddingValue, shapeValue, borderValue, alignment,
        enterDuration, exitDuration, strategyValue, iconValue, titleValue, messageValue, actionValue,
        dismissButtonValue, changed, changed1, 1,
    )
}

/**
 * Checks whether the alignment is one of the three edge alignments that flip the stack.
 *
 * @receiver The alignment to check
 * @return True if it's an edge alignment
 */
fun androidx.compose.ui.Alignment.isEdgeAlignment(): Boolean =
    this == Alignment.BottomCenter ||
        this == Alignment.BottomStart ||
        this == Alignment.BottomEnd
