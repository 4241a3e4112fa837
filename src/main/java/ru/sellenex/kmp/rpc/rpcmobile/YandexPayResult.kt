package ru.sellenex.kmp.rpc.rpcmobile

import kotlinx.serialization.Serializable

/**
 * Результат платежа, пришедший обратно от ЯндексПэй
 *
 * Если был получен статус выполнения платежа, то смотреть в статус
 * Если не удалось получить статус, то смотреть в сообщение из строки с ошибкой
 */
@Serializable
data class YandexPayResult(
        var status: String?,
        var url: String?,
        var html: String?,
        var paymentDeleted: Boolean?,
        var errorMessage: String?,
        var baseUrl: String?

) {
    /**
     * Creates an empty result with all six fields null, so callers can set the mutable fields
     * afterwards.
     */
    constructor() : this(null, null, null, null, null, null)
}
