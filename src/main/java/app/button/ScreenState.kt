package app.button

/**
 * The host screen's states. NavigationHelpers.createFragment and navigationIdFor map them by
 * ordinal, so the order here is that mapping's: PROCESSED (0) and BACK (30) are not screens;
 * USER_REQUEST and VOTE_CLOSED come after BACK.
 */
enum class ScreenState {
    PROCESSED,
    INVOICE,
    USER_REQUESTS,
    INVOICE_SERVICE,
    INVOICE_ADD,
    INVOICES_MIX,
    PHOTO_SHOW,
    CHAT,
    FORM_SIMPLE,
    COUNTERS,
    MARKETS,
    PAYMENTS,
    PAYMENT,
    CART,
    SETTINGS,
    NOTIFICATIONS,
    SIMPLE_MARKET,
    USER_ANY_FORM_CG,
    USER_REQUEST_MESSAGES,
    VOTES,
    PIN_LOCK_VOTES,
    VOTE,
    WEB,
    VOTES_HISTORY,
    CERTIFICATE,
    DETAILS,
    COUNTERS_HISTORY,
    TEST,
    WAIT,
    SUBSCRIPTIONS,
    BACK,
    USER_REQUEST,
    VOTE_CLOSED,
}
