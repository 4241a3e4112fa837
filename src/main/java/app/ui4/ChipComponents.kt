/*
 * Holds chip sizing constants and three composables that build on each other: BadgeFrame wraps
 * header and content in a BadgeHost surface, SelectableChipLayout turns a selection flag into a
 * clickable chip, and ChipLayout places the chip's slots in one layout node. SelectableChipLayout
 * resolves default colors from the ChipScheme, remembers an interaction source and animates a
 * 0-to-1 selection progress. It then hands ripple, indicator, icon content and label down to
 * ChipLayout. Each function builds a dirty bit mask from its changed flags and skips its group
 * when nothing changed. Each also registers a restart block holding its arguments, so the composer
 * can re-run that function alone.
 */
package app.ui4

import app.animation.AnimationSpecs
import app.animation.FloatAnimations
import app.compose.lambda.ComposableLambda
import app.compose.lambda.ComposableLambdas
import app.geometry.Offsets
import app.graphics.ErrorTextColors
import app.graphics.ThemeColor
import app.indicator.IndicatorLambda
import app.ui.lambda2.ValueLambda
import app.layout.BoxLayouts
import app.layout.Insets
import app.material.OffsetInteractionSource
import app.measure.LayoutPolicy
import node.NodeSetters
import app.platform.PlatformLocals
import app.semantics.SemanticsRole
import app.sources.InteractionSources
import app.state.ProgressProvider
import app.text.ComposableContentLambda
import app.tokens.ChipTokens
import app.ui.Alignments
import app.ui.ComposedModifiers
import app.ui.EmptyModifier
import app.ui.Modifier
import app.unit.ScreenDensity
import app.util2.ComposeUtils
import app.util2.ComposerEmpty
import app.util2.ComposerEmpty2

object ChipComponents {

    @JvmField
    val smallGap = 4f
    @JvmField
    val mediumGap = 8f
    /**
     * SelectableChipLayout uses this as the item width, both for d_2.r and for the ripple offset
     * calculation.
     */
    @JvmField
    val labelPadding = ChipTokens.containerWidth
    @JvmField
    val checkboxSize = ChipTokens.compactIndicatorHeight
    @JvmField
    val touchGap = smallGap
    /**
     * Half the gap between indicator width and icon size. For example, an indicator of 56 and an
     * icon of 24 give 16, the inset that centers the icon across the indicator.
     */
    @JvmField
    val startOffset = (ChipTokens.indicatorWidth - ChipTokens.iconSize) / 2
    /**
     * Vertical counterpart of startOffset, computed from the indicator height.
     */
    @JvmField
    val centerOffset = (ChipTokens.indicatorHeight - ChipTokens.iconSize) / 2
    /**
     * Same centering rule, applied to the compact indicator height held in checkboxSize.
     */
    @JvmField
    val endOffset = (checkboxSize - ChipTokens.iconSize) / 2

    /**
     * Renders header and content inside BadgeHost.surface with the given container and content
     * colors and the empty modifier. windowInsets, header and content reach the surface only
     * inside one remembered body lambda.
     */
    @JvmStatic
    fun BadgeFrame(
        containerColor: Long,
        contentColor: Long,
        header: Function3<Any?, Any?, Any?, Any?>,
        windowInsets: Insets,
        content: ComposableLambda,
        composer: ComposerEmpty,
        changed: Int
    ) {
        composer.startRestartGroup(118552648)
        // Each tracked parameter adds one of two bit patterns. containerColor adds 32 when the
        // composer sees a new value and 16 when it does not, contentColor adds 256 or 128, and
        // windowInsets adds 16384 or 8192. header and content are not compared here.
        val dirty = changed or
                (if (composer.changedLong(containerColor)) 32 else 16) or
                (if (composer.changedLong(contentColor)) 256 else 128) or
                (if (composer.changed(windowInsets)) 16384 else 8192)
        // Skipping needs the masked bits to equal 74898 exactly, so one new value breaks it. For
        // example, a new containerColor sets 32 instead of 16, which leaves the 16 bit unset and
        // the match fails.
        if ((0x12493 and dirty) == 74898 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            composer.startDefaults()
            // When bit 0 of changed is set and the defaults are still valid, the defaults group is
            // skipped; no parameter here has a default, so the passed values are used either way.
            if ((changed and 1) != 0 && !composer.isDefaultsInvalid()) {
                composer.skipToGroupEnd()
            }
            composer.endDefaults()
            val body = ComposableLambdas.rememberLambda(
                -2092683357,
                ComposableContentLambda(windowInsets, header, content, 6),
                composer
            )
            // Shifting by 3 moves containerColor's bits from 0x70 to 0x380 and contentColor's from
            // 0x380 to 0x1c00, the slots of surface's third and fourth parameters. For example, a
            // changed containerColor, 32, becomes 256.
            val shifted = dirty shl 3
            BadgeHost.surface(
                EmptyModifier.instance,
                null,
                containerColor,
                contentColor,
                0.0f,
                0.0f,
                body,
                composer,
                (shifted and 0x380) or 0xc00006 or (shifted and 0x1c00),
                114
            )
        }
        // endRestartGroup returns null when no restart scope was kept; otherwise the block
        // captures the original arguments and flags so this function can be re-run by itself.
        val scope = composer.endRestartGroup()
        if (scope != null) {
            scope.block = BadgeFrameRestart(containerColor, contentColor, header, windowInsets, content, changed)
        }
    }

    /**
     * Builds one chip item: a centered box that is selectable with role SemanticsRole(4), holds
     * the animated indicator and the offset ripple, and lays out icon content and the optional
     * label through ChipLayout.
     */
    @JvmStatic
    fun SelectableChipLayout(
        isSelected: Boolean,
        onClick: Function0<Any?>,
        icon: ComposableLambda,
        modifier: Modifier?,
        isEnabled: Boolean,
        label: Function2<Any?, Any?, Any?>?,
        alwaysShowLabel: Boolean,
        colors: ChipColors?,
        composer: ComposerEmpty,
        changed: Int
    ) {
        composer.startRestartGroup(-1533971045)
        var enabled = isEnabled
        var showLabel = alwaysShowLabel
        val chipModifier: Modifier?
        val chipColors: ChipColors?
        val dirty = changed or
                (if (composer.changedBoolean(isSelected)) 4 else 2) or
                (if (composer.changedInstance(onClick)) 32 else 16) or
                0x6586c00
        // Skipping needs the masked value 38347922. A new isSelected contributes 4 instead of 2,
        // and a new onClick 32 instead of 16; either one breaks the match.
        if ((dirty and 0x2492493) == 38347922 && composer.isSkipping()) {
            composer.skipToGroupEnd()
            // The skip path keeps the caller's modifier and colors, possibly null, so the restart
            // block receives them as given.
            chipModifier = modifier
            chipColors = colors
        } else {
            composer.startDefaults()
            // When defaults are still valid and bit 0 of changed is set, the caller's values are
            // kept and no defaults are resolved.
            if ((changed and 1) != 0 && !composer.isDefaultsInvalid()) {
                composer.skipToGroupEnd()
                chipModifier = modifier
                chipColors = colors
            } else {
                // Default colors are built once and cached on the scheme.
                val state = composer.consume(ChipThemes.local) as ChipScheme
                var cached = state.cachedChipColors
                if (cached == null) {
                    // Selected icon, selected text and indicator colors come from fixed role
                    // numbers of the scheme, while the unselected pair uses the inactive roles
                    // from ChipTokens.
                    val selectedIcon = ChipThemes.colorFor(state, 15)
                    val selectedText = ChipThemes.colorFor(state, 18)
                    val indicator = ChipThemes.colorFor(state, 32)
                    val iconRole = ChipTokens.inactiveIconColorRole
                    val unselectedIcon = ChipThemes.colorFor(state, iconRole)
                    val textRole = ChipTokens.inactiveLabelColorRole
                    val unselectedText = ChipThemes.colorFor(state, textRole)
                    // Disabled colors are the inactive icon and label colors at 0.38 alpha, so a
                    // disabled chip shows its unselected colors dimmed.
                    val disabledIcon = ThemeColor.withAlpha(0.38f, ChipThemes.colorFor(state, iconRole))
                    val disabledText = ThemeColor.withAlpha(0.38f, ChipThemes.colorFor(state, textRole))
                    cached = ChipColors(
                        selectedIcon,
                        selectedText,
                        indicator,
                        unselectedIcon,
                        unselectedText,
                        disabledIcon,
                        disabledText
                    )
                    state.cachedChipColors = cached
                }
                // A caller-supplied colors object wins over the cache, which is still stored once
                // built. A null modifier becomes EmptyModifier.instance.
                chipColors = colors ?: cached
                chipModifier = modifier ?: EmptyModifier.instance
            }
            composer.endDefaults()
            // The first composition finds the empty sentinel in this replace group and creates the
            // source. Later passes reuse the remembered one, so the selectable modifier and the
            // ripple offset share one source across recompositions.
            composer.startReplaceGroup(-782588008)
            val rememberedSource = composer.rememberedValue()
            val empty = ComposerEmpty2.empty
            val interactionSource =
                (if (rememberedSource === empty) InteractionSources.create(composer) else rememberedSource) as ValueLambda
            composer.end(false)
            // chipContent becomes ChipLayout's third slot and is emitted inside the box tagged
            // "icon".
            val chipContent = ComposableLambdas.rememberLambda(
                -1023357515,
                ChipLayoutLambda(chipColors, isSelected, enabled, label, showLabel, icon),
                composer
            )
            composer.startReplaceGroup(-782561860)
            // With no label this slot is null, which makes ChipLayout leave out its label box. The
            // replace group keeps the slot layout stable in both cases.
            val labelContent = if (label == null) {
                null
            } else {
                ComposableLambdas.rememberLambda(
                    -105269599,
                    ChipLabelLambda(chipColors, isSelected, enabled, label),
                    composer
                )
            }
            composer.end(false)
            // Selection semantics, click handling and the shared interaction source are attached
            // to the caller's modifier first. d_2.b then receives checkboxSize, and d_2.r receives
            // labelPadding as the width.
            val selectableModifier = androidx.compose.foundation.layout.d_2.b(
                androidx.compose.foundation.selection.b_2.a(
                    chipModifier,
                    isSelected,
                    interactionSource,
                    null,
                    enabled,
                    SemanticsRole(4),
                    onClick
                ),
                0.0f,
                checkboxSize,
                1
            )
            val width = labelPadding
            val sizedModifier = androidx.compose.foundation.layout.d_2.r(selectableModifier, width, 0.0f, 2)
            // From here to the modifier update, the outer box node is created on first insertion
            // or reused afterwards. It then gets its center-aligned measure policy, composition
            // locals, key hash and materialized modifier.
            val boxPolicy = BoxLayouts.measurePolicy(Alignments.center, true)
            val keyHash = composer.compoundKeyHash.hashCode()
            val localMap = composer.currentLocalMap()
            val materialized = ComposedModifiers.materialize(sizedModifier, composer)
            val factory = NodeSetters.factory
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            ComposeUtils.update(boxPolicy, NodeSetters.setMeasurePolicy, composer)
            ComposeUtils.update(localMap, NodeSetters.setLocalMap, composer)
            val setKeyHash = NodeSetters.setCompositeKeyHash
            // The compound key hash is written to the node only when inserting or when it differs
            // from the remembered hash.
            if (composer.inserting || composer.rememberedValue() != keyHash) {
                composer.updateRememberedValue(keyHash); composer.apply(keyHash, setKeyHash)
            }
            ComposeUtils.update(materialized, NodeSetters.setModifier, composer)
            // progress moves toward 1.0f when selected and 0.0f otherwise, using a tween(150, 0)
            // spec. It drives the indicator lambda and the progress provider below.
            val progress = FloatAnimations.animate(
                if (isSelected) 1.0f else 0.0f,
                AnimationSpecs.tween(150, 0, null, 6),
                composer,
                48,
                28
            )
            val density = composer.consume(PlatformLocals.density) as ScreenDensity
            // Centers the indicator ripple inside the item width.
            val offset = Offsets.offset(
                (density.roundToPx(width) - density.roundToPx(ChipTokens.indicatorWidth)).toFloat() / 2,
                0.0f
            )
            // The offset-mapped source is rebuilt only when the interaction source or the offset
            // changes. The non-short-circuit or makes both comparisons run every pass.
            val offsetChanged = composer.changed(interactionSource) or composer.changedLong(offset)
            var mapped = composer.rememberedValue()
            if (offsetChanged || mapped === empty) {
                mapped = OffsetInteractionSource(interactionSource, offset)
                composer.updateRemembered(mapped)
            }
            val offsetSource = mapped as OffsetInteractionSource
            // Labelled chips use shape role 5 and unlabelled ones the indicator shape role. Each
            // branch has its own replace group key, so switching between them replaces the
            // remembered slots.
            val shape: ErrorTextColors
            if (label != null) {
                composer.startReplaceGroup(585295320)
                shape = ChipShapes.shapeFor(5, composer)
                composer.end(false)
            } else {
                composer.startReplaceGroup(585379857)
                shape = ChipShapes.shapeFor(ChipTokens.indicatorShapeRole, composer)
                composer.end(false)
            }
            // The ripple reads interactions through the offset source, so it is shifted to the
            // centered indicator. The indicator lambda captures progress, colors and shape.
            val ripple = ComposableLambdas.rememberLambda(211026382, IndicatorLambda(13, shape, offsetSource), composer)
            val indicator = ComposableLambdas.rememberLambda(
                -1862011490,
                ComposableContentLambda(progress, chipColors, shape, 7),
                composer
            )
            // The provider is recreated whenever progress changes and is passed as ChipLayout's
            // textColor, where the measure policy and the label alpha block read it.
            val progressChanged = composer.changed(progress)
            var progressProvider = composer.rememberedValue()
            if (progressChanged || progressProvider === empty) {
                progressProvider = ProgressProvider(progress, 3)
                composer.updateRemembered(progressProvider)
            }
            // With flags 25014, the icon, status, input and showLabel slots count as already
            // known, so ChipLayout compares only label and the provider. For example, 25014 and
            // 0xc00 is 0, which triggers the label check.
            ChipLayout(
                ripple,
                indicator,
                chipContent,
                labelContent,
                showLabel,
                progressProvider as Function0<*>,
                composer,
                25014
            )
            // Closes the outer box node opened by startReusableNode.
            composer.end(true)
        }
        // The restart block stores the modifier and colors resolved in this pass, together with
        // the original changed flags.
        val scope = composer.endRestartGroup()
        if (scope != null) {
            scope.block = SelectableChipRestart(
                isSelected,
                onClick,
                icon,
                chipModifier,
                enabled,
                label,
                showLabel,
                chipColors,
                changed
            )
        }
    }

    /**
     * Emits one node measured by ChipLayoutPolicy, holding in order: the icon and status content,
     * a top-start box tagged "icon" around the input content, and, when a label exists, a box
     * tagged "label" whose alpha depends on textStyle and textColor.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun ChipLayout(
        icon: ComposableLambda,
        status: ComposableLambda,
        input: ComposableLambda,
        label: Function2<Any?, Any?, Any?>?,
        textStyle: Boolean,
        textColor: Function0<*>,
        composer: ComposerEmpty,
        changed: Int
    ) {
        composer.startRestartGroup(1498399348)
        // When the caller already set bits in a parameter's slot, those bits are trusted.
        // Otherwise the composer compares the value and adds the changed or unchanged pattern; for
        // example, icon adds 4 when new and 2 when not.
        var dirty = if ((changed and 6) == 0) {
            (if (composer.changedInstance(icon)) 4 else 2) or changed
        } else {
            changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changedInstance(status)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or (if (composer.changedInstance(input)) 256 else 128)
        }
        if ((changed and 0xc00) == 0) {
            dirty = dirty or (if (composer.changedInstance(label)) 2048 else 1024)
        }
        if ((changed and 0x6000) == 0) {
            dirty = dirty or (if (composer.changedBoolean(textStyle)) 16384 else 8192)
        }
        if ((0x30000 and changed) == 0) {
            dirty = dirty or (if (composer.changedInstance(textColor)) 131072 else 65536)
        }
        // Every slot reporting unchanged, 2+16+128+1024+8192+65536, sums to exactly 74898. Only
        // that value, with bit 0 clear and a skipping composer, skips the group.
        if ((0x12493 and dirty) == 74898 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            val textColorBits = 0x70000 and dirty
            val textStyleBits = 0xe000 and dirty
            // ChipLayoutPolicy captures textColor, label and textStyle, so it is rebuilt only when
            // one of them reports a change. Label counts as changed when its masked slot equals
            // 2048.
            val policyInvalid = (if ((dirty and 0x1c00) == 2048) 1 else 0) or
                    (if (textColorBits == 131072) 1 else 0) or
                    (if (textStyleBits == 16384) 1 else 0)
            var policy = composer.rememberedValue()
            val empty = ComposerEmpty2.empty
            if (policyInvalid != 0 || policy === empty) {
                policy = ChipLayoutPolicy(textColor, label, textStyle, 1)
                composer.updateRemembered(policy)
            }
            val measure = policy as LayoutPolicy
            val keyHash = composer.compoundKeyHash.hashCode()
            val localMap = composer.currentLocalMap()
            val base = EmptyModifier.instance
            val chipModifier = ComposedModifiers.materialize(base, composer)
            val factory = NodeSetters.factory
            // Root node: created on insertion, reused otherwise, then given the remembered policy,
            // locals, key hash and the unmodified base modifier.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = NodeSetters.setMeasurePolicy
            ComposeUtils.update(measure, setMeasurePolicy, composer)
            val setLocalMap = NodeSetters.setLocalMap
            ComposeUtils.update(localMap, setLocalMap, composer)
            val setKeyHash = NodeSetters.setCompositeKeyHash
            if (composer.inserting || composer.rememberedValue() != keyHash) {
                composer.updateRememberedValue(keyHash); composer.apply(keyHash, setKeyHash)
            }
            val setModifier = NodeSetters.setModifier
            ComposeUtils.update(chipModifier, setModifier, composer)
            // Icon and status are emitted straight into the root node, each with its slot bits
            // moved down to the first slot. For example, a changed status, 32, becomes 4 after shr
            // 3.
            icon.invoke(composer, dirty and 0xe)
            status.invoke(composer, dirty shr 3 and 0xe)
            // The input content gets its own top-start box tagged "icon" and is emitted inside it;
            // end(true) closes that box before the label part.
            val iconModifier = androidx.compose.ui.layout.a_2.c(base, "icon")
            val topStart = Alignments.topStart
            val iconPolicy = BoxLayouts.measurePolicy(topStart, false)
            val iconKeyHash = composer.compoundKeyHash.hashCode()
            val iconLocalMap = composer.currentLocalMap()
            val iconMaterialized = ComposedModifiers.materialize(iconModifier, composer)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            ComposeUtils.update(iconPolicy, setMeasurePolicy, composer)
            ComposeUtils.update(iconLocalMap, setLocalMap, composer)
            if (composer.inserting || composer.rememberedValue() != iconKeyHash) {
                composer.updateRememberedValue(iconKeyHash); composer.apply(iconKeyHash, setKeyHash)
            }
            ComposeUtils.update(iconMaterialized, setModifier, composer)
            input.invoke(composer, dirty shr 6 and 0xe)
            composer.end(true)
            composer.startReplaceGroup(2145400941)
            if (label != null) {
                val labelModifier = androidx.compose.ui.layout.a_2.c(base, "label")
                // The alpha block is rebuilt only when textStyle or textColor changed. It is
                // applied to the label's tagged modifier through a_2.a.
                val alphaInvalid = (if (textStyleBits == 16384) 1 else 0) or (if (textColorBits == 131072) 1 else 0)
                var alphaBlock = composer.rememberedValue()
                if (alphaInvalid != 0 || alphaBlock === empty) {
                    alphaBlock = LabelAlphaLambda(textStyle, textColor, 1)
                    composer.updateRemembered(alphaBlock)
                }
                val styledModifier = androidx.compose.ui.graphics.a_2.a(labelModifier, alphaBlock as Function1<Any?, Any?>)
                val labelPolicy = BoxLayouts.measurePolicy(topStart, false)
                val labelKeyHash = composer.compoundKeyHash.hashCode()
                val labelLocalMap = composer.currentLocalMap()
                val labelMaterialized = ComposedModifiers.materialize(styledModifier, composer)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                ComposeUtils.update(labelPolicy, setMeasurePolicy, composer)
                ComposeUtils.update(labelLocalMap, setLocalMap, composer)
                if (composer.inserting || composer.rememberedValue() != labelKeyHash) {
                    composer.updateRememberedValue(labelKeyHash); composer.apply(labelKeyHash, setKeyHash)
                }
                ComposeUtils.update(labelMaterialized, setModifier, composer)
                // The label receives its slot bits shifted down by 9. A changed label, 2048,
                // arrives as 4, and an unchanged one, 1024, as 2.
                org.bouncycastle.jcajce.provider.asymmetric.dh.a_2.u(dirty shr 9 and 0xe, label, composer, true)
            }
            // Closes the label replace group and then the root node.
            composer.end(false)
            composer.end(true)
        }
        // As in the other functions, the restart block keeps every argument and the original
        // changed flags.
        val scope = composer.endRestartGroup()
        if (scope != null) {
            scope.block = ChipLayoutRestart(icon, status, input, label, textStyle, textColor, changed, 1)
        }
    }
}
