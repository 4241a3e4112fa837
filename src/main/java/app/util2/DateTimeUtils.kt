/*
 * Converts between kotlin.time instants and kotlinx-datetime local date-times through java.time,
 * and gets a zone's UTC offset at an instant. It also reuses one framework SQLite wrapper across
 * calls by keeping it in a Ref holder. The file-level suppressions give access to members such as
 * value, zoneId and isDelegate, which are not public.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_PARAMETER_TYPE")
@file:OptIn(kotlin.time.ExperimentalTime::class)

package app.util2

import android.database.sqlite.SQLiteDatabase
import kotlin.jvm.internal.Ref
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase as DatabaseHelper
import kotlinx.datetime.LocalDateTime as AdapterRegistryHolder
import kotlinx.datetime.TimeZone as TimeZoneHolder
import kotlinx.datetime.UtcOffset
import kotlinx.datetime.DateTimeArithmeticException
import java.time.DateTimeException
import java.time.LocalDateTime
import kotlin.time.Instant
import kotlin.time.toJavaInstant
import kotlin.time.toKotlinInstant

object DateTimeUtils {

    /**
     * Reuses the held wrapper only when it wraps this same database. Otherwise it builds a new
     * wrapper and stores it in the holder, so passing a different database replaces the old
     * wrapper.
     */
    fun getOrCreateDb(refHolder: Ref.ObjectRef<DatabaseHelper?>, sqLiteDatabase: SQLiteDatabase): DatabaseHelper {
        // The holder keeps the last wrapper made, or null.
        val db = refHolder.element
        val database = db.takeIf { it != null && it.isDelegate(sqLiteDatabase) } ?: run {
            val createdDb = DatabaseHelper(sqLiteDatabase)
            refHolder.element = createdDb
            createdDb
        }
        return database
    }

    /**
     * The offset comes from the zone's rules at that instant, so a zone with daylight saving gives
     * different offsets for summer and winter instants.
     */
    fun getOffsetAt(timeZone: TimeZoneHolder, instant: kotlin.time.Instant): UtcOffset {
        val javaInstant = instant.toJavaInstant()
        val offset = timeZone.zoneId.rules.getOffset(javaInstant)
        return UtcOffset(offset)
    }

    /**
     * Under java.time's atZone rules, a local time inside a spring-forward gap moves later by the
     * gap's length, and a time inside an overlap takes the earlier offset.
     */
    fun AdapterRegistryHolder.toInstantInZone(timeZone: TimeZoneHolder): kotlin.time.Instant {
        val zonedDateTime = this.value.atZone(timeZone.zoneId)
        val javaInstant = zonedDateTime.toInstant()
        return javaInstant.toKotlinInstant()
    }

    /**
     * This is not always the inverse of toInstantInZone: a local time that fell inside a gap comes
     * back shifted.
     */
    fun kotlin.time.Instant.toLocalDateTimeIn(timeZone: TimeZoneHolder): AdapterRegistryHolder = try {
        val localDateTime = LocalDateTime.ofInstant(this.toJavaInstant(), timeZone.zoneId)
        AdapterRegistryHolder(localDateTime)
    } catch (e: DateTimeException) {
        // Instants outside LocalDateTime's range surface as DateTimeArithmeticException.
        throw DateTimeArithmeticException(e)
    }
}
