package app.session

/** An event about one bound service of the account, identified by its guid. */
open class ServiceEvent(val guid: String?)

/** Matches abonent services by guid (CallbackDispatcher kind 25). */
class ServiceGuidFilter(val guid: String?)
