/*
 * Serializable set of five invoice kinds, including UNKNOWN.
 */
package ru.sellenex.kmp.rpc.rpcmobile

import kotlinx.serialization.Serializable

@Serializable
enum class InvoiceTypeEnum {
    INVOICE,
    TEMPLATE,
    SERVICE,
    SIMPLE,
    UNKNOWN
}
