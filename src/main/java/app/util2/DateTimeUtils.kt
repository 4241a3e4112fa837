package app.util2

import android.database.sqlite.SQLiteDatabase
import app.ui.state.MultiTypeWrapper
import database.DatabaseHelper
import datetime.AdapterRegistryHolder
import datetime.TimeZoneHolder
import datetime.UtcOffset
import errors.AppException
import java.time.DateTimeException
import java.time.LocalDateTime
import kotlin.time.Instant
import kotlin.time.toJavaInstant
import kotlin.time.toKotlinInstant

object DateTimeUtils {

    fun getOrCreateDb(refHolder: MultiTypeWrapper, sqLiteDatabase: SQLiteDatabase): DatabaseHelper {
        // The delegate must be a DatabaseHelper or null, or the cast throws.
        val db = refHolder.delegate as DatabaseHelper?
        val database = db.takeIf { it != null && it.database == sqLiteDatabase } ?: run {
            val createdDb = DatabaseHelper(sqLiteDatabase)
            refHolder.delegate = createdDb
            createdDb
        }
        return database
    }

    fun getOffsetAt(timeZone: TimeZoneHolder, instant: kotlin.time.Instant): UtcOffset {
        val javaInstant = instant.toJavaInstant()
        // The offset comes from the zone rules at that instant, so daylight-saving changes are
        // reflected.
        val offset = timeZone.zoneId.rules.getOffset(javaInstant)
        return UtcOffset(offset)
    }

    fun AdapterRegistryHolder.toInstantInZone(timeZone: TimeZoneHolder): kotlin.time.Instant {
        // atZone resolves a gap by moving forward by the gap length and takes the earlier offset
        // in an overlap.
        val zonedDateTime = this.dateTime.atZone(timeZone.zoneId)
        val javaInstant = zonedDateTime.toInstant()
        return javaInstant.toKotlinInstant()
    }

    fun kotlin.time.Instant.toLocalDateTimeIn(timeZone: TimeZoneHolder): AdapterRegistryHolder = try {
        val localDateTime = LocalDateTime.ofInstant(this.toJavaInstant(), timeZone.zoneId)
        AdapterRegistryHolder(localDateTime)
    } catch (e: DateTimeException) {
        // Instants outside LocalDateTime's range surface as AppException code 5.
        throw AppException(5, e)
    }
}
