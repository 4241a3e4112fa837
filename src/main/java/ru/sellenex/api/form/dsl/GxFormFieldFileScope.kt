/*
 * Typed accessors over the FILES_* params of file-upload fields, with each property reading and
 * writing one key through GxDslExtensions. The two nested classes add nothing and only bind the
 * field, so both expose the same properties.
 */
package ru.sellenex.api.form.dsl

import ru.sellenex.api.form.GxFormField
import ru.sellenex.api.form.GxFormParamKeyField

/**
 * Поля загрузки файлов; the value holds the uploaded files as JSON (see GxFormFileExtension).
 */
interface GxFormFieldFileScope : GxFormFieldEditableScope {

    /**
     * Разрешен выбор изображений; readers treat an unset flag as allowed.
     */
    var imagesAllowed: Boolean
        get() = GxDslExtensions.isParamOrDefault(this.field, GxFormParamKeyField.FILES_IMAGES_ALLOWED, true)
        set(value) = GxDslExtensions.setParam(this.field, GxFormParamKeyField.FILES_IMAGES_ALLOWED, value)

    /**
     * Defaults to false when unset, unlike imagesAllowed, which defaults to true.
     */
    var multi: Boolean
        get() = GxDslExtensions.isParamOrDefault(this.field, GxFormParamKeyField.FILES_MULTI, false)
        set(value) = GxDslExtensions.setParam(this.field, GxFormParamKeyField.FILES_MULTI, value)

    /**
     * A plain string pass-through, with no parsing on read.
     */
    var uploadParameter: String?
        get() = GxDslExtensions.getParam(this.field, GxFormParamKeyField.FILES_UPLOAD_PARAMETER)
        set(value) = GxDslExtensions.setParam(this.field, GxFormParamKeyField.FILES_UPLOAD_PARAMETER, value)

    /**
     * Reads false unless FILES_DISABLED has been set.
     */
    var disabled: Boolean
        get() = GxDslExtensions.isParamOrDefault(this.field, GxFormParamKeyField.FILES_DISABLED, false)
        set(value) = GxDslExtensions.setParam(this.field, GxFormParamKeyField.FILES_DISABLED, value)

    /**
     * Binds the field only.
     */
    class File(override val field: GxFormField) : GxFormFieldFileScope

    /**
     * Binds the field only, with the same properties as File.
     */
    class FileWithEdit(override val field: GxFormField) : GxFormFieldFileScope
}
