package ru.sellenex.api.form.dsl

/**
 * Исключение при структурной ошибке в конфигурации приложения
 */
public class GxDslConfigException(
    message: String
) : Exception(message)
