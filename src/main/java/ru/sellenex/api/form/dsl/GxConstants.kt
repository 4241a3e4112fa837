package ru.sellenex.api.form.dsl

/**
 * These are const vals inlined at every use, so changing a value takes effect only where the using
 * code is rebuilt.
 */
object GxConstants {

    /** Префикс параметров сессии
     */
    const val SESSION_PARAM_PREFIX = ":SESSION"

    /** При возврате на форму к такой навигации без указания route,
     * нужно держать текущую страницу, не обновлять
     */
    const val ROUTE_FROM_BACKSTACK = ":ROUTE_FROM_BACKSTACK"

    /** Для идентификации вложенных хэдеров
     */
    const val ATTACHED = "attached-"

    /**
     * Идентификаторы полей ввода при типовом входе
     */
    const val FIELD_ID_USERNAME = "GxConstant-fieldId-username"
    const val FIELD_ID_PASSWORD = "GxConstant-fieldId-password"

    /** Идентификаторы группы в форме
     */
    const val GROUP_NAME_HEADER = "HEADER"
    const val GROUP_NAME_FOOTER = "FOOTER"

    /** Предопределенные константы для ключа actionId формы
     */
    const val ACTION_ID_OPEN = "actionId-open"
    const val ACTION_ID_SHARE = "actionId-share"
    /**
     * Unlike the neighbouring action ids, this value has no prefix.
     */
    const val ACTION_ID_CONFIRM = "confirm"
    const val ACTION_ID_REFRESH = "GxConstant-onRefresh"
    const val ACTION_ID_RENEW = "GxConstant-onRenew"
    const val ACTION_ID_ON_DEVICE = "GxConstant-onDevice"
    const val ACTION_REQUEST_DIGEST = "request-digest"

    /** Идентификатор элемента, указывающего на загрузку внутри приложения
     */
    const val LOADING_INDICATOR_ID = "loading-indicator-id"
}
