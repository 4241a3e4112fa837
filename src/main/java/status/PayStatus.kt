package status

/**
 * Payment state as the server codes it in PayHistoryItem.payStatus. A code the app does not know,
 * or a missing one, is UNKNOWN.
 */
enum class PayStatus(val code: Int?) {
    PAYABLE(0),
    PAYING(5),
    PAID(10),
    EXPIRED(20),
    ERROR(30),
    DECLINED(40),
    UNKNOWN(null),
}
