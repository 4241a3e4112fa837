package app.runtime

/**
 * Исключение: необходимо обновить подпись.
 */
class SignatureUpdateRequiredException : Exception("Необходимо обновить подпись") {
    /**
     * Fixed on every instance, so handlers can match it without parsing the message.
     */
    val errorCode: Int = 40001
}
