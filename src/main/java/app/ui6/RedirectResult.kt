package app.ui6

/** What a page loaded in AuthFragment's web view signals by its address (PaymentWebViewClient). */
enum class RedirectResult {
    REGISTERED,
    WIRED,
    PHONE,
    SETTINGS,
    CANCELED,
    NEXT,
}
