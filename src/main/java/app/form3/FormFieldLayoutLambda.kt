/*
 * Composable content lambdas for form field layouts, with the kind chosen at construction. Kinds 0
 * and 1 render a big value string together with the field's markdown fallback parameter. They
 * differ in whether index goes into renderValue directly or inside a ValueKeyLambda. Other kinds
 * lay out a list of chart categories, each as a column node around a row with a marker and the
 * name; the item at position index gets the primary color of the consumed ColorScheme. target and
 * extra are untyped slots that each branch casts back.
 */
package app.form3

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp
import app.chart.legend.ChartCategoryClick
import app.chart.legend.ChartLegendKt
import app.chart.model.GxChartCategory
import app.text.ValueKeyLambda
import app.theme.AppTheme
import ru.sellenex.api.form.GxFormField
import ru.sellenex.api.form.GxFormParamKeyField
import ru.sellenex.api.form.GxFormValue
import androidx.compose.ui.Alignment
import androidx.compose.foundation.layout.Arrangement

/**
 * Composable content lambdas of form field layouts: the big value text (kinds 0 and 1)
 * and the chart category items of a flow row (other kinds).
 */
class FormFieldLayoutLambda(
    val target: Any?,
    val index: Int,
    val kind: Int,
    val extra: Any?
) : Function3<Any?, Composer, Int, Unit> {

    override fun invoke(p1: Any?, p2: Composer, p3: Int) {
        when (kind) {
            0 -> {
                val field = target as GxFormField
                val form = extra as GxFormValue
                val bigValue = p1 as String
                var flags = p3
                // When the caller has not given the change state of bigValue (both bits clear), it
                // is worked out here with changed. For example, p3 of 0 with a new bigValue gives
                // flags 0b0100; an unchanged value gives 0b0010.
                if ((p3 and 0b0110) == 0) {
                    flags = flags or if (p2.changed(bigValue)) 0b0100 else 0b0010
                }
                // The body runs unless no parameter changed and skipping is allowed. When it is
                // skipped, skipToGroupEnd keeps the previous output.
                if (p2.shouldExecute((flags and 0b10011) != 0b10010, flags and 0b0001)) {
                    val fallback = ComposableSingletons.getFieldParamValue(field, GxFormParamKeyField.BIG_VALUE_MARKDOWN_FALLBACK, p2)
                    // Kind 0 passes index as a plain int argument and forwards only the bigValue
                    // change bits of flags.
                    renderValue(bigValue, fallback, null, null, 0L, index, 0, form, p2, flags and 0b1110, 0b10111100)
                } else {
                    p2.skipToGroupEnd()
                }
            }

            1 -> {
                val field = target as GxFormField
                val form = extra as GxFormValue
                val bigValue = p1 as String
                var flags = p3
                if ((p3 and 0b0110) == 0) {
                    flags = flags or if (p2.changed(bigValue)) 0b0100 else 0b0010
                }
                if (p2.shouldExecute((flags and 0b10011) != 0b10010, flags and 0b0001)) {
                    val fallback = ComposableSingletons.getFieldParamValue(field, GxFormParamKeyField.BIG_VALUE_MARKDOWN_FALLBACK, p2)
                    // Here index travels inside ValueKeyLambda and the int slot gets 0. A
                    // different default mask goes with this call.
                    renderValue(bigValue, fallback, null, ValueKeyLambda(index), 0L, 0, 0, form, p2, flags and 0b1110, 0b11110100)
                } else {
                    p2.skipToGroupEnd()
                }
            }

            else -> {
                // The list must hold only GxChartCategory items, or the cast inside the loop
                // throws.
                val categories = target as List<*>
                val onSelect = extra as Function1<*, *>
                if (p2.shouldExecute((p3 and 0b10001) != 0b10000, p3 and 0b0001)) {
                    categories.forEachIndexed { position, item ->
                        val category = item as GxChartCategory
                        // Selection is by position, so an index of -1 or one past the end selects
                        // nothing, and every item gets the unselected color.
                        val selected = index == position
                        val color = if (selected) {
                            // Each color path opens its own replaceable group with a distinct key.
                            // This keeps the group structure consistent when an item moves between
                            // selected and unselected.
                            p2.startReplaceableGroup(-1122819095)
                            val selectedColor = (p2.consume(q2.x0_2.a) as androidx.compose.material3.ColorScheme).primary
                            p2.endReplaceableGroup()
                            selectedColor
                        } else {
                            p2.startReplaceableGroup(-1122818328)
                            p2.endReplaceableGroup()
                            o3.s_2.l
                        }
                        // Background, border and clip share one shape, so the 0.3 dp border
                        // follows the filled area. clip comes before clickable, so the click
                        // indication is clipped to the shape too.
                        val shape = AppTheme.cardShape()
                        val itemModifier = Modifier
                            .background(color, shape)
                            .border(0.3.dp, color, shape)
                            .clip(shape)
                            .clickable(enabled = true, onClick = ChartCategoryClick(onSelect, selected, position, 0))
                            .padding(vertical = AppTheme.dimensions(p2).spacing.small)

                        // Column node wrapping the item
                        val columnPolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, p2, 0)
                        // The key hash, composition locals and materialized modifier are captured
                        // before the node starts. They are applied to it below through the
                        // ComposeUiNode setters.
                        val columnHash = p2.compositeKeyHashCode.hashCode()
                        val columnLocals = p2.currentCompositionLocalMap
                        val columnModifier = p2.materializeModifier(itemModifier)
                        val factory = ComposeUiNode.Constructor
                        p2.startReusableNode()
                        // A new node is created only while the composer is inserting; on
                        // recomposition the existing node is reused.
                        if (p2.inserting) {
                            p2.createNode(factory)
                        } else {
                            p2.useNode()
                        }
                        val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                        Updater<ComposeUiNode>(p2).set(columnPolicy, setMeasurePolicy)
                        val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                        Updater<ComposeUiNode>(p2).set(columnLocals, setLocals)
                        val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                        // Only re-applies the key hash when it is new or has changed
                        if (p2.inserting || p2.rememberedValue() != columnHash) {
                            org.bouncycastle.jcajce.provider.asymmetric.dh.a_2.v(columnHash, p2, columnHash, setKeyHash)
                        }
                        val setModifier = ComposeUiNode.SetModifier
                        Updater<ComposeUiNode>(p2).set(columnModifier, setModifier)

                        // Row node holding the marker and the name
                        val rowPolicy = rowMeasurePolicy(Arrangement.SpaceBetween, Alignment.CenterVertically, p2, 54)
                        val rowHash = p2.compositeKeyHashCode.hashCode()
                        val rowLocals = p2.currentCompositionLocalMap
                        // The row gets a bare Modifier, because padding, background and clicks all
                        // sit on the column around it.
                        val rowModifier = p2.materializeModifier(Modifier)
                        p2.startReusableNode()
                        if (p2.inserting) {
                            p2.createNode(factory)
                        } else {
                            p2.useNode()
                        }
                        Updater<ComposeUiNode>(p2).set(rowPolicy, setMeasurePolicy)
                        Updater<ComposeUiNode>(p2).set(rowLocals, setLocals)
                        if (p2.inserting || p2.rememberedValue() != rowHash) {
                            org.bouncycastle.jcajce.provider.asymmetric.dh.a_2.v(rowHash, p2, rowHash, setKeyHash)
                        }
                        Updater<ComposeUiNode>(p2).set(rowModifier, setModifier)
                        // renderCategoryItem receives index and position along with the category,
                        // the same pair that chooses the column color above.
                        ChartLegendKt.renderCategoryItem(category, index, position, p2, 0)
                        renderText(category.data.name, AppTheme.labelModifier(Modifier, p2), null, 0L, null, false, p2, 0, 60)
                        // The two endNode calls close the row and then the column, matching the
                        // two startReusableNode calls of this item.
                        p2.endNode()
                        p2.endNode()
                    }
                } else {
                    p2.skipToGroupEnd()
                }
            }
        }
    }
}
