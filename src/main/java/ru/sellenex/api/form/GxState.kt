package ru.sellenex.api.form

import kotlinx.serialization.Serializable

/**
 * Описание.
 */
@Serializable
data class GxState (
    /**
     * Иконка.
     */
    var icon: String = "",

    /**
     * Является ли корневым состоянием.
     */
    var root: Boolean = false,

    /**
     * Заголовок.
     */
    var title: String = "",

    /**
     * Путь с маской.
     */
    var route: String = "",

    /**
     * api, который необходимо вызвать, прежде чем открыть следующие состояние.
     */
    var api: String = "",

    /**
     * Параметры.
     */
    var params: List<GxFormParam?>? = emptyList()
)
// Defaults give a non-root state with blank strings and a non-null empty params list, so params
// start usable (also when the JSON leaves a key out).
