package app.text2

import app.ui.components.toSnakeCase as snakeCase

/** The compose error helpers under the name form code imports. */
typealias ComposeErrors = errors.ComposeErrors

/** The snake_case conversion of TextComponents, under the name its callers import. */
fun String.toSnakeCase(): String = snakeCase()
