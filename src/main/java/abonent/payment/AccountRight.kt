package abonent.payment

/**
 * Rights the server grants an account (Account.rights, matched by name ignoring case).
 */
enum class AccountRight {
    VOTES,
    MARKET,
    AUTO_UPDATE,
    BETA,
    SBERPAY,
    PIN_LOCK,
}
