/*
 * Measures and places children for three layouts chosen by kind: a full-size layout placed by
 * ScrollLayoutFactory, a main child with an optional overlay, and a slider built from a thumb and
 * a track. Each branch measures its children, works out a size and passes the placeables to a
 * placement object given to layout. The slider branch also writes the measured sizes into its
 * SliderModel, so that state is updated on every measure pass.
 */
package app.material

import app.chat.ui.OverlayPlacement
import measure.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import measure.MeasureResult
import measure.MeasureScope
import pointer.ScrollLayoutFactory
import androidx.compose.runtime.MutableState
import unit.ConstraintsOffset
import unit.ConstraintsUtil
import widgets.SliderLayoutPlacement
import widgets.SliderModel
import widgets.ThumbKind
import kotlin.math.max
import kotlin.math.roundToInt

class LayoutMeasurePolicy(
    val data: Any?,
    val kind: Int,
) : MeasurePolicy {

    override fun measure(
        measureScope: MeasureScope,
        measurables: List<Measurable>,
        constraints: Long,
    ): MeasureResult {
        when (kind) {
            0 -> {
                // Takes the maximum width and height of the constraints as its size, and hands the
                // unmeasured children to ScrollLayoutFactory together with this policy.
                return measureScope.layout(
                    ConstraintsUtil.maxWidth(constraints),
                    ConstraintsUtil.maxHeight(constraints),
                    ScrollLayoutFactory(
                        10,
                        measurables,
                        this,
                    ),
                )
            }

            1 -> {
                val relaxed = ConstraintsUtil.copy(constraints, 0, 0, 0, 0, 10)
                // At least one child is required, or indexing throws. An overlay is measured only
                // when there are exactly two children, so a third child leaves it null.
                val mainPlaceable = measurables[0].measure(relaxed)
                val overlayPlaceable =
                    if (measurables.size == 2) {
                        measurables[1].measure(relaxed)
                    } else {
                        null
                    }
                // The layout takes the main child's size; the overlay does not make it larger.
                val width = mainPlaceable.width
                val height = mainPlaceable.height
                val state = data as MutableState
                return measureScope.layout(
                    width,
                    height,
                    OverlayPlacement(
                        mainPlaceable,
                        overlayPlaceable,
                        constraints,
                        state,
                    ),
                )
            }

            else -> {
                val state = data as SliderModel
                // first throws NoSuchElementException when no child matches, so both a thumb and a
                // track must be present.
                val thumbPlaceable = measurables.first {
                    androidx.compose.ui.layout.a_2.a(it) == ThumbKind.THUMB
                }.measure(constraints)
                // the track gets the width left beside the thumb
                val trackPlaceable = measurables.first {
                    androidx.compose.ui.layout.a_2.a(it) == ThumbKind.TRACK
                }.measure(
                    ConstraintsUtil.copy(
                        ConstraintsOffset.offset(-thumbPlaceable.width, 0, 2, constraints),
                        0,
                        0,
                        0,
                        0,
                        11,
                    ),
                )
                val width = thumbPlaceable.width + trackPlaceable.width
                val height = max(trackPlaceable.height, thumbPlaceable.height)
                val trackHeight = trackPlaceable.height.toFloat()
                // These are written during measure, so trackHeight and totalWidth always hold the
                // values of the latest pass.
                state.trackHeight.setFloatValue(trackHeight)
                state.totalWidth.setIntValue(width)
                // The track starts half a thumb in, so at fraction 0 the thumb's center sits on
                // the track's start. Example: a 20x20 thumb, a 200x4 track and fraction 0.25 give
                // width 220, height 20, trackX 10, thumbX 50, trackY 8 and thumbY 0, which puts
                // the thumb's center at 60, a quarter of the way along the track.
                val trackX = thumbPlaceable.width / 2
                val trackWidth = trackPlaceable.width.toFloat()
                val thumbX = (state.fraction() * trackWidth).roundToInt()
                val trackY = (height - trackPlaceable.height) / 2
                val thumbY = (height - thumbPlaceable.height) / 2
                return measureScope.layout(
                    width,
                    height,
                    SliderLayoutPlacement(
                        trackPlaceable,
                        trackX,
                        trackY,
                        thumbPlaceable,
                        thumbX,
                        thumbY,
                    ),
                )
            }
        }
    }
}
