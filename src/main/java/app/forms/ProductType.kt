package app.forms

/**
 * Вид позиции счета (GxInvoice.type): счёт, шаблон платежа, услуга; SERVICE_FIGHT has no label of its
 * own (see app/util2/DisplayFormats.typeLabel).
 */
enum class ProductType {
    INVOICE,
    TEMPLATE,
    SERVICE,
    SERVICE_FIGHT,
}
