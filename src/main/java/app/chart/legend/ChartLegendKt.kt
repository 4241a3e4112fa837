/*
 * Draws charts and their legends in Compose. The three render functions (stacked, line and donut)
 * read axis, label and series data from a ChartModel and remember it for the composition. Each one
 * turns the selected legend index into a name and value pair for the title, then passes a title
 * slot, a chart-type icon slot and the chart body to ChartRender, with the legend placed at the
 * bottom. The four legend layouts each draw one entry per category, using renderDataKeyMarker for
 * the colored circle. Tapping an entry reports its index through onSelected, or -1 when it is
 * already selected, so a second tap clears the selection. The caller owns the selection: these
 * functions only read selectedIndex and report changes.
 */
package app.chart.legend

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import app.chart.common.ChartType
import app.chart.common.ChartTypeIcon
import app.chart.common.LegendText
import app.chart.common.MonoText
import app.chart.layout.LegendPosition
import app.chart.model.ChartBar
import app.chart.model.ChartModel
import app.chart.model.GxChartCategory
import app.chart.parse.StackedChartData
import app.chart.render.ChartRender
import app.chart.render.ChartTitle
import app.chart.render.DonutChart
import app.chart.render.LineChart
import app.chart.render.ShapeIndicator
import app.chart.render.StackedBarChart
import app.chart.series.ChartSeries
import app.ui.theme.appDimens
import app.ui.theme.contentPadding
import app.ui.theme.legendShape
import app.ui.theme.textPadding
import app.ui.window.screenSize
import app.formui.g9_2

/**
 * Most values here use remember with no keys, so they are computed on the first composition and
 * kept even if a different modelFile is passed later. Only selectedItem and selection are
 * recomputed when modelFile or selectedIndex change.
 */
@Composable
fun renderStackedChart(
    selectedIndex: Int,
    onSelected: (Int) -> Unit,
    colors: List<Color>,
    modelFile: ChartModel,
    title: String,
    subtitle: String?,
    modifier: Modifier
) {
    val data = modelFile.data
    val showValues = remember { modelFile.showValues }
    val series = remember {
        // The data is parsed once. Each label's position in parsed.labels becomes that series'
        // index, and ChartBar is built from the series in the same order.
        val parsed = StackedChartData(data)
        parsed.labels.mapIndexed { index, label -> ChartSeries(label, parsed, index) }
    }
    val bars = remember { series.map { ChartBar(it) } }
    val barLayout = remember { modelFile.barLayout }
    val points = remember { modelFile.points }
    val xAxisLabel = remember { data.axisXLabel }
    val xLabels = remember { modelFile.labels }
    val yMax = remember { modelFile.maxValue() }
    val yScale = remember { data.axisYScale }
    val yAxisLabel = remember { data.axisYLabel }
    // getOrNull turns -1 (nothing selected) or an index past the end of the legend into null, so
    // the title then shows no selection.
    val selectedItem = remember(modelFile, selectedIndex) { modelFile.legend.getOrNull(selectedIndex) }
    // The pair is the legend name and its display value, for example "Sales" to "42". It stays
    // null when nothing is selected.
    val selection = remember(selectedItem) { selectedItem?.let { it.legend.name to it.value } }
    ChartRender(
        modifier,
        { ChartTitle(title, selection, subtitle) },
        { ChartTypeIcon(ChartType.STACKED) },
        LegendPosition.BOTTOM
    ) {
        // The stacked chart gets the selection and onSelected, so taps on bars and taps on legend
        // rows share the same index.
        StackedBarChart(
            yMax,
            yScale,
            xLabels,
            xAxisLabel,
            yAxisLabel,
            showValues,
            bars,
            series,
            barLayout,
            colors,
            selectedIndex,
            onSelected,
            modelFile
        )
    }
}

/**
 * The inputs are derived the same way as for the stacked chart, but the line chart only receives
 * lines, labels, axes and colors. The selection reaches the title only.
 */
@Composable
fun renderLineChart(
    selectedIndex: Int,
    onSelected: (Int) -> Unit,
    colors: List<Color>,
    modelFile: ChartModel,
    title: String,
    subtitle: String?,
    modifier: Modifier
) {
    val data = modelFile.data
    val showValues = remember { modelFile.showValues }
    val lines = remember { modelFile.lines }
    val points = remember { modelFile.points }
    val xAxisLabel = remember { data.axisXLabel }
    val xLabels = remember { modelFile.labels }
    val yMax = remember { modelFile.maxValue() }
    val yScale = remember { data.axisYScale }
    val yAxisLabel = remember { data.axisYLabel }
    val selectedItem = remember(modelFile, selectedIndex) { modelFile.legend.getOrNull(selectedIndex) }
    val selection = remember(selectedItem) { selectedItem?.let { it.legend.name to it.value } }
    ChartRender(
        modifier,
        { ChartTitle(title, selection, subtitle) },
        { ChartTypeIcon(ChartType.LINE) },
        LegendPosition.BOTTOM
    ) {
        LineChart(xLabels, yMax, yScale, xAxisLabel, yAxisLabel, lines, colors)
    }
}

/**
 * Draws a donut from the first group of groupedValues and puts the selected slice into the title.
 */
@Composable
fun renderTotalChart(
    selectedIndex: Int,
    onSelected: (Int) -> Unit,
    colors: List<Color>,
    modelFile: ChartModel,
    title: String,
    subtitle: String?,
    modifier: Modifier
) {
    val data = modelFile.data
    val groupedValues = remember { modelFile.groupedValues }
    // When there are no grouped values, the function returns before ChartRender, so nothing is
    // drawn, not even the title.
    if (groupedValues.isEmpty()) {
        return
    }
    // Only the first group is used. For example, groupedValues {"g1": {"A": 3, "B": 5}} gives
    // values {"A": 3, "B": 5} and labels [A, B].
    val values = remember { groupedValues.keys.firstOrNull()?.let { groupedValues[it] } ?: emptyMap() }
    val labels = remember { values.keys.toList() }
    val legend = remember { modelFile.legend }
    val initialIndex = remember { modelFile.initialIndex }
    // A blank total is treated as missing, so an empty string also produces a donut with no hole.
    val total = remember { data.total?.takeIf { it.isNotEmpty() } }
    // The donut leaves room in the middle only when a total is shown.
    val holeRatio = remember { if (total == null) 0f else 0.65f }
    val yAxisLabel = remember { data.axisYLabel }
    // The index is read in the key order of values. The legend's own value is preferred; otherwise
    // the raw value is joined with the axis label, so 5 with "%" shows "5%".
    val selection = remember(values, selectedIndex) {
        val label = values.keys.toList().getOrNull(selectedIndex)
        val value = label?.let { values[it] }
        if (label != null && value != null) {
            label to (legend[selectedIndex].value ?: "$value$yAxisLabel")
        } else {
            null
        }
    }
    ChartRender(
        modifier,
        { ChartTitle(title, selection, subtitle) },
        { ChartTypeIcon(ChartType.DONUT) },
        LegendPosition.BOTTOM
    ) {
        DonutChart(values, holeRatio, colors, selectedIndex, onSelected, legend, total)
    }
}

/**
 * Draws a vertical legend. Each entry is a tappable block with the marker and name on one line and
 * the description underneath.
 */
@Composable
fun renderCategoryList(
    gxCategory: List<GxChartCategory>,
    selectedIndex: Int,
    modifier: Modifier,
    onSelected: (Int) -> Unit
) {
    Column(modifier) {
        gxCategory.forEachIndexed { index, item ->
            // The selection highlight is resolved, but rows keep a transparent background.
            val highlight = if (selectedIndex == index) MaterialTheme.colorScheme.primary else Color.Unspecified
            val background = Color.Transparent
            val shape = legendShape()
            Column(
                Modifier
                    .background(background, shape)
                    .border(0.3.dp, background, shape)
                    .clip(shape)
                    .clickable { onSelected(if (selectedIndex == index) -1 else index) }
                    .padding(vertical = appDimens().padding.vertical)
            ) {
                Row(
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    renderDataKeyMarker(item, selectedIndex, index)
                    LegendText(item.legend.name, Modifier.textPadding())
                }
                // The start padding adds the marker box's start padding, the 16.dp circle and its
                // end spacing, so the description lines up under the name rather than under the
                // marker.
                LegendText(
                    item.legend.description,
                    Modifier.padding(
                        start = appDimens().spacing.small + 16.dp + appDimens().padding.horizontal,
                        end = appDimens().padding.horizontal
                    )
                )
            }
        }
    }
}

/**
 * FlowRow wraps entries onto new lines when they don't fit and centers each line. Only marker and
 * name are shown, with no description.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun renderCategoryPanel(
    gxCategory: List<GxChartCategory>,
    selectedIndex: Int,
    modifier: Modifier,
    onSelected: (Int) -> Unit
) {
    FlowRow(modifier, horizontalArrangement = Arrangement.Center) {
        gxCategory.forEachIndexed { index, item ->
            Row(
                modifier = Modifier.clickable { onSelected(if (selectedIndex == index) -1 else index) },
                verticalAlignment = Alignment.CenterVertically
            ) {
                renderDataKeyMarker(item, selectedIndex, index)
                LegendText(item.legend.name)
            }
        }
    }
}

/**
 * LazyRow keeps every entry on one horizontally scrolling line and composes only the items that
 * are visible.
 */
@Composable
fun renderCategoryDropdown(
    gxCategory: List<GxChartCategory>,
    selectedIndex: Int,
    modifier: Modifier,
    onSelected: (Int) -> Unit
) {
    LazyRow(modifier, horizontalArrangement = Arrangement.Center) {
        itemsIndexed(gxCategory) { index, item ->
            Row(
                modifier = Modifier.clickable { onSelected(if (selectedIndex == index) -1 else index) },
                verticalAlignment = Alignment.CenterVertically
            ) {
                renderDataKeyMarker(item, selectedIndex, index)
                LegendText(item.legend.name)
            }
        }
    }
}

/**
 * Draws a legend row per item with marker, name, a progress bar for item.progress and a
 * right-aligned value, followed by the description.
 */
@Composable
fun renderDataRows(
    chartModel: ChartModel,
    selectedIndex: Int,
    modifier: Modifier,
    onSelected: (Int) -> Unit
) {
    val legend = chartModel.legend
    val density = LocalDensity.current
    val screen = screenSize()
    // compact and barWidth are keyed on the screen size class, so a size change resets them and
    // the bars are measured again.
    val compact = remember(screen.ordinal) { mutableStateOf(false) }
    // Starts far wider than any screen until the real bar width is measured.
    val barWidth = remember(screen.ordinal) { mutableStateOf(10000.dp) }
    val measuredWidth = remember(barWidth) { derivedStateOf { barWidth.value } }
    val currentWidth = measuredWidth.value
    // Trace: at first barWidth is 10000.dp and compact is false, so the bars use weight(1f) and
    // onGloballyPositioned writes a real width such as 180.dp. This effect then sets compact to
    // true, and every bar switches to width(180.dp).
    LaunchedEffect(currentWidth) {
        compact.value = measuredWidth.value < 10000.dp
    }
    // Values are padded to the longest one so they line up in a column.
    val maxValueLength = remember { legend.maxOfOrNull { it.value?.length ?: 0 } ?: 0 }
    Column(modifier) {
        legend.forEachIndexed { index, item ->
            val isSelected = selectedIndex == index
            // The selection highlight is resolved, but rows keep a transparent background.
            val highlight = if (isSelected) MaterialTheme.colorScheme.primary else Color.Unspecified
            val background = Color.Transparent
            val shape = legendShape()
            Column(
                Modifier
                    .background(background, shape)
                    .border(0.3.dp, background, shape)
                    .clip(shape)
                    .clickable { onSelected(if (isSelected) -1 else index) }
                    .padding(vertical = appDimens().padding.vertical)
            ) {
                Row(
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    renderDataKeyMarker(item, selectedIndex, index)
                    LegendText(item.legend.name)
                    // In compact mode the bar has a fixed width, so this spacer takes the free
                    // space and pushes the bar and value to the end of the row.
                    if (compact.value) {
                        Spacer(Modifier.weight(1f))
                    }
                    // Each bar drawn with this modifier writes its width into the shared barWidth,
                    // so all rows end up using the last width reported.
                    val measuredModifier = Modifier
                        .weight(1f)
                        .contentPadding()
                        .onGloballyPositioned { coordinates ->
                            barWidth.value = with(density) { coordinates.size.width.toDp() }
                        }
                    val fixedModifier = Modifier.width(barWidth.value).contentPadding()
                    LinearProgressIndicator(
                        progress = { item.progress },
                        modifier = if (compact.value) fixedModifier else measuredModifier,
                        color = item.color,
                        trackColor = MaterialTheme.colorScheme.secondaryContainer
                    )
                    // padStart with spaces in a monospaced font right-aligns the values. With
                    // values "7" and "120", the first is shown as "  7".
                    MonoText((item.value ?: "").padStart(maxValueLength, ' '), Modifier.textPadding(), TextUnit.Unspecified)
                }
                LegendText(
                    item.legend.description,
                    Modifier.contentPadding().padding(start = appDimens().spacing.small + 16.dp)
                )
            }
        }
    }
}

/**
 * Draws the 16-unit colored circle for a legend entry, outlined when selected, with an icon on top
 * for accent entries.
 */
@Composable
fun renderDataKeyMarker(
    dataKey: GxChartCategory,
    selectedIndex: Int,
    index: Int
) {
    val color = dataKey.color
    // Picks a tint that stays readable on top of the marker color.
    val contrastColor = remember(color) {
        // The hue is worked out from the ARGB channels, but the choice is made mainly on
        // luminance. Pure blue gives hue 240 and luminance about 0.07, so the tint is white. Pure
        // green has luminance about 0.72, so the tint is black.
        val luminance = color.luminance()
        val argb = color.toArgb()
        val red = (argb shr 16 and 0xff) / 255.0
        val green = (argb shr 8 and 0xff) / 255.0
        val blue = (argb and 0xff) / 255.0
        val max = maxOf(red, maxOf(green, blue))
        val delta = max - minOf(red, minOf(green, blue))
        var hue = 0.0
        // When delta is zero (a gray), hue stays 0. Mid-luminance grays therefore fall through to
        // black.
        if (delta != 0.0) {
            hue = if (max == red) {
                ((green - blue) / delta * 60 + 360) % 360
            } else if (max == green) {
                ((blue - red) / delta * 60 + 120) % 360
            } else {
                ((red - green) / delta * 60 + 240) % 360
            }
        }
        val lightness = luminance.toDouble()
        if (lightness < 0.3) {
            Color.White
        } else if (lightness > 0.7) {
            Color.Black
        } else if (hue in 180.0..300.0) {
            Color.White
        } else {
            Color.Black
        }
    }
    Box(
        Modifier.padding(start = appDimens().padding.horizontal, end = appDimens().spacing.small),
        contentAlignment = Alignment.Center
    ) {
        // The outline is drawn only for the selected entry. Other entries get a null border and
        // show a plain filled circle.
        val border = if (selectedIndex == index) SolidColor(MaterialTheme.colorScheme.onSurface) else null
        ShapeIndicator(null, CircleShape, 16, SolidColor(color), border, Stroke(width = 4f))
        // The icon appears only on accent entries, tinted with contrastColor so it stays readable
        // against the marker fill.
        if (dataKey.legend.accent) {
            Icon(g9_2.a(), null, Modifier.size(12.5.dp), contrastColor)
        }
    }
}
