package app.date

import app.dispatch.FallbackIterator
import app.messaging.BaseViewHolder
import app.serialization2.CLocalDateTime
import app.serialization2.systemTimeZone
import app.util2.DateTimeUtils
import datetime.SystemZoneProvider
import datetime.TimeZoneHolder
import datetime.UtcOffset
import request.MeterItem
import request.StorageErrorLambda
import java.util.Date
import kotlin.time.Instant
import kotlin.time.toKotlinInstant

abstract class TimeUtils : ActionContinuation {


    companion object {
        fun newRequest(
            storageError: StorageErrorLambda,
            uploadCards: MeterItem,
            connectionSettings: String? = null,
            hexUtils: BaseViewHolder? = null
        ) = FallbackIterator(storageError, uploadCards, connectionSettings, hexUtils)


        /**
         * Reads the wall-clock fields at a single UTC offset, chosen by whether a time zone is
         * attached.
         */
        fun toDate(j: CLocalDateTime): Date {
            val timeZone = j.timeZone
            return if (timeZone != null) {
                // The offset comes from the system zone, taken at the instant the local time
                // denotes in its own zone.
                DateTimeUtils.getOffsetAt(
                    SystemZoneProvider.current(),
                    DateTimeUtils.toInstantInZone(j.local, timeZone)
                ).zoneOffset.run {
                    Date(j.local.localDateTime.toInstant(this).toKotlinInstant().toEpochMilliseconds())
                }
            } else {
                val zone: TimeZoneHolder = SystemZoneProvider.current()
                val systemZone = systemTimeZone
                // Without a zone, the system zone's offset at epoch second 0 is applied to every
                // value.
                val offset: UtcOffset = DateTimeUtils.getOffsetAt(zone, Instant.fromEpochSeconds(0L))
                Date(j.local.localDateTime.toInstant(offset.zoneOffset).toKotlinInstant().toEpochMilliseconds())
            }
        }
    }
}
