package ru.sellenex.api.form.dsl

/**
 * Исключение с кодом ошибки при обработке формы клиента
 */
public class GxDslException(
    public val code: Int,
    message: String
) : Exception(message)
