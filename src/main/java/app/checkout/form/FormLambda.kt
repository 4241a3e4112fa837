package app.checkout.form

import app.cbor.CborBuilder
import dateformat.ErrorState
import dateformat.Filterable
import dateformat.FormFieldGroups
import app.form.builders.Movable
import app.form.builders.Navigable
import dateformat.YearBound
import app.form.builders.ZonedDateFormatBuilder
import dateformat.applyPattern
import datenames.NameStyle
import filters.DateRangeFilter
import formatting.appendChar
import app.network2.NetworkState
import results.ResultLevel
import ru.sellenex.api.form.GxActionFilling
import ru.sellenex.api.form.GxActionStyle
import ru.sellenex.api.form.GxActionType
import ru.sellenex.api.form.GxLineStyle
import ru.sellenex.api.form.dsl.GxFormContainerScope
import ru.sellenex.api.form.dsl.GxFormFieldActionScope
import ru.sellenex.api.form.dsl.GxFormFieldStaticScope
import ru.sellenex.api.form.dsl.GxFormScope

// Each branch is a separate lambda body, selected by [branch].
class FormLambda(
    val branch: Int
) : Function1<Any?, Any?> {

    constructor(owner: Any?, branch: Int) : this(branch)

    /**
     * Each branch casts p1 to the type it expects, so a mismatched argument throws
     * ClassCastException. Branch 0 returns a Long and the others return Unit.
     */
    override fun invoke(p1: Any?): Any {
        when (branch) {
            0 -> {
                // These are the same millisecond timeouts as the debounce selector in
                // NetworkStatusWatcher.watch. UNINITIALIZED maps to 0, so it passes without delay.
                return when (p1 as NetworkState) {
                    NetworkState.UNINITIALIZED -> 0L
                    NetworkState.OFFLINE -> 800L
                    NetworkState.CONNECTING -> 400L
                    NetworkState.ONLINE -> 500L
                }
            }

            1 -> {
                p1 as CborBuilder
                p1.compact = false
                return Unit
            }

            2 -> {
                p1 as GxFormScope.FullScope
                return Unit
            }

            3 -> {
                p1 as GxFormContainerScope.LineScope
                p1.style = GxLineStyle.CENTERED
                p1.action("Сохранить в корзину") {
                    id = "ACTION_TO_CART"
                    actionFilling = GxActionFilling.FILLED
                }
                return Unit
            }

            4 -> {
                p1 as GxFormFieldActionScope.Action
                p1.actionFilling = GxActionFilling.FILLED
                p1.actionType = GxActionType.PAY
                p1.id = "ACTION_AGENT_PAY"
                return Unit
            }

            5 -> {
                p1 as GxFormFieldActionScope.Action
                p1.actionFilling = GxActionFilling.FILLED
                p1.actionType = GxActionType.PAY
                // This uses the same id as branch 4 and differs only in being disabled.
                p1.enabled = false
                p1.id = "ACTION_AGENT_PAY"
                return Unit
            }

            6 -> {
                p1 as GxFormFieldActionScope.Action
                p1.actionStyle = GxActionStyle.CIRCLE
                p1.actionFilling = GxActionFilling.OUTLINED
                p1.icon = "BookmarkAdd"
                p1.enabled = false
                p1.id = "ACTION_TEMPLATE"
                return Unit
            }

            7 -> {
                p1 as GxFormFieldActionScope.Action
                p1.actionFilling = GxActionFilling.FILLED
                p1.actionType = GxActionType.PAY
                p1.id = "ACTION_CALC"
                return Unit
            }

            8 -> {
                p1 as GxFormFieldActionScope.Action
                p1.id = "ACTION_TO_CART"
                p1.actionFilling = GxActionFilling.FILLED
                return Unit
            }

            9 -> {
                p1 as GxFormFieldActionScope.Action
                p1.actionFilling = GxActionFilling.FILLED
                p1.actionType = GxActionType.PAY
                p1.id = "ACTION_DONE"
                return Unit
            }

            10 -> {
                p1 as GxFormFieldActionScope.Action
                p1.actionFilling = GxActionFilling.FILLED
                p1.actionType = GxActionType.PAY
                p1.icon = "Payments"
                p1.id = "ACTION_AGENT_SELECT_SHOW"
                return Unit
            }

            11 -> {
                p1 as GxFormFieldStaticScope.Header
                p1.id = "HEADER_PAY_SUMM_ID"
                return Unit
            }

            12 -> {
                p1 as ResultLevel
                throw NullPointerException()
            }

            13 -> {
                p1 as Movable
                p1.appendDay(FormFieldGroups.ZERO)
                p1.appendChar(' ')
                p1.appendMonthName(NameStyle.ABBREVIATED)
                p1.appendChar(' ')
                p1.appendYear()
                return Unit
            }

            14 -> {
                p1 as Navigable
                // The bracketed fraction makes the milliseconds optional, so input with or without
                // a three-digit fraction is accepted.
                p1.applyPattern("uuuu-MM-dd'T'HH:mm:ss[.SSS]")
                return Unit
            }

            15 -> {
                p1 as Movable
                p1.appendDay(FormFieldGroups.ZERO)
                p1.appendMonthNumber(FormFieldGroups.ZERO)
                p1.appendYear()
                return Unit
            }

            16 -> {
                p1 as Movable
                p1.appendMonthName(NameStyle.FULL)
                // The cast below needs a builder that is both Movable and Filterable; otherwise
                // this branch throws ClassCastException. Only this branch adds a filter.
                p1.appendChar(' ')
                (p1 as Filterable).addFilter(
                    DateRangeFilter(
                        YearBound(1960, false)
                    )
                )
                return Unit
            }

            17 -> {
                p1 as Movable
                p1.appendMonthName(NameStyle.NARROW)
                p1.appendChar(' ')
                p1.appendYear()
                return Unit
            }

            18 -> {
                p1 as Movable
                p1.appendMonthName(NameStyle.NARROW)
                p1.appendChar(' ')
                p1.appendYear()
                // Unlike branch 21, no separator is appended between the year and the day.
                p1.appendDay(FormFieldGroups.ZERO)
                return Unit
            }

            19 -> {
                p1 as Movable
                p1.appendDay(FormFieldGroups.ZERO)
                p1.appendChar('.')
                p1.appendMonthNumber()
                p1.appendChar('.')
                p1.appendYear()
                return Unit
            }

            20 -> {
                p1 as Movable
                p1.appendMonthNumber()
                p1.appendChar('.')
                p1.appendYear()
                return Unit
            }

            21 -> {
                p1 as Movable
                p1.appendMonthName(NameStyle.NARROW)
                p1.appendChar(' ')
                p1.appendYear()
                p1.appendChar(' ')
                p1.appendDay(FormFieldGroups.ZERO)
                return Unit
            }

            22 -> {
                p1 as Movable
                p1.appendYear()
                p1.appendMonthNumber()
                return Unit
            }

            23 -> {
                p1 as Movable
                p1.appendYear()
                p1.appendMonthNumber()
                p1.appendDay(FormFieldGroups.ZERO)
                return Unit
            }

            24 -> {
                p1 as ZonedDateFormatBuilder
                p1.appendDay(FormFieldGroups.ZERO)
                p1.appendChar(' ')
                p1.appendMonthName(NameStyle.ABBREVIATED)
                p1.appendChar(' ')
                p1.appendYear()
                p1.appendChar(' ')
                p1.appendHour()
                p1.appendChar(':')
                p1.appendMinute()
                p1.appendChar(':')
                p1.appendSecond()
                p1.appendChar(' ')
                // The zone is read from ErrorState.formatState each time this branch runs, not
                // fixed when FormLambda is constructed.
                p1.applyZone(ErrorState.formatState.value.zoneId)
                return Unit
            }

            25 -> {
                p1 as Navigable
                p1.appendDay(FormFieldGroups.ZERO)
                p1.appendChar(' ')
                p1.appendMonthName(NameStyle.ABBREVIATED)
                p1.appendChar(' ')
                p1.appendYear()
                p1.appendChar(' ')
                p1.appendHour()
                p1.appendChar(':')
                p1.appendMinute()
                p1.appendChar(':')
                p1.appendSecond()
                // This produces the same layout as branch 24, including the trailing space, but
                // applies no zone.
                p1.appendChar(' ')
                return Unit
            }

            26 -> {
                p1 as Navigable
                p1.appendDay(FormFieldGroups.ZERO)
                // Non-breaking spaces keep day, month and year together when text wraps. The space
                // before the time is an ordinary one, so a wrap can fall there.
                p1.appendChar('\u00A0')
                p1.appendMonthName(NameStyle.ABBREVIATED)
                p1.appendChar('\u00A0')
                p1.appendYear()
                p1.appendChar(' ')
                p1.appendHour()
                p1.appendChar(':')
                p1.appendMinute()
                p1.appendChar(':')
                p1.appendSecond()
                return Unit
            }

            27 -> {
                p1 as Navigable
                // Unlike branch 14, this uses yyyy and has no optional fraction part.
                p1.applyPattern("yyyy-MM-dd'T'HH:mm:ss")
                return Unit
            }

            28 -> {
                p1 as ZonedDateFormatBuilder
                // This differs from the else branch only in the offset width: five x letters here,
                // four there.
                p1.applyPattern("yyyy-MM-dd'T'HH:mm:ssxxxxx")
                return Unit
            }

            else -> {
                // Every branch value not matched above falls here, including negative values and
                // any value above 28.
                p1 as ZonedDateFormatBuilder
                p1.applyPattern("yyyy-MM-dd'T'HH:mm:ssxxxx")
                return Unit
            }
        }
    }
}
