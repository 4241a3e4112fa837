package ru.sellenex.kmp.rpc.rpcmobile

import kotlinx.serialization.Serializable

/**
 * Properties have no default values, so default deserialization needs every key present, even with
 * a null value.
 */
@Serializable
data class PollChoice(
/**
 * ИД варианта ответа
 */
    var uuid: String?,
/**
 * Вариант ответа
 */
    var answer: String?,
/**
 * Подпись для результата
 */
    var resultCaption: String?,
/**
 * Результат
 */
    var result: Int?,
/**
 * Какой вариант выбран в голосовании
 */
    var vote: String?,
/**
 * Подтверждение выбранных вариантов
 */
    var accept: Boolean?,
/**
 * Вывод результата для выбранного варианта
 */
    var pollChoiceResult: PollChoiceResult?
) {
    /**
     * Creates an instance with every field null, to be set later through the var properties.
     */
    constructor() : this(null, null, null, null, null, null, null)
}
