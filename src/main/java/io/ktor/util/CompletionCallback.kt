@file:Suppress("ClassName")

package io.ktor.util

/** Named only by the uncalled mode 16 of app.card.WrappedCallback: told a value or an error. */
interface d_2 : (Any?, Throwable?) -> Any?
