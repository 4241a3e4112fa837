@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.toast

import androidx.compose.material3.Typography
import androidx.compose.runtime.Composer
import androidx.compose.ui.text.TextStyle
import app.toast2.ToastColors

// Runtime and theme members the lowered toast code calls under its own names.

/** shouldExecute with its arguments in the order the lowered code passes them. */
fun Composer.shouldExecute(flags: Int, parametersChanged: Boolean): Boolean = shouldExecute(parametersChanged, flags)

/** end(isNode): endNode for a node group, endReplaceGroup otherwise. */
fun Composer.end(isNode: Boolean) = if (isNode) endNode() else endReplaceGroup()

/** The toast's height settings: the sheet height of the overlay (OverlayEntrySheet reads it). */
typealias ToastHeightConfig = SheetHeightConfig
