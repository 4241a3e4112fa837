/*
 * Holds one abonent service record as a mutable data class that kotlinx.serialization can encode
 * and decode. All twenty properties are nullable, so any of them may be absent, and the
 * no-argument constructor builds an instance with each of them null so fields can be assigned
 * afterwards.
 */
package ru.sellenex.kmp.rpc.rpcmobile

import kotlinx.serialization.Serializable
import money.Money

/**
 * The serializer is generated from the primary constructor's properties, and the elements inside
 * counters, allowedAgents and needInfo may themselves be null.
 */
@Serializable
data class AbonentService(var finances: Finances?,
                          var abonent: Abonent?,
                          var counters: List<Counter?>?,
                          var serviceProvider: ServiceProvider?,
                          var guid : String?,
                          var orderNum: Int?,
                          var financesOnDemand: Boolean?,
                          var apxType : ApxType?,
                          var formMessage : String?,
                          var message : String?,
                          var allowedAgents : List<Int?>?,
                          var abonentServiceType: Int?,
                          var unprovenPayment: Money?,
                          var serviceName: String?,
                          var hasCommission: Boolean?,
                          var needInfo: List<String?>?,
                          var invoiceId:String?,
                          var parentInvoiceId: String?,
                          var offer: String?,
                          var disableMessage: String?
) {
    /**
     * Passes null for all twenty parameters by position, so adding or removing a property means
     * changing this argument list to match.
     */
    constructor() : this(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
        null, null, null, null, null)
}
