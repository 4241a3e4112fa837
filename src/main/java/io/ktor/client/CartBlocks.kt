@file:Suppress("ClassName")

package io.ktor.client

/**
 * Named only by the uncalled case 13 of androidx.lifecycle.e1_2: the blocks of a cart state's
 * header (kind 20) and of a cart line (kind 21). Their bodies are not known, so they set nothing.
 */
class a_2(private val captured: Any?, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(scope: Any?) {}
}
