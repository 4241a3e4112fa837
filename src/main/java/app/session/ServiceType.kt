package app.session

/** The in-app form routes, with {id} / {groupId} to fill in (app.util2.withId / withGroupIdAndId). */
enum class ServiceType(val template: String) {
    METER_ITEM("/sg/meters/{groupId}/{id}"),
    METER_WARNING("/sg/meters/warning/{groupId}/{id}"),
    PAY_UNP("/sg/payments/pay/unp/{id}"),
    PAY_WAIT("/sg/payments/pay/wait/unp/{id}"),
}
