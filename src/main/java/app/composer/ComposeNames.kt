@file:Suppress("unused")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.composer

import androidx.compose.runtime.Composer

// Readable names some lowered code gives to androidx.compose.runtime: each points at the real member.

/** shouldExecute, with its arguments in the order the lowered code passes them. */
fun Composer.shouldRun(flags: Int, parametersChanged: Boolean): Boolean = shouldExecute(parametersChanged, flags)

/** end(isNode): endNode for a node group, endReplaceGroup otherwise. */
fun Composer.end(isNode: Boolean) = if (isNode) endNode() else endReplaceGroup()
