/*
 * Draws an icon named by a string. The name becomes a resource path, and the path is looked up in
 * ResourceRegistry.providers. The result is held in Compose state that ResourceLoadTask also
 * receives. A non-null resource is painted through FormUi.painterIcon, and null shows a "Block"
 * placeholder. Both remembered values are keyed, so a new icon name yields a new path and fresh
 * state.
 */
package app.button

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.form2.FormUi
import app.icon.Icon
import app.text2.toSnakeCase
import icons.ResourceRegistry
import androidx.compose.ui.res.painterResource

@Composable
fun resourceIcon(
    icon: String,
    contentDescription: String?,
    modifier: Modifier,
    tint: Color,
    title: String?
) {
    // 1. Определение пути
    val resourcePath = remember(icon) {
        // "d:logo" becomes "drawable/logo.xml". Other names go through toSnakeCase, gaining the
        // "outline_" prefix and the "_24.xml" suffix.
        if (icon.startsWith("d:")) {
            "drawable/" + icon.removePrefix("d:") + ".xml"
        } else {
            "icons/outline_" + icon.toSnakeCase() + "_24.xml"
        }
    }

    // 2. Если ResourceRegistry.providers[resourcePath] равен null, то resourceState.value сразу будет null.
    val resourceState = remember(resourcePath) {
        // Keyed on resourcePath, so a new path gets fresh state seeded from the registry rather
        // than keeping the previous icon's resource.
        mutableStateOf(ResourceRegistry.providers[resourcePath])
    }

    // 3. Эффект перезапускается при каждой смене resourcePath
    LaunchedEffect(resourcePath, ResourceLoadTask(resourcePath, resourceState))

    // Reading value here subscribes this composable, so any later write to resourceState redraws
    // it.
    val finalResource = resourceState.value

    if (finalResource != null) {
        FormUi.painterIcon(
            painter = painterResource(finalResource),
            contentDescription = contentDescription,
            modifier = modifier,
            tint = tint,
            title = title
        )
    } else {
        // Иконка-заглушка, если ресурс не найден
        Icon("Block", modifier, tint)
    }
}
