/*
 * Wraps a single DocumentLink in a data class, giving value-based equality.
 */
package app.ui2

import ru.sellenex.kmp.rpc.rpcmobile.DocumentLink

data class VoteLink(val doc: DocumentLink)
