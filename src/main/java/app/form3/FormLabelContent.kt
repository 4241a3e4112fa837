/*
 * Composable body that draws a labeled form field inside a column. When the composer says the body
 * must run, it builds a modifier chain from the field color and shape. That chain includes a 0.3f
 * border passed to Borders.border, a clip to the shape, a ClickHandler wrapping onClick and the
 * theme's vertical inset. It then emits a column node carrying that modifier and renders the field
 * through renderLabeledField with every constructor value. When execution may be skipped, nothing
 * is built and the group is skipped. The composer and change flags arrive untyped as p1 and p2 and
 * are cast on entry.
 */
package app.form3

import u2.*
import app.colors.Palette
import app.columns.Arrangements
import app.columns.ColumnPolicies
import app.decor.Borders
import app.form2.FormBackgroundViewModel
import app.form2.FormFieldViewModel
import app.formui.Clipping
import app.layoutkit.Alignments
import app.layoutkit.EmptyModifier
import app.layoutkit.HorizontalAlign
import app.layoutkit.ModifierMaterializer
import app.layoutkit.UiModifier
import app.nodes.NodeSetters
import app.runtime.ComposeContext
import app.runtime.ComposeUtils
import app.themekit.FormTheme
import app.ui.components.ItemSpacing
import ru.sellenex.api.form.GxFormField
import ru.sellenex.api.form.GxLabelDirection

class FormLabelContent(
    val alignment: HorizontalAlign?,
    val onClick: () -> Unit,
    val colors: ActionConverter,
    val state: FormBackgroundViewModel,
    val label: String?,
    val enabled: Boolean,
    val content: (Any?, Any?) -> Any?,
    val fieldState: FormFieldViewModel,
    val field: GxFormField?,
    val hint: String?,
    val required: Boolean,
    val readOnly: Boolean,
    val labelPosition: GxLabelDirection?,
    val errorText: String?,
    val textStyle: UiModifier,
    val fieldShape: ItemSpacing,
    val singleLine: Boolean,
    val supportingText: String?,
) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as ComposeContext
        val changed = p2 as Int
        // The flags are reduced to two arguments. For example, changed = 2 gives 0 and false, and
        // changed = 3 gives 1 and true.
        if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
            val background = Palette.fieldColor
            val shape = FormTheme.fieldShape()
            val base = EmptyModifier.instance
            val modifier = androidx.compose.foundation.layout.a_2.o(
                androidx.compose.foundation.c_2.c(
                    Clipping.clip(
                        Borders.border(
                            androidx.compose.foundation.a_2.b(base, background, shape),
                            0.3f, background, shape,
                        ),
                        shape,
                    ),
                    true, null, null, ClickHandler(onClick, 0), 6,
                ),
                0.0f, FormTheme.metrics(composer).insets.vertical, 1,
            )
            // A null alignment falls back to Alignments.start for the column's measure policy.
            val align = alignment ?: Alignments.start
            val policy = ColumnPolicies.measurePolicy(Arrangements.vertical, align, composer, 0)
            // Hash, local map and materialized modifier are all read before the node is emitted,
            // so the setters below receive values taken from the composer's current position.
            val keyHash = composer.compoundKeyHash.hashCode()
            val localMap = composer.currentLocalMap()
            val materialized = ModifierMaterializer.materialize(modifier, composer)
            val factory = NodeSetters.create
            // Emit the column layout node and update its properties.
            composer.startReusableNode()
            // A node is created from the factory only while the composer is inserting. Otherwise
            // the existing node is reused, and the setters below update it in place.
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            ComposeUtils.setNodeValue(policy, NodeSetters.setMeasurePolicy, composer)
            ComposeUtils.setNodeValue(localMap, NodeSetters.setLocalMap, composer)
            val setKeyHash = NodeSetters.setKeyHash
            // The key-hash update runs only on insert or when the remembered value differs from
            // the current hash, so an unchanged hash causes no write.
            if (composer.inserting || composer.rememberedValue() != keyHash) {
                org.bouncycastle.jcajce.provider.asymmetric.dh.a_2.v(keyHash, composer, keyHash, setKeyHash)
            }
            ComposeUtils.setNodeValue(materialized, NodeSetters.setModifier, composer)
            // Derived from the empty base rather than the column's chain, so the border, clip and
            // click handler are not repeated on the field itself.
            val fieldModifier = FormTheme.fieldModifier(base, composer)
            renderLabeledField(
                state, label, enabled, content, fieldState, field, hint, required, readOnly,
                labelPosition, errorText, textStyle, fieldShape, singleLine, supportingText,
                fieldModifier, colors, composer,
            )
            // Comes last, after the field content has been emitted inside the column node.
            composer.end(true)
        } else {
            composer.skipToGroupEnd()
        }
        // Unit is returned because the function type declares Any? as its result.
        return Unit
    }
}
