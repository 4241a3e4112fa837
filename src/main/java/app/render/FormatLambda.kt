/*
 * Each instance runs one branch, chosen by its variant number, on an untyped argument. A few
 * branches cast the argument and return constants. One maps an Invoice to an address value, and
 * the fallback tests whether a wrapped DOM node is named "item". Most branches add fields to a
 * kotlinx-datetime format builder, building nested sections by creating new FormatLambda instances
 * with other variants cast to builder-receiver lambdas, so those variant numbers refer to each
 * other and must stay in step.
 */
package app.render

import abonent.payment.ExInvoice
import androidx.compose.ui.Modifier
import app.addresses.EmptyAddress
import app.addresses.OrderPartPattern
import app.actions.TypedWrapper as NodeHolder
import app.invoice.Invoice
import app.invoice.address
import app.invoice.kind
import app.xml2.ElementWrapper
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalTime
import kotlinx.datetime.format.DateTimeFormatBuilder
import kotlinx.datetime.format.Padding
import kotlinx.datetime.format.alternativeParsing
import kotlinx.datetime.format.char
import kotlinx.datetime.format.optional
import org.w3c.dom.Node
import ru.sellenex.kmp.rpc.rpcmobile.Address
import ru.sellenex.kmp.rpc.urequest.RAddress

/** A set of single-argument lambdas, selected by [variant]. */
class FormatLambda(private val variant: Int) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(a1: Any?): Any? {
        // An argument of the wrong type for the chosen variant fails with ClassCastException at
        // the casts below.
        when (variant) {
            0 -> {
                // The cast only checks the argument's type; the result is always the Modifier
                // companion.
                a1 as z1.m1_2
                return Modifier
            }
            1 -> {
                a1 as ByteArray
                // Once the cast succeeds this variant always throws, so it never returns a value.
                throw IllegalStateException("Android platform doesn't support SVG format.")
            }
            2 -> {
                return (a1 as ExInvoice).serviceType
            }
            3 -> {
                val invoice = a1 as Invoice
                // Ordinals 0 and 1 build an address from Invoice.address, 2 and 3 map to fixed
                // EmptyAddress values, and any other ordinal throws.
                return when (invoice.kind.ordinal) {
                    0, 1 -> {
                        val value: Address? = invoice.address
                        if (value != null) {
                            val name = value.name
                            // A null address, or a null or empty name, falls through to
                            // EmptyAddress.none.
                            if (name != null && name.length != 0) {
                                // The first RAddress field prefers nameGar and falls back to name.
                                val nameGar = value.nameGar ?: value.name ?: ""
                                val order = value.order
                                val list = ArrayList<String>()
                                val list1 = ArrayList<String>()
                                // Splits the order on commas. A part matched by OrderPartPattern
                                // adds its trimmed group 1 to list1, and adds the trimmed rest,
                                // after the matches are removed, to list if that rest is
                                // non-empty; unmatched parts go to list trimmed. For parts a, b, c
                                // where only b matches, the result is a, rest of b, group of b.
                                // Empty parts from adjacent commas stay as empty entries.
                                for (part in order.split(',')) {
                                    val result = OrderPartPattern.find(part)
                                    if (result != null) {
                                        val rest = OrderPartPattern.replace(part, "").trim()
                                        if (rest.length > 0) {
                                            list.add(rest)
                                        }
                                        list1.add(result.groupValues[1].trim())
                                        continue
                                    }
                                    list.add(part.trim())
                                }
                                // Putting list before list1 moves matched groups to the end while
                                // keeping each list's own order.
                                val s = (list + list1).joinToString(", ")
                                    ?: value.order ?: value.nameGar ?: value.name ?: ""
                                return RAddress(nameGar, s)
                            }
                        }
                        EmptyAddress.none
                    }
                    2 -> EmptyAddress.blank
                    3 -> EmptyAddress.placeholder
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            4 -> {
                a1 as r4.j0_2
                return Unit
            }
            5 -> {
                // Year, month and zero-padded day with no separators, giving the shape YYYYMMDD.
                val section = a1 as DateTimeFormatBuilder.WithDate
                section.year()
                section.monthNumber()
                section.dayOfMonth(Padding.ZERO)
                return Unit
            }
            6 -> {
                // The same fields separated by hyphens, giving the shape YYYY-MM-DD.
                val section = a1 as DateTimeFormatBuilder.WithDate
                section.year()
                section.char('-')
                section.monthNumber()
                section.char('-')
                section.dayOfMonth(Padding.ZERO)
                return Unit
            }
            7 -> {
                // ISO date, then a separator, then ISO time; alternativeParsing formats with the
                // primary 'T' of variant 9 and also accepts the lowercase 't' of variant 8 when
                // parsing.
                val ref = a1 as DateTimeFormatBuilder.WithDateTime
                ref.date(LocalDate.Formats.ISO)
                ref.alternativeParsing(
                    FormatLambda(8) as DateTimeFormatBuilder.WithDateTime.() -> Unit,
                    primaryFormat = FormatLambda(9) as DateTimeFormatBuilder.WithDateTime.() -> Unit
                )
                ref.time(LocalTime.Formats.ISO)
                return Unit
            }
            8 -> {
                (a1 as DateTimeFormatBuilder.WithDateTime).char('t')
                return Unit
            }
            9 -> {
                (a1 as DateTimeFormatBuilder.WithDateTime).char('T')
                return Unit
            }
            10 -> {
                // Hour and minute, then seconds: formatting always uses variant 12, while the
                // empty variant 11 lets parsing accept text that stops after the minutes.
                val ref = a1 as DateTimeFormatBuilder.WithTime
                ref.hour()
                ref.char(':')
                ref.minute()
                ref.alternativeParsing(
                    FormatLambda(11) as DateTimeFormatBuilder.WithTime.() -> Unit,
                    primaryFormat = FormatLambda(12) as DateTimeFormatBuilder.WithTime.() -> Unit
                )
                return Unit
            }
            11 -> {
                // Adds no fields, so as a parsing alternative it matches an empty remainder.
                a1 as DateTimeFormatBuilder.WithTime
                return Unit
            }
            12 -> {
                val ref = a1 as DateTimeFormatBuilder.WithTime
                ref.char(':')
                ref.second()
                // Variant 13 adds the fraction; optional with an empty ifZero leaves it out when
                // formatting a zero fraction and makes it optional when parsing.
                ref.optional("", FormatLambda(13) as DateTimeFormatBuilder.WithTime.() -> Unit)
                return Unit
            }
            13 -> {
                val ref = a1 as DateTimeFormatBuilder.WithTime
                ref.char('.')
                // Writes between one and nine fraction digits.
                ref.secondFraction(1, 9)
                return Unit
            }
            14 -> {
                a1 as DateTimeFormatBuilder
                return Unit
            }
            15 -> {
                val ref = a1 as DateTimeFormatBuilder.WithUtcOffset
                // Offset as ±HH:MM; variant 19 adds :SS only when the offset seconds are non-zero.
                ref.offsetHours()
                ref.char(':')
                ref.offsetMinutesOfHour()
                ref.optional("", FormatLambda(19) as DateTimeFormatBuilder.WithUtcOffset.() -> Unit)
                return Unit
            }
            16 -> {
                (a1 as DateTimeFormatBuilder.WithUtcOffset).char('z')
                return Unit
            }
            17 -> {
                val ref = a1 as DateTimeFormatBuilder.WithUtcOffset
                // Compact offset: hours, then minutes from variant 18 with seconds from variant 20
                // nested inside, all without separators; each optional part is left out when it
                // and its nested part are zero.
                ref.offsetHours()
                ref.optional(format = FormatLambda(18) as DateTimeFormatBuilder.WithUtcOffset.() -> Unit)
                return Unit
            }
            18 -> {
                val ref = a1 as DateTimeFormatBuilder.WithUtcOffset
                ref.offsetMinutesOfHour()
                ref.optional(format = FormatLambda(20) as DateTimeFormatBuilder.WithUtcOffset.() -> Unit)
                return Unit
            }
            19 -> {
                val ref = a1 as DateTimeFormatBuilder.WithUtcOffset
                ref.char(':')
                ref.offsetSecondsOfMinute()
                return Unit
            }
            20 -> {
                (a1 as DateTimeFormatBuilder.WithUtcOffset).offsetSecondsOfMinute()
                return Unit
            }
            21 -> {
                val ref = a1 as DateTimeFormatBuilder.WithUtcOffset
                // Formats through variant 25, which writes a zero offset as "Z" and any other
                // offset in the form of variant 15; parsing also accepts the lowercase "z" of
                // variant 24.
                ref.alternativeParsing(
                    FormatLambda(24) as DateTimeFormatBuilder.WithUtcOffset.() -> Unit,
                    primaryFormat = FormatLambda(25) as DateTimeFormatBuilder.WithUtcOffset.() -> Unit
                )
                return Unit
            }
            22 -> {
                val ref = a1 as DateTimeFormatBuilder.WithUtcOffset
                // Hours and minutes with no separator, both always written.
                ref.offsetHours()
                ref.offsetMinutesOfHour()
                return Unit
            }
            23 -> {
                val ref = a1 as DateTimeFormatBuilder.WithUtcOffset
                // Same as variant 21, but the non-zero form is the compact offset of variant 17.
                ref.alternativeParsing(
                    FormatLambda(26) as DateTimeFormatBuilder.WithUtcOffset.() -> Unit,
                    primaryFormat = FormatLambda(27) as DateTimeFormatBuilder.WithUtcOffset.() -> Unit
                )
                return Unit
            }
            24 -> {
                (a1 as DateTimeFormatBuilder.WithUtcOffset).chars("z")
                return Unit
            }
            25 -> {
                val ref = a1 as DateTimeFormatBuilder.WithUtcOffset
                ref.optional("Z", FormatLambda(15) as DateTimeFormatBuilder.WithUtcOffset.() -> Unit)
                return Unit
            }
            26 -> {
                (a1 as DateTimeFormatBuilder.WithUtcOffset).chars("z")
                return Unit
            }
            27 -> {
                val ref = a1 as DateTimeFormatBuilder.WithUtcOffset
                ref.optional("Z", FormatLambda(17) as DateTimeFormatBuilder.WithUtcOffset.() -> Unit)
                return Unit
            }
            28 -> {
                val section = a1 as DateTimeFormatBuilder.WithDate
                section.year()
                // Year and month only, giving the shape YYYY-MM.
                section.char('-')
                section.monthNumber()
                return Unit
            }
            else -> {
                // The fallback for every other variant returns a Boolean telling whether the
                // node's name is exactly "item"; the wrapper must also be a NodeHolder holding a
                // Node, or the casts throw.
                val wrapper = a1 as ElementWrapper
                return ("item" == ((wrapper as NodeHolder).value as Node).nodeName)
            }
        }
    }
}
