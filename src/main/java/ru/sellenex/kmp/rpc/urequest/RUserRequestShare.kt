/*
 * A serializable name and URL pair; the no-argument constructor sets both to empty strings.
 */
package ru.sellenex.kmp.rpc.urequest

import kotlinx.serialization.Serializable

@Serializable
data class RUserRequestShare(
    var name: String,
    var url: String
) {
    constructor() : this("", "")
}
