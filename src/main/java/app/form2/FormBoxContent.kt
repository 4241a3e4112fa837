/*
 * Builds composable content lambdas for a form screen: a drawer sheet, a navigation rail, an info
 * card with an optional copy-to-clipboard button, and the layout of one form line. Each function
 * only returns a ColumnScope lambda, and the caller places it into a drawer, rail, card or column,
 * so the captured arguments are read when that lambda composes. The line layout picks a Row,
 * LazyRow or FlowRow from the ordinal of the line style. It then hands each field, paired with a
 * chosen Modifier, back to the caller's content lambda, which draws the field itself.
 */
package app.form2

import android.content.ClipData
import android.content.ClipboardManager
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.card.InfoCard
import app.drawer.FormDrawerState
import app.image.RemoteIcon
import app.media.FormImage
import app.modifier.contentPadding
import app.modifier.fieldCell
import app.modifier.fieldCellLast
import app.modifier.fieldCellOpenEnd
import app.runtime.AppRequest
import app.runtime.GxFormViewModel
import app.text.FormText
import app.upload.DrawerAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.sellenex.api.form.GxFormField
import ru.sellenex.api.form.GxLineStyle
import ru.sellenex.api.form.GxStateDestination

object FormBoxContent {

    // Content of the modal drawer sheet: the form state shown as drawer destination.
    fun drawerSheetContent(
        handler: FormHandler,
        viewModel: GxFormViewModel,
        appState: AppRequest,
        drawerState: FormDrawerState,
        drawerAction: DrawerAction
    ): @Composable ColumnScope.() -> Unit = {
        FormUi.showDrawerContent(
            handler,
            viewModel,
            appState,
            GxStateDestination.DRAWER,
            drawerState,
            drawerAction,
            Modifier.fillMaxWidth(0.8f)
        )
    }

    // Content of the navigation rail: menu button and state icon while collapsed, back button otherwise.
    fun navigationRailContent(
        scope: CoroutineScope,
        viewModel: GxFormViewModel,
        appState: AppRequest,
        callback: (() -> Unit)?,
        visible: State<Boolean>
    ): @Composable ColumnScope.() -> Unit = {
        val state = appState.state
        if (!visible.value) {
            // When the rail is collapsed (visible is false), the menu button calls openDrawer
            // inside a coroutine launched on the caller's scope rather than directly in the click
            // handler.
            IconButton(
                onClick = { scope.launch { viewModel.openDrawer() } },
                modifier = Modifier.padding(bottom = 10.dp)
            ) {
                Icon(Icons.Filled.Menu, contentDescription = null)
            }
            // An empty icon string becomes null, so no RemoteIcon is composed for it; the state
            // title serves as its content description.
            val icon = state.icon.takeIf { it.isNotEmpty() }
            if (icon != null) {
                RemoteIcon(icon, contentDescription = state.title)
            }
        } else {
            // When the rail is expanded, the back button appears only if a callback was supplied;
            // with a null callback the rail shows nothing in this state.
            if (callback != null) {
                IconButton(onClick = { scope.launch { callback() } }) {
                    Icon(Icons.Filled.ArrowBack, contentDescription = null)
                }
            }
        }
    }

    // Content of the info card: title row with close button, image, texts and an optional action button.
    fun cardContent(
        info: InfoCard,
        label: String?,
        textToCopy: String?,
        titleMessage: String?,
        onClick: () -> Unit
    ): @Composable ColumnScope.() -> Unit = {
        Column(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Row(
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A null title message shows as an empty string; weight(1f) gives the title all
                // the row width left after the close button, which keeps the button at the end.
                Text(
                    text = titleMessage ?: "",
                    modifier = Modifier.weight(1f),
                    style = MaterialTheme.typography.titleLarge
                )
                // The close button calls onClick directly; the copy button below calls the same
                // callback after copying.
                IconButton(onClick = onClick) {
                    Icon(Icons.Filled.Close, contentDescription = null)
                }
            }
            FormImage(info.image, null, true, ContentScale.Inside)
            Text(
                text = info.title ?: "",
                modifier = Modifier.padding(top = 8.dp),
                style = MaterialTheme.typography.titleLarge
            )
            FormText(info.text, Modifier.padding(top = 4.dp))
            // The copy button appears only for a non-null, non-empty label; otherwise a spacer
            // keeps a gap at the bottom of the card.
            if (!label.isNullOrEmpty()) {
                // LocalContext.current is read here during composition because the click handler
                // is not a composable scope and cannot read it.
                val context = LocalContext.current
                // On click, textToCopy is put on the clipboard as plain text with a null label,
                // and the copy is skipped if the clipboard service is missing; onClick then runs
                // in either case.
                Button(
                    onClick = {
                        val clipboard = context.getSystemService(ClipboardManager::class.java)
                        clipboard?.setPrimaryClip(ClipData.newPlainText(null, textToCopy))
                        onClick()
                    },
                    modifier = Modifier.contentPadding().padding(top = 16.dp, bottom = 8.dp)
                ) {
                    Text(label)
                }
            } else {
                Spacer(Modifier.padding(vertical = 8.dp))
            }
        }
    }

    // Lays out the fields of a form line according to the line style.
    @OptIn(ExperimentalLayoutApi::class)
    fun lineFillingContent(
        header: String?,
        style: GxLineStyle,
        fields: List<GxFormField>,
        content: @Composable RowScope.(Pair<GxFormField, Modifier>) -> Unit,
        fieldModifier: Modifier?
    ): @Composable ColumnScope.() -> Unit = {
        if (header != null) {
            // The header spans the full width and is aligned to the end.
            FormText(header, Modifier.fillMaxWidth().contentPadding(), TextAlign.End)
        }
        when (style.ordinal) {
            // Ordinal 0 gives every field weight(1f), so the fields share the width evenly, e.g.
            // four fields get a quarter each; IntrinsicSize.Min sets the row height from its
            // children's minimum intrinsic heights.
            0 -> Row(
                modifier = Modifier.height(IntrinsicSize.Min).fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceAround,
                verticalAlignment = Alignment.CenterVertically
            ) {
                fields.forEach { field ->
                    content(field to Modifier.weight(1f).fieldCell())
                }
            }
            // Ordinal 3 applies fieldModifier or no size modifier to a single field; with several
            // fields, a supplied fieldModifier replaces the equal weight, so weight(1f) is used
            // only when fieldModifier is null.
            3 -> Row(
                modifier = Modifier.height(IntrinsicSize.Min).fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                if (fields.size == 1) {
                    content(fields.first() to (fieldModifier ?: Modifier).fieldCell())
                } else {
                    fields.forEach { field ->
                        content(field to (fieldModifier ?: Modifier.weight(1f)).fieldCell())
                    }
                }
            }
            // Ordinal 2 is laid out like ordinal 3 but never adds a weight, so fields keep their
            // natural or fieldModifier width and are packed in the centre.
            2 -> Row(
                modifier = Modifier.height(IntrinsicSize.Min).fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                if (fields.size == 1) {
                    content(fields.first() to (fieldModifier ?: Modifier).fieldCell())
                } else {
                    fields.forEach { field ->
                        content(field to (fieldModifier ?: Modifier).fieldCell())
                    }
                }
            }
            // Ordinal 1 scrolls horizontally; each field is wrapped in its own Row so that content
            // gets a RowScope, and no fieldCell decoration is added.
            1 -> LazyRow(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                items(fields) { field ->
                    Row { content(field to (fieldModifier ?: Modifier)) }
                }
            }
            // Ordinal 5 is ordinal 1 with reverseLayout, so the first field sits at the end of the
            // row and items run back towards the start.
            5 -> LazyRow(
                modifier = Modifier.fillMaxWidth(),
                reverseLayout = true,
                verticalAlignment = Alignment.CenterVertically
            ) {
                items(fields) { field ->
                    Row { content(field to (fieldModifier ?: Modifier)) }
                }
            }
            // Ordinal 4 wraps fields onto further lines when the width runs out; the FlowRow scope
            // is a RowScope, so content is called directly without a wrapping Row.
            4 -> FlowRow(modifier = Modifier.fillMaxWidth()) {
                fields.forEach { field ->
                    content(field to (fieldModifier ?: Modifier))
                }
            }
            // Ordinal 6 packs fields at the start; a field with a non-null type gets a cell at its
            // wrapped width, while one with a null type gets a bare Modifier and no cell.
            6 -> Row(
                modifier = Modifier.height(IntrinsicSize.Min).fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                for (field in fields) {
                    val modifier = if (field.type != null) {
                        Modifier.wrapContentWidth().fieldCell()
                    } else {
                        Modifier
                    }
                    content(field to modifier)
                }
            }
            // Ordinal 7 follows the same per-field rule as ordinal 6 but packs the fields at the
            // end.
            7 -> Row(
                modifier = Modifier.height(IntrinsicSize.Min).fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            ) {
                for (field in fields) {
                    val modifier = if (field.type != null) {
                        Modifier.wrapContentWidth().fieldCell()
                    } else {
                        Modifier
                    }
                    content(field to modifier)
                }
            }
            // Ordinal 8 joins the fields into one chain of cells, top-aligned, with SpaceBetween
            // pushing the later fields towards the end.
            8 -> Row(
                modifier = Modifier.height(IntrinsicSize.Min).fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                val size = fields.size
                fields.forEachIndexed { index, field ->
                    // The first field takes the free width; the last one closes the cell border.
                    val modifier = if (size == 1 && index == 0) {
                        // A lone field takes the whole width as one complete cell.
                        Modifier.weight(1f).fieldCell()
                    } else if (index == 0) {
                        // With several fields, the first takes the free width with an open end,
                        // e.g. for three fields: index 0 weighted and open-ended, index 1 wrapped
                        // and open-ended, index 2 wrapped and closed by fieldCellLast.
                        Modifier.weight(1f).fieldCellOpenEnd()
                    } else if (index == size - 1) {
                        // Only the last index of two or more fields uses fieldCellLast; with two
                        // fields, index 0 is open-ended and index 1 is the last cell.
                        Modifier.wrapContentWidth().fieldCellLast()
                    } else {
                        Modifier.wrapContentWidth().fieldCellOpenEnd()
                    }
                    field.type
                    content(field to modifier)
                }
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
