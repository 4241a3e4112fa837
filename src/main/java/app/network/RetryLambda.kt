package app.network

/**
 * Decrypts a session expression for the given context (the account's crypto), or null without a
 * session.
 */
typealias RetryLambda = (String, Int) -> Any?
