/*
 * Holds one user request as a serializable value that can be built empty through the no-argument
 * constructor and then filled in through its mutable properties.
 */
package ru.sellenex.kmp.rpc.urequest

import kotlinx.serialization.Serializable
import ru.sellenex.api.form.GxForm

/**
 * Equality, hashing and copy cover all eighteen constructor properties, and of these only no and
 * share accept null.
 */
@Serializable
data class RUserRequest(
    var account: String,
    var actionId: String,
    var allowed: List<RUserRequestAllowedAction>,
    var currentStatus: RUserRequestStatus,
    var description: List<String>,
    var form: GxForm,
    var hasAttachments: Boolean,
    var id: String,
    var invoiceId: String,
    var messageCount: Int,
    var messageNewCount: Int,
    var messageNewFromOrder: Long,
    var name: String,
    var no: String?,
    var orderDescend: Long,
    var possibleAttachments: List<String>,
    var provider: RProvider,
    var share: RUserRequestShare?
) {
    // Empty request; every field is still required when deserializing.
    constructor() : this(
        "", "", emptyList(), RUserRequestStatus(), emptyList(), GxForm(),
        false, "", "", 0, 0, 0L, "", null, 0L, emptyList(), RProvider(), null
    )
}
