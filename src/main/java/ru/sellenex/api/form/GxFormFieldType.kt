package ru.sellenex.api.form

import kotlinx.serialization.Serializable

/**
 * Decoded by constant name; an unknown name fails decoding. FILE fields store uploaded files as
 * JSON in value.
 */
@Serializable
enum class GxFormFieldType {
    NUMBER, // Ввод номеров.
    PHONE, // Ввод номера телефона.
    LABEL, // Отображение метки.
    LIST, // Ввод через список значений.
    DATE, // Ввод даты.
    TEXT, // Ввод текста.
    WARNING, // Предупреждение для пользователя.
    HEADER, // Заголовок.
    DIVIDER, // Разделитель блоков.
    ACTION, // Кнопка действия.
    NAVIGATION, // Кнопка для навигационных целей.
    FILE, // Ввод одного или нескольких файлов.
}
