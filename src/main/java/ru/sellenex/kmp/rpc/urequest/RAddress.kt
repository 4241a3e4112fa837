/*
 * Serializable address holding two mutable strings; the no-argument constructor sets both empty.
 */
package ru.sellenex.kmp.rpc.urequest

import kotlinx.serialization.Serializable

@Serializable
data class RAddress (
    var name: String,
    var order: String
) {
    constructor() : this("", "")
}
