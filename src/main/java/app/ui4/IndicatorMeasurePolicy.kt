/*
 * Measures a navigation item from children tagged "icon", "indicatorRipple", an optional
 * "indicator" and, when labelContent is non-null, "label". The icon is measured first, and the
 * ripple and indicator get exact sizes derived from the icon plus padding. The indicator width is
 * also scaled by the fraction read once per pass from fractionProvider. Without a label, every
 * child is centered in an item-height box through CenteredPlacement. With a label, leftover height
 * is spread around the icon-and-label group and LabeledPlacement uses reversed and fraction to
 * position the pieces. Rail items size their width to their widest child, while bar items take the
 * full maximum width.
 */
package app.ui4

import d5.Checks
import d5.ConstraintFactory
import d5.ConstraintUtils
import e4.Measurable
import e4.MeasurePolicy
import e4.MeasureResult
import e4.MeasureScope
import e4.Placeable
import kotlin.math.roundToInt
import kotlin.ranges.coerceAtLeast

class IndicatorMeasurePolicy(
    val fractionProvider: () -> Float,
    val labelContent: ((Any?, Any?) -> Any?)?,
    val reversed: Boolean,
    val variant: Int,
) : MeasurePolicy {

    // Variant 0 lays out a bar item, any other value a rail item.
    override fun measure(scope: MeasureScope, measurables: List<Measurable>, constraints: Long): MeasureResult = when (variant) {
        0 -> measureBar(scope, measurables, constraints)
        else -> measureRail(scope, measurables, constraints)
    }

    /**
     * The rail width is the widest child, constrained, and its label-less height is the
     * constrained item height.
     */
    private fun measureRail(scope: MeasureScope, measurables: List<Measurable>, constraints: Long): MeasureResult {
        val fraction = fractionProvider()
        // The icon and label are measured against this copy, while the ripple and indicator get
        // exact sizes built below.
        val looseConstraints = ConstraintUtils.copy(constraints, 0, 0, 0, 0, 10)
        // The icon is required: first throws NoSuchElementException if no child carries the icon
        // tag.
        val iconPlaceable = measurables.first { androidx.compose.ui.layout.a_2.a(it) == "icon" }.measure(looseConstraints)
        // For example, 24 px of doubled padding plus a 24 px icon gives a 48 px ripple width.
        val activeRipplePx = scope.roundToPx(RailItemLayout.indicatorHorizontalPadding * 2) + iconPlaceable.width
        // With fraction 0.5 a 48 px width rounds to 24 px; a fraction of 0 collapses the indicator
        // to zero width.
        val indicatorWidthPx = (activeRipplePx * fraction).roundToInt()
        // Without a label the indicator uses its own vertical padding.
        val verticalOverhang = if (labelContent == null) RailItemLayout.compactVerticalPadding else RailItemLayout.indicatorVerticalPadding
        val rippleHeightPx = scope.roundToPx(verticalOverhang * 2) + iconPlaceable.height
        val rippleMeasurable = measurables.first { androidx.compose.ui.layout.a_2.a(it) == "indicatorRipple" }
        // Negative sizes are reported through Checks.fail before exact constraints are built from
        // them.
        if (activeRipplePx < 0 || rippleHeightPx < 0) {
            Checks.fail("width and height must be >= 0")
        }
        // The ripple is always measured at its full size, whatever the fraction.
        val ripplePlaceable = rippleMeasurable.measure(
            ConstraintFactory.create(activeRipplePx, activeRipplePx, rippleHeightPx, rippleHeightPx)
        )
        // The indicator child is optional; when it is absent, null goes to the placement.
        val indicatorPlaceable: Placeable? = measurables.firstOrNull { androidx.compose.ui.layout.a_2.a(it) == "indicator" }
            ?.let { indicator ->
                if (indicatorWidthPx < 0 || rippleHeightPx < 0) {
                    Checks.fail("width and height must be >= 0")
                }
                indicator.measure(ConstraintFactory.create(indicatorWidthPx, indicatorWidthPx, rippleHeightPx, rippleHeightPx))
            }
        // The label child is looked up only when labelContent is non-null, and then it must exist.
        val labelPlaceable: Placeable? = labelContent?.let {
            measurables.first { measurable -> androidx.compose.ui.layout.a_2.a(measurable) == "label" }.measure(looseConstraints)
        }
        if (labelContent == null) {
            val width = ConstraintFactory.constrainWidth(
                maxOf(iconPlaceable.width, ripplePlaceable.width, indicatorPlaceable?.width ?: 0), constraints
            )
            val height = ConstraintFactory.constrainHeight(scope.roundToPx(RailItemLayout.itemHeight), constraints)
            // For example, a 64 px width with a 24 px icon places the icon at x 20.
            val iconX = (width - iconPlaceable.width) / 2
            val iconY = (height - iconPlaceable.height) / 2
            val rippleX = (width - ripplePlaceable.width) / 2
            val rippleY = (height - ripplePlaceable.height) / 2
            return MeasureScope.layout(
                scope, width, height,
                CenteredPlacement(indicatorPlaceable, iconPlaceable, iconX, iconY, ripplePlaceable, rippleX, rippleY, width, height, 1)
            )
        }
        // This holds because labelPlaceable is non-null exactly when labelContent is.
        val label = labelPlaceable!!
        val iconBottomPx = scope.toPx(RailItemLayout.indicatorVerticalPadding) + iconPlaceable.height
        val totalGroupHeightPx = scope.toPx(RailItemLayout.labelSpacing) + iconBottomPx + label.height
        val availableGroupHeightPx = ConstraintFactory.constrainHeight(scope.roundToPx(RailItemLayout.itemHeight), constraints)
        // Leftover height is split evenly above and below the icon-plus-label group, never below
        // the indicator padding. For example, an item height of 80 with a 56 px group gives 12 px
        // per side.
        val iconSpacingPx = ((availableGroupHeightPx - totalGroupHeightPx) / 2).coerceAtLeast(scope.toPx(RailItemLayout.indicatorVerticalPadding))
        // This equals the constrained item height when the group fits and grows past it when the
        // minimum spacing applies.
        val iconSlotHeightPx = iconSpacingPx * 2 + totalGroupHeightPx
        // When reversed, the ripple starts at the spacing line; otherwise it is centered on the
        // icon within the slot height.
        val rippleTopPx = if (reversed) iconSpacingPx else (iconSlotHeightPx - iconPlaceable.height) / 2
        // With an 80 px slot, 12 px spacing and a 24 px icon, rippleTop is 28, so fraction 0.25
        // gives (28 - 12) * 0.75 = 12 px, and fraction 1 gives 0.
        val rippleYOffsetPx = (rippleTopPx - iconSpacingPx) * (1 - fraction)
        // The label top sits below the spacing, the indicator padding, the icon height and the
        // label spacing.
        val labelPositionPx = scope.toPx(RailItemLayout.labelSpacing) +
            (scope.toPx(RailItemLayout.indicatorVerticalPadding) + (iconPlaceable.height + iconSpacingPx))
        val width = ConstraintFactory.constrainWidth(
            maxOf(iconPlaceable.width, label.width, indicatorPlaceable?.width ?: 0), constraints
        )
        val labelX = (width - label.width) / 2
        val iconX = (width - iconPlaceable.width) / 2
        val rippleX = (width - ripplePlaceable.width) / 2
        // The indicator begins one padding above the spacing line; for example, 12 px spacing and
        // 4 px padding give 8 px.
        val indicatorOffsetY = iconSpacingPx - scope.toPx(RailItemLayout.indicatorVerticalPadding)
        // The float slot height is rounded to whole pixels for the layout size.
        return MeasureScope.layout(
            scope, width, iconSlotHeightPx.roundToInt(),
            LabeledPlacement(
                indicatorPlaceable, reversed, fraction, label, labelX, labelPositionPx, rippleYOffsetPx,
                iconPlaceable, iconX, iconSpacingPx, ripplePlaceable, rippleX, indicatorOffsetY, width, scope, 1
            )
        )
    }

    /**
     * Bar items follow the same steps as rail items, but fill the maximum width and use the
     * maximum height as the space for the group.
     */
    private fun measureBar(scope: MeasureScope, measurables: List<Measurable>, constraints: Long): MeasureResult {
        val fraction = fractionProvider()
        val looseConstraints = ConstraintUtils.copy(constraints, 0, 0, 0, 0, 10)
        val iconPlaceable = measurables.first { androidx.compose.ui.layout.a_2.a(it) == "icon" }.measure(looseConstraints)
        val rippleSidePx = scope.roundToPx(BarItemLayout.indicatorHorizontalPadding * 2) + iconPlaceable.width
        val indicatorWidthPx = (rippleSidePx * fraction).roundToInt()
        val indicatorHeightPx = scope.roundToPx(BarItemLayout.indicatorVerticalPadding * 2) + iconPlaceable.height
        val rippleMeasurable = measurables.first { androidx.compose.ui.layout.a_2.a(it) == "indicatorRipple" }
        if (rippleSidePx < 0 || indicatorHeightPx < 0) {
            Checks.fail("width and height must be >= 0")
        }
        val ripplePlaceable = rippleMeasurable.measure(
            ConstraintFactory.create(rippleSidePx, rippleSidePx, indicatorHeightPx, indicatorHeightPx)
        )
        val indicatorPlaceable: Placeable? = measurables.firstOrNull { androidx.compose.ui.layout.a_2.a(it) == "indicator" }
            ?.let { indicator ->
                if (indicatorWidthPx < 0 || indicatorHeightPx < 0) {
                    Checks.fail("width and height must be >= 0")
                }
                indicator.measure(ConstraintFactory.create(indicatorWidthPx, indicatorWidthPx, indicatorHeightPx, indicatorHeightPx))
            }
        val labelPlaceable: Placeable? = labelContent?.let {
            measurables.first { measurable -> androidx.compose.ui.layout.a_2.a(measurable) == "label" }.measure(looseConstraints)
        }
        if (labelContent == null) {
            // Without a label the bar fills the maximum width, so the icon is centered across the
            // whole width.
            val width = ConstraintUtils.maxWidth(constraints)
            val height = ConstraintFactory.constrainHeight(scope.roundToPx(BarItemLayout.itemHeight), constraints)
            val iconX = (width - iconPlaceable.width) / 2
            val iconY = (height - iconPlaceable.height) / 2
            val rippleX = (width - ripplePlaceable.width) / 2
            val rippleY = (height - ripplePlaceable.height) / 2
            return MeasureScope.layout(
                scope, width, height,
                CenteredPlacement(indicatorPlaceable, iconPlaceable, iconX, iconY, ripplePlaceable, rippleX, rippleY, width, height, 0)
            )
        }
        val label = labelPlaceable!!
        val iconBottomPx = scope.toPx(BarItemLayout.indicatorVerticalPadding) + iconPlaceable.height
        val totalGroupHeightPx = scope.toPx(BarItemLayout.labelSpacing) + iconBottomPx + label.height
        // Unlike the rail, the leftover height comes from the maximum height rather than from the
        // item height.
        val availableGroupHeightPx = ConstraintUtils.maxHeight(constraints)
        val iconSpacingPx = ((availableGroupHeightPx - totalGroupHeightPx) / 2).coerceAtLeast(scope.toPx(BarItemLayout.indicatorVerticalPadding))
        val iconSlotHeightPx = iconSpacingPx * 2 + totalGroupHeightPx
        val rippleTopPx = if (reversed) iconSpacingPx else (iconSlotHeightPx - iconPlaceable.height) / 2
        val rippleYOffsetPx = (1 - fraction) * (rippleTopPx - iconSpacingPx)
        // The terms are ordered differently from the rail version, but the sum is the same.
        val labelPositionPx = scope.toPx(BarItemLayout.indicatorVerticalPadding) +
            (iconPlaceable.height + iconSpacingPx) + scope.toPx(BarItemLayout.labelSpacing)
        val width = ConstraintUtils.maxWidth(constraints)
        val labelX = (width - label.width) / 2
        val iconX = (width - iconPlaceable.width) / 2
        val rippleX = (width - ripplePlaceable.width) / 2
        val indicatorOffsetY = iconSpacingPx - scope.toPx(BarItemLayout.indicatorVerticalPadding)
        return MeasureScope.layout(
            scope, width, iconSlotHeightPx.roundToInt(),
            LabeledPlacement(
                indicatorPlaceable, reversed, fraction, label, labelX, labelPositionPx, rippleYOffsetPx,
                iconPlaceable, iconX, iconSpacingPx, ripplePlaceable, rippleX, indicatorOffsetY, width, scope, 0
            )
        )
    }

}
