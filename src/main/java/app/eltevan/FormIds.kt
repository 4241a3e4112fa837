package app.eltevan

/**
 * Ids of the identification app's forms that [FormStateApp] (kind 0) claims; the app's main state
 * api is "IdentMain", and its last form is "identification-complete" (see FormStateApp.ready).
 */
enum class InvalidationServiceProxy(val id: String) {
    MAIN("IdentMain"),
    COMPLETE("identification-complete"),
}

/**
 * Ids of the recurrent payments app's forms that [FormStateApp] (kind 1) claims, by constant name;
 * the app's main state api is "recurrentMain".
 */
enum class RecurrentFormId {
    recurrentMain,
}
