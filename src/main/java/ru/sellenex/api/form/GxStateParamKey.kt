package ru.sellenex.api.form

import kotlinx.serialization.Serializable

/**
 * Ключи, зарезервированны для фрейворка
 */
@Serializable
enum class GxStateParamKey {
    /**
     * Назначение, значение enum см. [GxStateDestination].
     */
    DESTINATION,

    /**
     * Корневое состояние для обратного стека.
     */
    BACKSTACK_ROOT,

    /**
     * api, который необходимо вызвать, прежде чем открыть следующие состояние.
     */
    CALL_API_BEFORE_ROUTE,

    /**
     * Временный параметр.
     */
    TEMPORARY
}
