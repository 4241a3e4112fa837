/*
 * Describes one group of meters for an invoice, with service, provider, address and account, and
 * lets callers look up a meter or swap in new reading parameters without changing the instance.
 * updateMeter pairs with MeterItemParams: it finds the meter by the params' id and returns a new
 * MetersItem whose matching meter carries those params.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package meters

import app.serializers.GxAddressFine
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.throwMissingFieldException

@Serializable
data class MetersItem(
        val groupId: String,
        val invoiceId: String,
        val serviceName: String,
        val serviceProvider: String,
        val addressItem: GxAddressFine,
        val account: String,
        val meters: MeterGroup
) {

    // Constructor used by the serializer; bits of seen0 mark decoded fields, all seven are required
    constructor(
            seen0: Int,
            groupId: String?,
            invoiceId: String?,
            serviceName: String?,
            serviceProvider: String?,
            addressItem: GxAddressFine?,
            account: String?,
            meters: MeterGroup?
    ) : this(
            kotlin.run {
                // All seven bits (0x7f) are required; for example a seen0 of 0x5f lacks the 0x20
                // bit, account, and throws before any !! runs.
                if (0x7f != (seen0 and 0x7f)) throwMissingFieldException(seen0, 0x7f, MetersItem.serializer().descriptor)
                groupId!!
            },
            invoiceId!!,
            serviceName!!,
            serviceProvider!!,
            addressItem!!,
            account!!,
            meters!!
    )

    /**
     * Returns the first meter with this id. An unknown id throws NoSuchElementException.
     */
    fun findMeter(id: String): MeterItem {
        val meter = meters.list.find { it.id == id } ?: throw NoSuchElementException("Счетчик $id не найден в группе ${meters.groupId}")
        return meter
    }

    fun updateMeter(params: MeterItemParams): MetersItem {
        val id = params.id
        // The lookup throws the same NoSuchElementException as findMeter before any list is built,
        // so an unknown id leaves nothing half-done.
        val findedItem = meters.list.find { it.id == id } ?: throw NoSuchElementException("Счетчик $id не найден в группе ${meters.groupId}")

        val list = mutableListOf<MeterItem>()
        for (m in meters.list) {
            // Every meter with this id is replaced, not just the first, while findMeter returns
            // only the first; list order is kept.
            if (m.id == id) {
                // The new meter copies all other fields from m and changes only params.
                list.add(MeterItem(
                        id = m.id,
                        groupId = m.groupId,
                        imageUrl = m.imageUrl,
                        currentValue = m.currentValue,
                        prevValue = m.prevValue,
                        maxConsum = m.maxConsum,
                        maxRecognizedConsum = m.maxRecognizedConsum,
                        sendDateTextShort = m.sendDateTextShort,
                        place = m.place,
                        enabled = m.enabled,
                        billingAndWarningMessage = m.billingAndWarningMessage,
                        period = m.period,
                        periodMessage = m.periodMessage,
                        verificationTextShort = m.verificationTextShort,
                        verificationExceeded = m.verificationExceeded,
                        measure = m.measure,
                        action = m.action,
                        point = m.point,
                        bits = m.bits,
                        needRoundReading = m.needRoundReading,
                        allowedMeterRecognition = m.allowedMeterRecognition,
                        params = params
                ))
            } else {
                list.add(m)
            }
        }

        // Both this MetersItem and its group are copied, so the receiver and its old list stay as
        // they were.
        return copy(meters = meters.copy(list = list))
    }

    companion object
}
