/*
 * Exposes a form field's image settings as typed properties that read and write the field's string
 * parameters through the getParam and setParam helpers. The size goes in as a decimal string, the
 * scale as an enum constant name, and the cache flag as a Boolean.
 */
package ru.sellenex.api.form.dsl

import ru.sellenex.api.form.GxFormField
import ru.sellenex.api.form.GxFormFieldImageScale
import ru.sellenex.api.form.GxFormParamKeyField
import ru.sellenex.api.form.dsl.GxDslExtensions.getParam
import ru.sellenex.api.form.dsl.GxDslExtensions.isParamOrNull
import ru.sellenex.api.form.dsl.GxDslExtensions.setParam

/**
 * Область видимости для представления в виде изображения [GxFormField].
 */
interface GxFormFieldImageScope : GxFormFieldScope {
    // region classes

    class Image(override val field: GxFormField) : GxFormFieldImageScope {
        // region general

        /**
         * Возвращает или задает размер изображения.
         */
        var imageSize: Int?
            get() = this.field.getParam(GxFormParamKeyField.IMAGE_SIZE)?.toIntOrNull()
            set(value) {
                // Written as decimal text, so the getter's toIntOrNull gives null when the stored
                // text is not a number.
                this.field.setParam(GxFormParamKeyField.IMAGE_SIZE, value?.toString())
            }

        /**
         * Возвращает или задает режим масштабирования изображения.
         */
        var scale: GxFormFieldImageScale?
            get() {
                val scale = this.field.getParam(GxFormParamKeyField.IMAGE_SCALE)
                return when {
                    // A missing, empty or unmatched name reads as FIT, so this getter never
                    // returns null even though its type allows it.
                    scale.isNullOrEmpty() ->
                        GxFormFieldImageScale.FIT
                    else ->
                        GxFormFieldImageScale.values().firstOrNull { item ->
                            item.name.equals(scale, ignoreCase = true)
                        } ?: GxFormFieldImageScale.FIT
                }
            }
            set(value) {
                // Stores the constant's exact name, which the getter matches back ignoring case.
                this.field.setParam(GxFormParamKeyField.IMAGE_SCALE, value?.name)
            }

        /**
         * Возвращает или задает признак отмены использования кеша.
         */
        var notUseImageCache: Boolean?
            get() = this.field.isParamOrNull(GxFormParamKeyField.IMAGE_NOT_USE_CACHE)
            set(value) {
                this.field.setParam(GxFormParamKeyField.IMAGE_NOT_USE_CACHE, value)
            }

        // endregion
    }

    // endregion
}
