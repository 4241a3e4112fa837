/*
 * Holds two static helpers: one builds a FallbackIterator from a storage error lambda, a meter
 * item and two optional values, and one turns a CLocalDateTime into a java.util.Date using the
 * system time zone's offset.
 */
package app.date

import app.dispatch.FallbackIterator
import app.messaging.BaseViewHolder
import app.serialization2.CLocalDateTime
import app.serialization2.systemTimeZone
import java.time.ZoneId
import java.time.ZoneOffset
import request.MeterItem
import request.StorageErrorLambda
import java.util.Date

abstract class TimeUtils : ActionContinuation {


    companion object {
        /**
         * The null defaults let callers pass only the storage error and the meter item.
         */
        fun newRequest(
            storageError: StorageErrorLambda,
            uploadCards: MeterItem,
            connectionSettings: String? = null,
            hexUtils: BaseViewHolder? = null
        ) = FallbackIterator(storageError, uploadCards, connectionSettings, hexUtils)


        fun toDate(j: CLocalDateTime): Date {
            val timeZone = j.timeZone
            return if (timeZone != null) {
                // The given zone only fixes the instant at which the system zone's offset is read,
                // and the wall-clock time is then placed at that system offset. Example: 12:00
                // with a zone of +03:00 and a system zone of +01:00 gives the instant 09:00Z; the
                // system offset there is +01:00, so the Date holds 11:00Z.
                systemTimeZone.rules.getOffset(
                    j.local.localDateTime.atZone(timeZone).toInstant()
                ).run {
                    Date(j.local.localDateTime.toInstant(this).toEpochMilli())
                }
            } else {
                val zone: ZoneId = systemTimeZone
                val systemZone = systemTimeZone
                // Without a zone, the system zone's offset in force at the local date-time is
                // applied.
                val offset: ZoneOffset = zone.rules.getOffset(j.local.localDateTime)
                Date(j.local.localDateTime.toInstant(offset).toEpochMilli())
            }
        }
    }
}
