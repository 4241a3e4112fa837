/*
 * Maps an integer kind, fixed at construction, to one single-argument action, so one class can
 * serve wherever a Function1 is expected. Each call casts its argument to the type that kind
 * expects, then either passes it on to a repository, view model or helper, or acts on it directly.
 * The direct actions read a database cursor, log and map a transfer error, set up a list row, open
 * a poll screen, or style a form line. Kind 10 installs a click listener that builds a fresh
 * kind-11 dispatcher, so those two kinds work as a pair. An argument of the wrong type throws
 * ClassCastException.
 */
package app.chat.dispatch

import android.view.View
import app.button.MessageCurrentPoll
import app.button.MessageHelper
import app.button.ScreenState
import app.items.ItemViewHolder
import app.items.RequestToken
import app.upload.UploadFlows
import app.util2.NetworkErrorMapper
import com.telrotec.mobile.R
import com.fensanix.sdk.model.pojo.response.Response
import com.fensanix.sdk.model.repository.StateRepository
import com.fensanix.sdk.model.repository.contacts.ContactFormRepositoryImpl
import com.fensanix.sdk.model.repository.contacts.ContactFormState
import com.fensanix.sdk.model.repository.pending.PendingRepositoryImpl
import com.fensanix.sdk.model.repository.pending.PendingState
import com.fensanix.sdk.model.repository.profile.ProfileRepositoryImpl
import com.fensanix.sdk.model.repository.profile.ProfileState
import com.fensanix.sdk.model.repository.rating.RatingRepositoryImpl
import com.fensanix.sdk.model.repository.rating.RatingState
import com.fensanix.sdk.model.repository.send.SendMessageRepositoryImpl
import com.fensanix.sdk.model.repository.send.SendMessageState
import com.fensanix.sdk.model.repository.typing.TypingRepositoryImpl
import com.fensanix.sdk.model.repository.typing.TypingState
import com.fensanix.sdk.model.storage.SharedStorage
import com.fensanix.sdk.push.RemoteMessageHandler
import com.fensanix.sdk.support.ext.StringKt
import com.fensanix.sdk.ui.chat.items.AgentMessageEntry
import com.fensanix.sdk.ui.chat.items.EventEntry
import com.fensanix.sdk.ui.chat.items.RatingEntry
import com.fensanix.sdk.ui.chat.items.UnsupportedEntry
import com.fensanix.sdk.ui.chat.items.event.EventItemViewModel
import com.fensanix.sdk.ui.chat.items.message.text.agent.AgentTextItemViewModel
import com.fensanix.sdk.ui.chat.items.rate.RateItemViewModel
import com.fensanix.sdk.ui.chat.items.unsupported.UnsupportedItemViewModel
import android.database.Cursor as DbCursor
import org.greenrobot.eventbus.EventBus
import ru.sellenex.api.form.GxLineStyle
import ru.sellenex.api.form.dsl.GxFormContainerScope
import ru.sellenex.kmp.rpc.rpcmobile.Address
import ru.sellenex.kmp.rpc.rpcmobile.Poll

class ActionDispatcher(val kind: Int) : Function1<Any?, Any> {
    /**
     * Kinds 0 to 28 are matched explicitly; every other value, negative ones included, falls to
     * the final branch.
     */
    override fun invoke(arg: Any?): Any = when (kind) {
        // Kinds 0 to 2, 9 and 12 to 28 only cast the argument and pass it on, returning whatever
        // the callee returns.
        0 -> PendingRepositoryImpl.f(arg as PendingState)
        1 -> PendingRepositoryImpl.g(arg as PendingState)
        2 -> PendingRepositoryImpl.i(arg as PendingState)
        3 -> {
            val cursor = arg as DbCursor
            // Advances the cursor by one row and returns true only if that row exists, so the
            // result is a Boolean.
            cursor.moveToNext()
        }
        4 -> {
            val cursor = arg as DbCursor
            // Reads every remaining row from the cursor's current position, taking column 0 as a
            // Long narrowed by toInt. The set collapses duplicates, so rows 5, 5, 7 give {5, 7},
            // and a cursor already past its last row gives an empty set.
            buildSet {
                while (cursor.moveToNext()) {
                    add(cursor.getLong(0).toInt())
                }
            }
        }
        5 -> {
            // The cast only checks that a View was passed; nothing else is done with it and Unit
            // is returned.
            arg as View
            Unit
        }
        // A null nameGar becomes an empty string, so callers always get a String.
        6 -> (arg as Address).nameGar.orEmpty()
        7 -> {
            val thr = arg as Throwable
            // The log prefix tells download failures from upload ones (kind 8 is the upload twin);
            // the result is whatever NetworkErrorMapper returns for the error.
            UploadFlows.logger.error("DOWNLOAD ERROR " + thr, thr)
            NetworkErrorMapper.mapError(thr)
        }
        8 -> {
            val thr = arg as Throwable
            UploadFlows.logger.error("UPLOAD ERROR " + thr, thr)
            NetworkErrorMapper.mapError(thr)
        }
        9 -> ProfileRepositoryImpl.e(arg as ProfileState)
        10 -> {
            val holder = arg as ItemViewHolder
            // Shows the chevron and the description and hides the value, so the row reads as an
            // entry that leads somewhere.
            holder.mSign.setImageResource(R.drawable.ic_chevron_right_black_24dp)
            holder.mSign.visibility = View.VISIBLE
            holder.mValue.visibility = View.GONE
            holder.mDesc.visibility = View.VISIBLE
            // Each click runs a new kind-11 dispatcher on the clicked item.
            holder.itemClickListener = { ActionDispatcher(11).invoke(it) }
            Unit
        }
        11 -> {
            val payload = arg as RequestToken
            // The token's first element is read as a nullable Poll; when it is null, the click
            // does nothing.
            val poll = payload.first as Poll?
            if (poll != null) {
                val pollEvent = MessageCurrentPoll(poll)
                // Comparing against Boolean.TRUE treats a null closed flag as open, so only an
                // explicit true leads to VOTE_CLOSED. Both screens get the same MessageCurrentPoll
                // through the default EventBus.
                if (java.lang.Boolean.TRUE == poll.closed)
                    MessageHelper.navigate(EventBus.getDefault(), ScreenState.VOTE_CLOSED, pollEvent)
                else
                    MessageHelper.navigate(EventBus.getDefault(), ScreenState.VOTE, pollEvent)
            }
            Unit
        }
        12 -> RatingRepositoryImpl.l(arg as RatingState)
        13 -> RatingRepositoryImpl.r(arg as RatingState)
        14 -> ContactFormRepositoryImpl.d(arg as ContactFormState)
        15 -> ContactFormRepositoryImpl.h(arg as ContactFormState)
        16 -> SendMessageRepositoryImpl.j(arg as StateRepository.Action)
        17 -> SendMessageRepositoryImpl.g(arg as SendMessageState)
        18 -> TypingRepositoryImpl.h(arg as TypingState)
        19 -> TypingRepositoryImpl.f(arg as StateRepository.Action)
        20 -> SharedStorage.a(arg as Boolean)
        21 -> RemoteMessageHandler.c(arg as Response)
        22 -> StringKt.a(arg as Byte)
        23 -> EventItemViewModel.a(arg as EventEntry)
        24 -> EventItemViewModel.b(arg as EventEntry)
        25 -> AgentTextItemViewModel.h(arg as AgentMessageEntry)
        26 -> RateItemViewModel.b(arg as RatingEntry)
        27 -> RateItemViewModel.a(arg as RatingState)
        28 -> UnsupportedItemViewModel.a(arg as UnsupportedEntry)
        else -> {
            // Fallback for any unmatched kind: centers the line and gives it a fixed label,
            // returning Unit.
            val line = arg as GxFormContainerScope.LineScope
            line.style = GxLineStyle.CENTERED
            line.label("завершение...")
            Unit
        }
    }
}
