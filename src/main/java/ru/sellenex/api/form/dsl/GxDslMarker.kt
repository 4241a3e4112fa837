package ru.sellenex.api.form.dsl

/**
 * Маркер для DSL API формирования форм
 */
@DslMarker
annotation class GxDslMarker
