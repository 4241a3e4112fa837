/*
 * Wraps list elements in holders, marking only the last one handled.
 */
package app.formui

import app.items.ValueHolder

fun <T> List<T>.markLastItem(): MutableList<ValueHolder> {
    return map { ValueHolder(it) }
        .apply { lastOrNull()?.handled = true }
        .toMutableList()
}
