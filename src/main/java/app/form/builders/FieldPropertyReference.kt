/*
 * One property-reference class reads and writes many different properties, choosing the target by
 * caseId. The secondary constructor derives the reflection owner, name and getter signature from
 * caseId, while get and set cast the receiver to the type that case expects and touch the matching
 * field. The same caseId drives the metadata helpers, get and set. The receiver must have the type
 * for that case or the cast throws ClassCastException.
 */
package app.form.builders

import settings.FlagHolder
import kotlin.jvm.internal.MutablePropertyReference0Impl

/** Mutable property reference whose target field is selected by [caseId]. */
class FieldPropertyReference(
    flags: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    @JvmField val caseId: Int,
) : MutablePropertyReference0Impl(receiver, owner, name, signature, flags) {

    /**
     * Flags are fixed at 0 here; ids with no metadata branch of their own report ParsedDate's day.
     */
    constructor(receiver: Any?, caseId: Int) : this(
        0,
        receiver,
        ownerOf(caseId),
        nameOf(caseId),
        signatureOf(caseId),
        caseId
    )

    /**
     * Cases 0 and 1 both read day, and case 6 reads monthNumber of the nested yearMonth; any id
     * above 13 treats the receiver as a Compose MutableState.
     */
    override fun get(): Any? {
        return when (caseId) {
            0, 1 -> (receiver as ParsedDate).day
            2 -> (receiver as ParsedDate).dayOfYear
            3 -> (receiver as DirectoryResolver).hour
            4 -> (receiver as DirectoryResolver).hourOfAmPm
            5 -> (receiver as DirectoryResolver).minute
            6 -> (receiver as ParsedDate).yearMonth.monthNumber
            7 -> (receiver as CacheBackend).offsetHours
            8 -> (receiver as CacheBackend).offsetMinutesOfHour
            9 -> (receiver as CacheBackend).offsetSecondsOfMinute
            10 -> (receiver as DirectoryResolver).second
            11 -> (receiver as h4.x_2).getLayoutDirection_2()
            12 -> (receiver as m3.l).l
            13 -> (receiver as FlagHolder).flag
            else -> (receiver as androidx.compose.runtime.MutableState).getValue()
        }
    }

    /**
     * Integer cases accept null because value is cast to Int?; case 13 takes Boolean?, and the
     * default case passes value to MutableState without a cast.
     */
    override fun set(value: Any?) {
        when (caseId) {
            0, 1 -> (receiver as ParsedDate).day = value as Int?
            2 -> (receiver as ParsedDate).dayOfYear = value as Int?
            3 -> (receiver as DirectoryResolver).hour = value as Int?
            4 -> (receiver as DirectoryResolver).hourOfAmPm = value as Int?
            5 -> (receiver as DirectoryResolver).minute = value as Int?
            6 -> (receiver as ParsedDate).yearMonth.monthNumber = value as Int?
            7 -> (receiver as CacheBackend).offsetHours = value as Int?
            8 -> (receiver as CacheBackend).offsetMinutesOfHour = value as Int?
            9 -> (receiver as CacheBackend).offsetSecondsOfMinute = value as Int?
            10 -> (receiver as DirectoryResolver).second = value as Int?
            11 -> h4.x_2.h(receiver as h4.x_2, value as d5.m_2)
            12 -> (receiver as m3.l).g(value as m3.x_2)
            13 -> (receiver as FlagHolder).flag = value as Boolean?
            else -> (receiver as androidx.compose.runtime.MutableState).setValue(value)
        }
    }

    companion object {
        /**
         * Only ids 1 to 10 and 14 have their own metadata; for example caseId 12 falls to the else
         * branch and reports ParsedDate as owner.
         */
        private fun ownerOf(caseId: Int): Class<*> = when (caseId) {
            1, 2, 6 -> ParsedDate::class.java
            3, 4, 5, 10 -> DirectoryResolver::class.java
            7, 8, 9 -> CacheBackend::class.java
            14 -> androidx.compose.runtime.MutableState::class.java
            else -> ParsedDate::class.java
        }

        private fun nameOf(caseId: Int): String = when (caseId) {
            1 -> "day"
            2 -> "dayOfYear"
            3 -> "hour"
            4 -> "hourOfAmPm"
            5 -> "minute"
            6 -> "monthNumber"
            7 -> "offsetHours"
            8 -> "offsetMinutesOfHour"
            9 -> "offsetSecondsOfMinute"
            10 -> "second"
            14 -> "value"
            else -> "day"
        }

        /**
         * Signatures are JVM getter descriptors; the integer properties return a boxed Integer,
         * which lets them carry null.
         */
        private fun signatureOf(caseId: Int): String = when (caseId) {
            1 -> "getDay()Ljava/lang/Integer;"
            2 -> "getDayOfYear()Ljava/lang/Integer;"
            3 -> "getHour()Ljava/lang/Integer;"
            4 -> "getHourOfAmPm()Ljava/lang/Integer;"
            5 -> "getMinute()Ljava/lang/Integer;"
            6 -> "getMonthNumber()Ljava/lang/Integer;"
            7 -> "getOffsetHours()Ljava/lang/Integer;"
            8 -> "getOffsetMinutesOfHour()Ljava/lang/Integer;"
            9 -> "getOffsetSecondsOfMinute()Ljava/lang/Integer;"
            10 -> "getSecond()Ljava/lang/Integer;"
            14 -> "getValue()Ljava/lang/Object;"
            else -> "getDay()Ljava/lang/Integer;"
        }
    }
}
