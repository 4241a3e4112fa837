/*
 * An invoice line whose equals, hashCode and toString cover its eight constructor properties plus
 * financeByDemandError. Both value and financeByDemandError can be reassigned and both feed equals
 * and hashCode, so an item's hash changes whenever either changes.
 */
package app.gx.model

class GxInvoiceItem (val abonentServiceGuid: String, val orderId: String, val name: String, val invoiceName: String, val desc: String, var value: Map<Any, Any>?, val financeByDemand: Boolean, val periods: List<Any>) {
    /**
     * Null until set. It is not a constructor parameter, yet it takes part in equals, hashCode and
     * toString.
     */
    var financeByDemandError: Throwable? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else if (other !is GxInvoiceItem) {
            return false
        } else if (abonentServiceGuid != other.abonentServiceGuid) {
            return false
        } else if (orderId != other.orderId) {
            return false
        } else if (name != other.name) {
            return false
        } else if (invoiceName != other.invoiceName) {
            return false
        } else if (desc != other.desc) {
            return false
        } else if (value != other.value) {
            return false
        } else if (financeByDemand != other.financeByDemand) {
            return false
        } else if (financeByDemandError != other.financeByDemandError) {
            return false
        } else {
            return periods == other.periods
        }
    }

    override fun hashCode(): Int {
        var result = abonentServiceGuid.hashCode()
        result = result * 31 + orderId.hashCode()
        result = result * 31 + name.hashCode()
        result = result * 31 + invoiceName.hashCode()
        result = result * 31 + desc.hashCode()
        // A null value or a null error adds 0 before the next times-31 step.
        result = result * 31 + (value?.hashCode() ?: 0)
        result = result * 31 + financeByDemand.hashCode()
        result = result * 31 + (financeByDemandError?.hashCode() ?: 0)
        return result * 31 + periods.hashCode()
    }

    override fun toString(): String {
        return "GxInvoiceItem(abonentServiceGuid=$abonentServiceGuid, orderId=$orderId, name=$name, invoiceName=$invoiceName, desc=$desc, value=$value, financeByDemand=$financeByDemand, financeByDemandError=$financeByDemandError, periods=$periods)"
    }
}
