/*
 * One function object stands in for many small lambdas, each picked by caseId and shaped by a
 * single Boolean flag. The cases cover UTC offset formatting, form line and action setup, numeric
 * string parsing, sign selection, and calls to the chat, history and pagination repository
 * helpers. The argument is cast to whatever the chosen case expects, so a wrong type throws
 * ClassCastException.
 */
package app.form.builders

import app.checkout.form.FormLambda as ActionInit
import com.fensanix.sdk.model.repository.StateRepository
import com.fensanix.sdk.model.repository.chat.ChatState
import com.fensanix.sdk.model.repository.chat.ChatStateRepositoryImpl
import com.fensanix.sdk.model.repository.history.HistoryRepositoryImpl
import com.fensanix.sdk.model.repository.history.HistoryState
import com.fensanix.sdk.model.repository.pagination.PaginationRepositoryImpl
import com.fensanix.sdk.model.repository.pagination.PaginationState
import io.ktor.client.plugins.auth.providers.BasicAuthProvider
import io.ktor.client.request.HttpRequestBuilder
import util.FormatDsl
import ru.sellenex.api.form.GxActionFilling
import ru.sellenex.api.form.GxActionStyle
import ru.sellenex.api.form.GxLineStyle
import ru.sellenex.api.form.dsl.GxFormContainerScope
import ru.sellenex.api.form.dsl.GxFormFieldActionScope
import kotlinx.datetime.format.DateTimeFormatBuilder

class FlagLambda(
    @JvmField val flag: Boolean,
    @JvmField val caseId: Int
) : (Any?) -> Any? {

    override fun invoke(p: Any?): Any? {
        when (caseId) {
            0 -> {
                // The colon separator is appended only when flag is set, before the
                // seconds-of-minute part of the offset.
                val verif = p as DateTimeFormatBuilder.WithUtcOffset
                if (flag) {
                    FormatDsl.appendChar(verif, ':')
                }
                verif.offsetSecondsOfMinute()
                return Unit
            }
            // Returns the flag unchanged; the argument is only cast, which serves as a type check.
            1 -> return flag.also { p as HttpRequestBuilder }
            2 -> return CookieKt.c(flag, p as Pair<*, *>)
            3 -> {
                // A parsable string yields its integer; otherwise flag picks the fallback, so
                // "abc" gives 120 with flag true and null with flag false.
                val elements = p as String
                return elements.toIntOrNull() ?: if (flag) 120 else null
            }
            4 -> {
                // The first action is always added and the second only when flag is true, so the
                // line shows one or two actions.
                val line = p as GxFormContainerScope.LineScope
                line.setStyle(GxLineStyle.CENTERED)
                line.action("") {
                    ActionInit(5)(this)
                }
                if (flag) {
                    line.action("") {
                        ActionInit(6)(this)
                    }
                }
                return Unit
            }
            5 -> {
                val action = p as GxFormFieldActionScope.Action
                action.setActionStyle(GxActionStyle.CIRCLE)
                action.setActionFilling(GxActionFilling.OUTLINED)
                action.setIcon("BookmarkAdd")
                action.setEnabled(flag)
                action.setId("ACTION_TEMPLATE")
                return Unit
            }
            // True keeps the sign and false negates it, so 5 becomes -5.
            6 -> return if (flag) p as Int else -(p as Int)
            7 -> return if (flag) p as Int else -(p as Int)
            8 -> return ChatStateRepositoryImpl.i(flag, p as ChatState)
            9 -> {
                val action = p as StateRepository.Action
                return ChatStateRepositoryImpl.l(flag, action)
            }
            10 -> return HistoryRepositoryImpl.m(flag, p as HistoryState)
            11 -> return HistoryRepositoryImpl.s(flag, p as HistoryState)
            12 -> {
                val action = p as StateRepository.Action
                return HistoryRepositoryImpl.q(flag, action)
            }
            13 -> return PaginationRepositoryImpl.i(flag, p as PaginationState)
            14 -> return PaginationRepositoryImpl.g(flag, p as PaginationState)
            15 -> return PaginationRepositoryImpl.q(flag, p as PaginationState)
            else -> {
                val action = p as StateRepository.Action
                return PaginationRepositoryImpl.k(flag, action)
            }
        }
    }
}
