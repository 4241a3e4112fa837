/*
 * Holds a user's name, phone, address fields, an optional email and FIAS house UUID, and an
 * integer identified value.
 */
package ru.sellenex.market.data

import java.util.UUID

data class User(val uuid: UUID,
                val name: String,
                val email: String?,
                val phone: String,
                val address: String,
                val fias_house: UUID?,
                val fias_address: String,
                val identified: Int)
