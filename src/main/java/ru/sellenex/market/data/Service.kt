/*
 * Immutable service record holding name, description, acc_only flag, integer invoice_rules,
 * opening date, and catalog and org UUIDs.
 */
package ru.sellenex.market.data

import java.util.Date
import java.util.UUID

data class Service(
    val uuid: UUID,
    val name: String,
    val description: String,
    val acc_only: Boolean,
    val invoice_rules: Int,
    val opened: Date,
    val uuid_catalog: UUID,
    val uuid_org: UUID
)
