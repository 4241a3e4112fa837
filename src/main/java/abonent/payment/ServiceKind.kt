package abonent.payment

/**
 * Kind of an abonent service by its abonentServiceType code; SKIP marks an item not shown.
 */
enum class ServiceKind {
    INVOICE,
    SERVICE,
    TEMPLATE,
    SIMPLE,
    SKIP,
}
