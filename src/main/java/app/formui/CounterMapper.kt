/*
 * Turns remote counter and abonent-service records into the meter models the form UI shows.
 * toAccount checks the service's required fields, maps its counters through toMeters (which calls
 * toMeter for each one) and wraps them in one MeterGroup keyed by the service guid. toHistoryItem
 * later searches MetersItem lists built this way for a history record's meter and group. A counter
 * that fails to map is dropped, while a failing service surfaces as NotFoundException.
 */
package app.formui

import app.serializers.GxAddressFine
import meters.MeterItemCompanion
import app.upload.NotFoundException
import meters.MeterGroup
import meters.MeterHistoryItem
import meters.MeterItem
import meters.MeterItemAction
import meters.MetersItem
import ru.sellenex.kmp.rpc.rpcmobile.AbonentService
import ru.sellenex.kmp.rpc.rpcmobile.Counter
import ru.sellenex.kmp.rpc.rpcmobile.CounterHistoryItem
import app.serialization2.CLocalDate
import app.util2.ErrorMessages.rootMessage as errorMessage
import app.util2.randomId

fun Counter.toMeter(groupId: String): MeterItem {
    val action = this.action?.let {
        MeterItemAction(actionId = it.id, invoiceId = it.invoiceId, name = this.action?.name ?: "")
    }
    val measure = this.measure
    val currentValue = this.current
    val prevValue = this.prev

    val id = requireNotNull(this.id.toString()) { "counter.id is null" }
    // A counter with no imageUrl gets an icon name chosen by counterType, with the default name
    // for any type outside 1 to 7, plus the .svg suffix.
    val image = this.imageUrl
        ?: ("https://static.service.example/meters/" + when (this.counterType) {
            1 -> "ic_gas__"
            2 -> "ic_water__"
            3 -> "ic_hot_water__"
            4 -> "ic_hot_water_heating__"
            5 -> "ic_heating__"
            6 -> "ic_electric__"
            7 -> "ic_watering__"
            else -> "ic_default__"
        } + ".svg")

    val lastSendDate: String = this.sendDate
        ?.let {
            // timeParser is used when the send date falls in the current month, zoneParser otherwise.
            // A missing send date shows the placeholder text.
            val curDate = CLocalDate.now()
            // Both the year and the month of the send date, read with toLocalDate(true), must
            // match today's, so the same month of an earlier year still takes zoneParser.
            if (curDate.year == it.toLocalDate(true).year && curDate.monthValue == it.toLocalDate(true).monthValue) {
                CLocalDate.timeParser.format(it.toLocalDate(false))
            } else {
                CLocalDate.zoneParser.format(it.toLocalDate(false))
            }
        }
        ?: "нет данных"
    val placement = this.place

    val canReading = this.canReading
    // Empty texts are skipped before joining, so billing "A" with an empty warning gives "A", and
    // two empty or null texts give null rather than an empty string.
    val message: String? = listOfNotNull(
        this.billingMessage?.takeIf { it.isNotEmpty() },
        this.warningMessage?.takeIf { it.isNotEmpty() }
    ).joinToString(separator = "\n").takeIf { it.isNotEmpty() }

    // A begin of 0 or below and an end of 32 or more mean no bound; begin 5 and end 25 give "с 5
    // по 25", and when neither bound applies the fixed fallback text is used.
    val period = listOfNotNull(
        if (this.readingPeriodBegin > 0) "с ${this.readingPeriodBegin}" else null,
        if (this.readingPeriodEnd < 32) "по ${this.readingPeriodEnd}" else null,
    ).joinToString(" ").takeIf { it.isNotEmpty() }
        ?: "не ограничен"

    val canReadingText = "Период передачи показаний $period"

    val verificationDate: String? = this.verificationDate
        ?.let {
            CLocalDate.timeParser.format(it.toLocalDate(false))
        }

    val decimalPoint = this.decimalPoint
    val bitCounter = this.bitCounter
    // Without a maximum from the service, the limit is computed from the bit count and the decimal
    // point.
    val maxConsum = this.maxConsum ?: MeterItemCompanion.scaledHalfValue(bitCounter, decimalPoint)
    val maxRecognitionConsum = this.maxRecognitionConsum
    val needRoundReading = this.needRoundReading
    val allowedMeterRecognition = this.allowedMeterRecognition

    return MeterItem(
        id, groupId = groupId, imageUrl = image,
        currentValue = currentValue, prevValue = prevValue,
        maxConsum = maxConsum,
        maxRecognizedConsum = maxRecognitionConsum,
        sendDateTextShort = lastSendDate,
        place = placement,
        enabled = canReading, billingAndWarningMessage = message,
        period = period, periodMessage = canReadingText,
        verificationTextShort = verificationDate,
        verificationExceeded = this.needExpireWarn,
        measure = measure,
        action = action,
        point = decimalPoint,
        bits = bitCounter,
        needRoundReading = needRoundReading,
        allowedMeterRecognition = allowedMeterRecognition
    )
}

/**
 * Returns null when the counter or its group is missing from allMeters, but throws
 * NotFoundException when the matched record lacks a name, date, indication or consumption.
 */
fun CounterHistoryItem.toHistoryItem(
    allMeters: List<MetersItem>
): MeterHistoryItem? {
    val meters = ArrayList<MeterItem>()
    allMeters.forEach { meters.addAll(it.meters.list) }
    val meterItem = meters.firstOrNull { meter ->
        meter.id == this.counterId?.toString()
    } ?: return null
    val groupItem = allMeters.firstOrNull { it.groupId == meterItem.groupId }
        ?: return null
    val historyItemTitle = this.name
        ?: throw NotFoundException("name is null")
    val dateItem = this.dateItem?.toLocalDate(false)
        ?.let { CLocalDate.nanoParser.format(it) }
        ?: throw NotFoundException("dateItem is null")
    val indication = this.indication
        ?: throw NotFoundException("indication is null")
    // The raw dateItem is kept as sendDate, while the dateItem value above is its nanoParser text.
    val sendDate = this.dateItem
        ?: throw NotFoundException("dateItem is null")
    val consum = this.consum
        ?: throw NotFoundException("consum is null")

    val comment = this.warning?.takeIf { it.isNotEmpty() }
    val historyItem = MeterHistoryItem(
        meterItem, groupItem, historyItemTitle, dateItem,
        indication, sendDate, consum, comment
    )
    return historyItem
}

/**
 * Maps each counter on its own, so one that throws is left out and the rest still map; an empty
 * input gives an empty list.
 */
fun toMeters(
    list: List<Counter>,
    abonentService: AbonentService
): ArrayList<MeterItem> {
    val array = ArrayList<MeterItem>()
    list.forEach { counter ->
        runCatching {
            // When the service has no guid, randomId() runs again for each counter, so those
            // meters get different group ids.
            val groupId = abonentService.guid ?: randomId()
            counter.toMeter(groupId = groupId)
        }.getOrNull()?.let {
            array.add(it)
        }
    }
    return array
}

fun AbonentService.toAccount(message: String): MetersItem {

    // Every required-field check throws inside runCatching, so all failures reach the handling
    // after the block.
    val result = runCatching {
        val groupId = this.guid
            ?: throw MappingException("abonentService.guid is null")

        val invoiceId = this.invoiceId
            ?: throw MappingException("abonentService.invoiceId is null")
        val serviceName = this.serviceName
            ?: throw MappingException("abonentService.serviceName is null")
        val orgName = this.serviceProvider?.name
            ?: throw MappingException("abonentService.serviceProvider is null")

        val address = this.abonent?.address
            ?.let { abonentServiceAddress ->
                abonentServiceAddress.addressFine?.let {
                    // Only non-null building and apartment are joined, so building "12" and
                    // apartment "5" give "12, 5"; the city becomes the description.
                    val line = listOfNotNull(
                        it.building,
                        it.apartment,
                    ).joinToString(", ")
                    GxAddressFine(
                        id = abonentServiceAddress.id,
                        name = line,
                        description = it.city,
                        order = abonentServiceAddress.order
                    )
                }
            }
            ?: throw MappingException("abonentService.address is null")
        val account = this.abonent?.account
            ?: throw MappingException("abonentService.account is null")

        // Null entries are dropped and a missing list maps as empty, so the checks below reject
        // it.
        val meterList = this.counters?.filterNotNull() ?: emptyList()

        val mappedMeters = toMeters(meterList, this)
        val meterItem = MeterGroup(
            groupId = groupId, listId = randomId(),
            list = mappedMeters
        )

        // These checks run after mapping: the first fails when no non-null counters came in, the
        // second when every counter failed in toMeters.
        if (this.counters?.filterNotNull().isNullOrEmpty()) {
            throw IllegalArgumentException("abonentService.counters is null or empty ")
        }
        if (mappedMeters.isEmpty()) {
            throw IllegalArgumentException("abonentService.counters to meters is empty ")
        }

        MetersItem(
            groupId, invoiceId, serviceName, orgName, address, account, meterItem
        )
    }

    val item = result.getOrNull()
    val error = result.exceptionOrNull()
    // Any failure becomes NotFoundException carrying message, with the caught error attached as
    // cause when there is one.
    if (item == null) {
        if (error == null) {
            throw NotFoundException(message ?: "Статус неизвестен")
        }
        throw NotFoundException(message ?: errorMessage(error), error)
    }
    return item
}
