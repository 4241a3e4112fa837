/*
 * Draws a form field's chart above its legend. lineChart, barChart and pieChart differ only in the
 * kind they pass to draw, which runs the Chart composable directly in the caller's composer. Chart
 * draws the steps on a 160dp canvas as joined points, bars or pie slices, and lists each step's
 * colour, name and value beneath. A tap on the canvas or on a legend row reports that step's index
 * through onSelect. selectedIndex dims the other bars and slices and bolds its own legend row.
 */
package app.chart

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.chart.model.GxChartCategory
import app.chartstyle.ChartStyle
import kotlin.math.atan2

/** The renderers of app.ui2.KeyPredicate kind 4: a form field's line, bar and pie charts over its legend [steps]. */
object ChartLegends {
    @JvmStatic
    fun lineChart(selectedIndex: Int?, onSelect: Function1<Any?, Any?>, steps: List<*>?, style: ChartStyle?, name: String, description: String?, modifier: Modifier, composer: Composer, changed: Int) =
        draw(0, selectedIndex, onSelect, steps, name, description, modifier, composer)

    @JvmStatic
    fun barChart(selectedIndex: Int?, onSelect: Function1<Any?, Any?>, steps: List<*>?, style: ChartStyle?, name: String, description: String?, modifier: Modifier, composer: Composer, changed: Int) =
        draw(1, selectedIndex, onSelect, steps, name, description, modifier, composer)

    @JvmStatic
    fun pieChart(selectedIndex: Int?, onSelect: Function1<Any?, Any?>, steps: List<*>?, style: ChartStyle?, name: String, description: String?, modifier: Modifier, composer: Composer, changed: Int) =
        draw(2, selectedIndex, onSelect, steps, name, description, modifier, composer)

    /**
     * A null list, or entries that are not GxChartCategory, are dropped, so such steps draw
     * nothing and get no legend row.
     */
    @Suppress("UNCHECKED_CAST")
    private fun draw(kind: Int, selectedIndex: Int?, onSelect: Function1<Any?, Any?>, steps: List<*>?, name: String, description: String?, modifier: Modifier, composer: Composer) {
        // The composable lambda is invoked with the caller's composer and a changed mask of 0, so
        // Chart composes in place.
        val content: @Composable () -> Unit = { Chart(kind, selectedIndex, onSelect, steps.orEmpty().filterIsInstance<GxChartCategory>(), name, description, modifier) }
        (content as Function2<Composer, Int, Unit>).invoke(composer, 0)
    }

    /** The chart ([kind] 0 a line, 1 bars, 2 a pie) above its legend: [name], [description], each step's colour and label. */
    @Composable
    private fun Chart(kind: Int, selectedIndex: Int?, onSelect: Function1<Any?, Any?>, steps: List<GxChartCategory>, name: String, description: String?, modifier: Modifier) {
        val total = steps.sumOf { it.value }
        // 1.0 takes over when there are no steps or none above zero, which keeps y() from dividing
        // by zero.
        val max = steps.maxOfOrNull { it.value }?.takeIf { it > 0 } ?: 1.0
        Column(modifier) {
            Text(name, fontWeight = FontWeight.Bold)
            if (description != null) Text(description)
            Canvas(Modifier.fillMaxWidth().height(160.dp).pointerInput(steps) {
                detectTapGestures { at ->
                    val index = if (kind != 2) (at.x / size.width * steps.size).toInt() else {
                        // The angle runs clockwise from the top, matching the arcs' -90 start: a
                        // tap straight right of centre gives atan2 = 0 and (0 + 450) % 360 = 90.
                        val angle = (Math.toDegrees(atan2(at.y - size.height / 2.0, at.x - size.width / 2.0)) + 450) % 360
                        var end = 0.0
                        // Takes the first slice whose running end angle passes the tap. Values 1,
                        // 1, 2 end at 90, 180 and 360, so 90 picks slice 1. All-zero values give
                        // NaN ends and -1.
                        steps.indexOfFirst { end += it.value / total * 360; angle < end }
                    }
                    // Drops -1, and also the out-of-range index that a tap on the canvas's right
                    // edge yields.
                    if (index in steps.indices) onSelect(index)
                }
            }) {
                val w = size.width / steps.size.coerceAtLeast(1)
                // Top of a step in pixels: max reaches 0, zero reaches the bottom, and half of max
                // lands at mid height.
                fun y(step: GxChartCategory) = (size.height * (1 - step.value / max)).toFloat()
                var start = -90f
                steps.forEachIndexed { i, step ->
                    val alpha = if (selectedIndex == null || selectedIndex == i) 1f else 0.4f
                    when (kind) {
                        0 -> steps.getOrNull(i + 1)?.let { next -> drawLine(step.color, Offset(w * i + w / 2, y(step)), Offset(w * (i + 1) + w / 2, y(next)), 3f) }
                        // Each bar fills the middle half of its column: with w = 100, bar 1 spans
                        // x 125 to 175.
                        1 -> drawRect(step.color, Offset(w * i + w / 4, y(step)), Size(w / 2, size.height - y(step)), alpha)
                        else -> {
                            val sweep = (step.value / total * 360).toFloat()
                            drawArc(step.color, start, sweep, true, alpha = alpha)
                            start += sweep
                        }
                    }
                }
            }
            steps.forEachIndexed { i, step ->
                Row(Modifier.clickable { onSelect(i) }) {
                    Box(Modifier.size(12.dp).background(step.color))
                    Text("${step.dataKey.name}: ${step.valuePresent}", fontWeight = if (i == selectedIndex) FontWeight.Bold else null)
                }
            }
        }
    }
}
