/*
 * Models one numeric chart axis: a fixed range, limits derived from it, and a mutable view window
 * held as Compose state. Construction validates the range, derives minViewExtent and
 * minTickIncrement from its length, and starts the view at the full range. toFloat maps a value to
 * its fraction of the current view through a CallbackDispatcher of kind 0. pickTickSpacing chooses
 * a tick step from ZoomConstants.LEVELS, scaled to the view's size.
 */
package app.chart

import kotlin.math.floor
import kotlin.math.log10
import kotlin.math.pow


import uistate.ComposeUtils
import androidx.compose.runtime.MutableState
import units.Dp

class ChartAxis(
    val range: ClosedFloatingPointRange<Float>
) : FloatMapper<Float> {
    /**
     * Derived from the range length as 20% for minViewExtent and 10% for minTickIncrement; range
     * 0..200 gives 40 and 20.
     */
    val minViewExtent: Float
    val minTickIncrement: Float
    val minMajorTickSpacing: Float
    /**
     * Kind 0 selects the dispatcher branch that computes (value - view start) / view length.
     */
    val fractionMapper: (Any?) -> Any?
    val viewRange: MutableState<ClosedFloatingPointRange<Float>>

    init {
        val maxViewExtent = this.range.endInclusive - this.range.start
        this.minViewExtent = (this.range.endInclusive - this.range.start) * 0.2f
        this.minTickIncrement = (this.range.endInclusive - this.range.start) * 0.1f
        this.minMajorTickSpacing = 50.0f
        // Checks run in order and throw IllegalArgumentException at the first failure: end must
        // exceed start, the spacing must be positive, and each derived extent must be positive and
        // within the range length.
        val require = range.endInclusive > range.start
        if (!require) {
            val message = "Axis range end (${range.endInclusive}) must be greater than start (${range.start})".toString()
            val illegalArgumentException = IllegalArgumentException(message)
            throw illegalArgumentException
        } else {
            if (this.minMajorTickSpacing.compareTo(0.0f) <= 0) {
                throw IllegalArgumentException("Minimum major tick spacing must be greater than 0 dp")
            }
            if (!(this.minViewExtent > 0.0f)) {
                throw IllegalArgumentException("minViewExtent must be greater than 0".toString())
            } else {
                if (!(maxViewExtent > 0.0f) || !(maxViewExtent >= this.minViewExtent)) {
                    throw IllegalArgumentException("maxViewExtent must be greater than 0 and greater than or equal to minViewExtent".toString())
                } else {
                    if (!(this.minViewExtent <= this.range.endInclusive - this.range.start)) {
                        throw IllegalArgumentException("minViewExtent must be less than or equal to range".toString())
                    } else {
                        if (!(maxViewExtent <= this.range.endInclusive - this.range.start)) {
                            throw IllegalArgumentException("maxViewExtent must be less than or equal to range".toString())
                        } else {
                            if (!(this.minTickIncrement <= this.range.endInclusive - this.range.start)) {
                                throw IllegalArgumentException("minimumMajorTickIncrement must be less than or equal to the axis range".toString())
                            } else {
                                this.fractionMapper = CallbackDispatcher(this, 0)
                                // The view starts as the whole range, start..start + length.
                                this.viewRange = ComposeUtils.stateOf(this.range.start..(this.range.start + maxViewExtent))
                            }
                        }
                    }
                }
            }
        }
    }

    override fun toFloat(value: Float): Float {
        // Example: with view 0..200, toFloat(50) returns 0.25.
        return (this.fractionMapper.invoke(value) as Number).toFloat()
    }

    /**
     * Returns the smallest candidate tick step (scaled to the view's order of magnitude) that covers
     * at least [minDesiredSpacingFraction] of the view and is not below [minTickIncrement].
     */
    fun pickTickSpacing(minDesiredSpacingFraction: Float): Float {
        if (!(minDesiredSpacingFraction > 0.0f) || !(minDesiredSpacingFraction <= 1.0f)) {
            throw IllegalArgumentException("Minimum tick spacing must be greater than 0 and less than or equal to 1")
        } else {
            val viewExtent = viewRange.value.endInclusive - viewRange.value.start
            // magnitude is the power of ten at or below the view length: length 200 gives log10 ≈
            // 2.3, floor 2, magnitude 100.
            val magnitude = 10.0f.pow(floor(log10(viewExtent)))
            val zoomSteps = ZoomConstants.LEVELS
            val collection = ArrayList<Float>()
            val stepIterator = zoomSteps.iterator()
            while (stepIterator.hasNext()) {
                collection.add((stepIterator.next() as Number).toFloat() * magnitude)
            }
            var firstOrNull: Float? = null
            val candidates = collection.iterator()
            while (candidates.hasNext()) {
                val next = candidates.next()
                val fraction = next / viewExtent
                // Candidates are tried in LEVELS order, and the first one that spans at least the
                // requested fraction of the view and reaches minTickIncrement wins. With length
                // 200, a level L is accepted when L*100/200 >= the fraction and L*100 >= the
                // minimum.
                if (fraction >= minDesiredSpacingFraction && next >= this.minTickIncrement) {
                    firstOrNull = next
                    break
                }
            }
            // If no level qualifies, including when LEVELS is empty, the step falls back to
            // minTickIncrement.
            return firstOrNull ?: this.minTickIncrement
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else {
            return if (other != null && ChartAxis::class.java == other.javaClass) {
                val axis = other as ChartAxis
                // viewRange is not compared, so axes over the same range are equal whatever their
                // current view; the other compared fields are derived from range or fixed.
                this.range == axis.range && this.minViewExtent == axis.minViewExtent && this.minTickIncrement == axis.minTickIncrement && Dp.isEqual(this.minMajorTickSpacing, axis.minMajorTickSpacing)
            } else {
                false
            }
        }
    }

    override fun hashCode(): Int {
        // Hashes the same four fields that equals compares, so equal axes share a hash.
        return ((this.range.hashCode() * 31 + this.minViewExtent.hashCode()) * 31 + this.minTickIncrement.hashCode()) * 31 + this.minMajorTickSpacing.hashCode()
    }
}
