/*
 * An exception whose message-and-code constructor discards the code and sets no cause.
 */
package app.cards

open class SessionException : Exception {

    constructor(msg: String, code: Int) : super(msg, null)

    constructor(msg: String?, cause: Throwable?) : super(msg, cause)
}
