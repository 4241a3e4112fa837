package ru.sellenex.api.form.dsl

import ru.sellenex.api.form.GxFormField
import ru.sellenex.api.form.GxFormParamKeyField
import ru.sellenex.api.form.GxFormValidate
import ru.sellenex.api.form.dsl.GxDslExtensions.getParam
import ru.sellenex.api.form.dsl.GxDslExtensions.isParamOrDefault
import ru.sellenex.api.form.dsl.GxDslExtensions.setParam
import ru.sellenex.api.form.dsl.GxDslExtensions.toIconNameOrNull

/**
 * Область видимости для [GxFormField].
 */
@GxDslMarker
interface GxFormFieldScope {
    // region general

    /**
     * Возвращает или задает идентификатор.
     */
    var id: String?
        get() = this.field.id
        set(value) {
            this.field.id = value
        }

    /**
     * Возвращает или задает ярлык.
     */
    var tag: String?
        get() = this.field.tag
        set(value) {
            this.field.tag = value
        }

    /**
     * Возвращает или задает наименование.
     */
    var name: String?
        get() = this.field.name
        set(value) {
            this.field.name = value
        }

    /**
     * Возвращает или задает описание.
     */
    var desc: String?
        get() = this.field.desc
        set(value) {
            this.field.desc = value
        }

    /**
     * Возвращает или задает значение.
     */
    var value: String?
        get() = this.field.value
        set(value) {
            this.field.value = value
        }

    /**
     * Возвращает или задает признак видимости.
     */
    var visible: Boolean
        get() = this.field.visible ?: true
        set(value) {
            // The getter reads an unset flag as visible, but the setter always stores an explicit
            // value, so after any assignment the default no longer applies.
            this.field.visible = value
        }

    /**
     * Возвращает или задает параметры проверки.
     */
    var validate: GxFormValidate?
        get() = this.field.validate
        set(value) {
            this.field.validate = value
        }

    /**
     * Возвращает поле.
     */
    val field: GxFormField

    // endregion

    // region params

    /**
     * Возвращает или задает признак отображения [GxFormField.name] в одну строку.
     */
    var nameSingleLine: Boolean
        get() = this.field.isParamOrDefault(GxFormParamKeyField.NAME_SINGLE_LINE, false)
        set(value) {
            // The getter reads the stored value through isParamOrDefault and falls back to false
            // when nothing is set.
            this.field.setParam(GxFormParamKeyField.NAME_SINGLE_LINE, value)
        }

    /**
     * Возвращает или задает признак принудительно использования всего свободного места для раскрывающихся
     * элементов управления.
     */
    var dropDownSpace: Boolean
        get() = this.field.isParamOrDefault(GxFormParamKeyField.DROP_DOWN_SPACE, false)
        set(value) {
            // This reads the stored value the same way as nameSingleLine, falling back to false
            // when nothing is set.
            this.field.setParam(GxFormParamKeyField.DROP_DOWN_SPACE, value)
        }

    /**
     * Возвращает или задает имя иконки, которую следует отобразить на поле.
     */
    var icon: String?
        get() = this.field.getParam(GxFormParamKeyField.ICON)
        set(value) {
            // The name goes through toIconNameOrNull before it is stored, so the getter returns
            // that result rather than the assigned text.
            this.field.setParam(GxFormParamKeyField.ICON, value.toIconNameOrNull())
        }

    /**
     * Возвращает или задает размер иконки, которую следует отобразить на поле.
     */
    var iconSize: String?
        get() = this.field.getParam(GxFormParamKeyField.ICON_SIZE)
        set(value) {
            this.field.setParam(GxFormParamKeyField.ICON_SIZE, value)
        }

    /**
     * Возвращает или задает ссылку для загрузки изображения, которое следует отобразить на поле.
     */
    var urlImage: String?
        get() = this.field.getParam(GxFormParamKeyField.URL_IMAGE)
        set(value) {
            this.field.setParam(GxFormParamKeyField.URL_IMAGE, value)
        }

    /**
     * Возвращает или задает признак игнорирования поля.
     */
    var skip: Boolean
        get() = this.field.isParamOrDefault(GxFormParamKeyField.SKIP, false)
        set(value) {
            // Like the flags above, this one is read by value through isParamOrDefault, and it
            // falls back to false when nothing is set.
            this.field.setParam(GxFormParamKeyField.SKIP, value)
        }

    /**
     * Возвращает или задает идентификатор анимации при возврате.
     */
    var animateBackId: String?
        get() = this.field.getParam(GxFormParamKeyField.ANIMATE_ON_BACK_ID)
        set(value) {
            this.field.setParam(GxFormParamKeyField.ANIMATE_ON_BACK_ID, value)
        }

    /**
     * Возвращает или задает признак необходимости подписи данных заполнения поля.
     */
    var signing: String?
        get() = this.field.getParam(GxFormParamKeyField.SIGNING)
        set(value) {
            this.field.setParam(GxFormParamKeyField.SIGNING, value)
        }

    // endregion

    // region classes

    class Spacer(override val field: GxFormField) : GxFormFieldScope

    /**
     * Spacer and Divider only wrap a field and add no members beyond the base scope.
     */
    class Divider(override val field: GxFormField) : GxFormFieldScope

    // endregion
}
