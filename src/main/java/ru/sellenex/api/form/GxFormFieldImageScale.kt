package ru.sellenex.api.form

import kotlinx.serialization.Serializable

/**
 * Encoded by constant name, so renaming a constant changes the JSON.
 */
@Serializable
enum class GxFormFieldImageScale {
    FIT, // пропорциональное изображение
    CROP // обрезанное изображение
}
