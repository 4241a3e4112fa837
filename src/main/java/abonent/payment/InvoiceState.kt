/*
 * Carries one refresh signal for an invoice's StateFlow: the caller's source tag and an optional
 * service guid. Because id defaults to a new random UUID, two states built with the same arguments
 * are still unequal, so every emission stays distinct.
 */
package abonent.payment

import java.util.UUID

class InvoiceState(
    val id: String = UUID.randomUUID().toString(),
    val source: Int = 0,
    val abonentServiceGuid: String? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InvoiceState) return false

        if (id != other.id) return false
        if (source != other.source) return false
        if (abonentServiceGuid != other.abonentServiceGuid) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + source
        result = 31 * result + (abonentServiceGuid?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "InvoiceState(id=${id}, source=${source}, abonentServiceGuid=${abonentServiceGuid})"
    }


}
