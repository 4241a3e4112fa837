/*
 * Exception for a missing item. The Int-only constructor picks its message from the id: 21 gives
 * the identifier-not-found text, and any other id gives the generic one.
 */
package app.upload

internal open class NotFoundException : Exception {
    constructor(id: Int) : super(
        when (id) {
            21 -> "Не найден идентификатор"
            else -> "Не найдено"
        }
    )

    constructor(message: String, id: Int) : super(message, null)

    constructor() : super()

    constructor(message: String?) : super(message)

    constructor(message: String?, cause: Throwable?) : super(message, cause)
}
