package app.cards

/**
 * Names of the session's requests; SessionManager sends the name in its task broadcast and
 * TaskIntentReceiver reads it back with valueOf.
 */
enum class ActionType {
    CREDENTIAL,
    LOAD_CARD,
    REQUEST_FINANCES,
    GET_INVOICE_TO_ADD,
    BIND_TO_ADD,
    UNBIND_TO_ADD,
    GET_SIMPLE_MARKET_SERVICE,
    MESSAGES_HISTORY,
    SIGNED_CERTIFICATE_REQUEST,
    VOTE_POLL,
    BENCHMARK,
}
