package app.formui

import app.updates.UpdateNode

/** Binds an update node (app.barcode.ResumableTask case 16 calls bind(node, null)). */
object Binder2 {
    suspend fun bind(node: UpdateNode, arg: Any?) = node.bind(arg)
}
