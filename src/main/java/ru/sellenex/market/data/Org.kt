/*
 * Immutable organisation record holding UUID, name, nullable inn, email and opening date.
 */
package ru.sellenex.market.data

import java.util.Date
import java.util.UUID

data class Org(
    val uuid: UUID,
    val name: String,
    val inn: String?,
    val email: String,
    val opened: Date
)
