/*
 * Holds an action tied to an invoice as three required strings and gives it value semantics: two
 * instances are equal, and hash alike, only when all three strings match.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package meters

import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.throwMissingFieldException

@Serializable
class MeterItemAction(val actionId: String, val invoiceId: String, val name: String) {

    // Constructor used by the serializer; bits of seen0 mark decoded fields, all three are required
    constructor(seen0: Int, actionId: String?, invoiceId: String?, name: String?) : this(
            kotlin.run {
                // The mask check runs before any !!, so a missing field raises the serializer's
                // missing-field error instead of a null error; for example seen0 = 5 lacks the 2
                // bit (invoiceId) and throws here.
                if (7 != (seen0 and 7)) throwMissingFieldException(seen0, 7, MeterItemAction.serializer().descriptor)
                actionId!!
            },
            invoiceId!!,
            name!!
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MeterItemAction) return false

        if (actionId != other.actionId) return false
        if (invoiceId != other.invoiceId) return false
        if (name != other.name) return false

        return true
    }

    /**
     * Folds the three hashes as ((actionId * 31 + invoiceId) * 31) + name; with hashes 1, 2 and 3
     * that gives 31, then 1023, then 1026.
     */
    override fun hashCode(): Int {
        val m = actionId.hashCode() * 31
        val h = (m + this.invoiceId.hashCode()) * 31
        return this.name.hashCode() + h
    }

    override fun toString(): String = "MeterItemAction(actionId=$actionId, invoiceId=$invoiceId, name=$name)"

    companion object
}
