/*
 * Renders a stack of poll messages from a state flow, builds the flat row list for a poll screen,
 * and sends a vote. messageList collects the flow and composes one messageItem per message into a
 * single Box, from last to first, giving each a remembered coroutine scope and a dismiss callback.
 * messageItem picks card colours from the message accent and the body width from the window size,
 * then hands everything to a card whose body is MessageCardContent. buildPollItems is plain list
 * building with no Compose state. saveVote acts only when a context and a session exist, and ties
 * its subscription to the caller's CompositeDisposable.
 */
package app.ui2

import runtime.*
import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.cards.CardManager
import app.dialog2.UiHelper
import io.reactivex.disposables.CompositeDisposable
import app.cards.ActionType
import app.util2.AppComponent
import ru.sellenex.kmp.rpc.rpcmobile.IRpcMobileSync
import errors.ComposeErrors
import foundation.BoxPolicies
import graphics.Colors
import insets.InsetModifiers
import app.items.RequestToken
import app.items.ValueHolder
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import app.compose.lambda.ComposableLambda
import lambda.ComposableLambdas
import material.Cards
import app.ui4.ColorLocal
import androidx.compose.material3.ColorScheme
import node.NodeSetters
import ru.sellenex.app.api.messages.GxMessage
import ru.sellenex.app.api.messages.IAsyncGxMessages
import ru.sellenex.kmp.rpc.rpcmobile.Poll
import ru.sellenex.kmp.rpc.rpcmobile.PollDetails
import androidx.compose.runtime.Composer
import runtime.block
import runtime.Effects
import runtime.RuntimeHelpers
import runtime.Slots
import screen.WindowSize
import androidx.compose.foundation.shape.RoundedCornerShape
import shape.FixedCornerSize
import ui.Alignment
import ui.ComposedModifiers
import ui.EmptyModifier
import androidx.compose.ui.Modifier

object PollMessageViews {
    /**
     * The changed bit groups are, in order, messages (bits 1–3), flow (4–6) and modifier (7–9).
     * When a caller leaves a group at zero, the method compares that argument itself and records 4
     * for changed or 2 for unchanged, shifted into the group.
     */
    @JvmStatic
    fun messageList(messages: IAsyncGxMessages, flow: StateFlow<*>, modifier: Modifier, composer: Composer, changed: Int) {
        composer.startRestartGroup(-1998669730)
        var dirty = if ((changed and 6) == 0) (if (composer.changedInstance(messages)) 4 else 2) or changed else changed
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changedInstance(flow)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or (if (composer.changed(modifier)) 256 else 128)
        }
        // The body is skipped only when every group reports unchanged (0x92) and the low force bit
        // is clear; otherwise everything below runs.
        if (composer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
            // The flow is collected as Compose state, so each emission recomposes this function.
            // The value is then cast to List, and a non-list value fails at that cast.
            val state = RuntimeHelpers.collectAsState(flow, composer, dirty shr 3 and 0xe)
            // An empty list emits no layout node at all. The restart group is closed and a restart
            // block is registered right here, because the normal exit at the end is never reached.
            if ((state.value as List<*>).isEmpty()) {
                val restartScope = composer.endRestartGroup()
                if (restartScope != null) {
                    restartScope.block = MessageListRestart(messages, flow, modifier, changed, 0)
                }
                return
            }
            // The container is a Box aligned top-start without propagated minimum constraints, so
            // the items overlap instead of laying out in sequence.
            val measurePolicy = BoxPolicies.boxPolicy(Alignment.topStart, false)
            val keyHash = composer.compoundKeyHash.hashCode()
            val locals = composer.currentCompositionLocalMap
            val materialized = ComposedModifiers.materialize(modifier, composer)
            val factory = NodeSetters.constructor
            // On recomposition the existing layout node is reused, and one is created only while
            // inserting; the setters below then push the measure policy, locals, key hash and
            // modifier onto that node.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            RuntimeHelpers.updateNode(measurePolicy, NodeSetters.setMeasurePolicy, composer)
            RuntimeHelpers.updateNode(locals, NodeSetters.setLocals, composer)
            val setKeyHash = NodeSetters.setKeyHash
            // The compound key hash is written to the node only on insertion or when it differs
            // from the remembered one.
            if (composer.inserting || composer.rememberedValue() != keyHash) {
                composer.updateRememberedValue(keyHash); composer.apply(keyHash, setKeyHash)
            }
            RuntimeHelpers.updateNode(materialized, NodeSetters.setModifier, composer)
            composer.startReplaceGroup(1982675240)
            // Composed from last to first; the first (up to four) messages are shifted and narrowed by their depth so they look stacked.
            val value = state.value as List<*>
            var index = value.size - 1
            if (index >= 0) {
                while (true) {
                    val next = index - 1
                    val message = value[index] as GxMessage
                    val current = state.value as List<*>
                    // Position is looked up with equals in the current list, so if several
                    // messages are equal, every copy takes the first one's position and depth.
                    var position = current.indexOf(message)
                    // Only the first four positions get a depth. With six messages, position 0
                    // gives depth 3 (offset 9 dp, end padding 24 dp), position 3 gives depth 0,
                    // and positions 4 and 5 also stay at 0.
                    val visible = if (current.size > 4) 4 else current.size
                    val depth: Int
                    if (position < visible) {
                        position++
                        depth = visible - position
                    } else {
                        depth = 0
                    }
                    val itemModifier = EmptyModifier.INSTANCE.fillMaxWidth(1.0f)
                        .offset(y = (depth * 3).dp)
                        .padding(end = (depth * 8).dp)
                    // Each iteration reads its own remember slot, so every message keeps one
                    // composition-bound coroutine scope, created only on first use.
                    var scopeValue = composer.rememberedValue()
                    val empty = Slots.empty
                    if (scopeValue === empty) {
                        scopeValue = Effects.createCompositionScope(EmptyCoroutineContext, composer)
                        composer.updateRememberedValue(scopeValue)
                    }
                    val scope = scopeValue as CoroutineScope
                    // The callback is rebuilt only when the scope, the message source or the
                    // message instance changes, so unrelated recompositions keep the same lambda
                    // instance.
                    val invalid = composer.changedInstance(scope) or composer.changedInstance(messages) or composer.changedInstance(message)
                    var onDismiss = composer.rememberedValue()
                    if (invalid || onDismiss === empty) {
                        onDismiss = androidx.room.a_2(scope, messages, message, 1)
                        composer.updateRememberedValue(onDismiss)
                    }
                    // Shifting dirty left by 3 moves the messages change bits into messageItem's
                    // second group (0x70), so messageItem can skip that comparison; it still
                    // checks its other groups itself.
                    messageItem(message, messages, itemModifier, onDismiss as Function0<*>, composer, dirty shl 3 and 0x70)
                    // The loop runs from the last index down to 0. Later children draw above
                    // earlier ones in a Box, so the first message ends up on top.
                    if (next < 0) {
                        break
                    }
                    index = next
                }
            }
            composer.endReplaceGroup()
            composer.endNode()
        } else {
            composer.skipToGroupEnd()
        }
        // On the normal exit a restart block is registered, so Compose can rerun this function
        // with the same arguments.
        val restartScope = composer.endRestartGroup() ?: return
        restartScope.block = MessageListRestart(messages, flow, modifier, changed, 1)
    }

    /**
     * There are four change groups: message, messages, modifier (bits 7–9) and onDismiss (bits
     * 10–12). The skip test against 0x492 requires all four to be unchanged.
     */
    @JvmStatic
    fun messageItem(message: GxMessage, messages: IAsyncGxMessages, modifier: Modifier, onDismiss: Function0<*>, composer: Composer, changed: Int) {
        composer.startRestartGroup(-1018036228)
        var dirty = if ((changed and 6) == 0) (if (composer.changedInstance(message)) 4 else 2) or changed else changed
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changedInstance(messages)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or (if (composer.changed(modifier)) 256 else 128)
        }
        if ((changed and 0xc00) == 0) {
            dirty = dirty or (if (composer.changedInstance(onDismiss)) 2048 else 1024)
        }
        if (composer.shouldExecute((dirty and 0x493) != 1170, dirty and 1)) {
            val accent = message.accent
            val accentMap = WhenMappings.`$SwitchMap$ru$sellenex$app$api$messages$GxMessageAccent`
            val containerColor: Long
            // The accent goes through a generated ordinal table: cases 1, 2 and 3 choose
            // surfaceVariant, error and tertiary from the current colour scheme, and an ordinal
            // missing from the table throws. Each case has its own replace group, so a change of
            // accent between recompositions swaps groups rather than misaligning slots.
            when (accentMap[accent.ordinal]) {
                1 -> {
                    composer.startReplaceGroup(919737514)
                    containerColor = (composer.consume(ColorLocal.scheme) as ColorScheme).surfaceVariant.value.toLong()
                    composer.endReplaceGroup()
                }
                2 -> {
                    composer.startReplaceGroup(919739969)
                    containerColor = (composer.consume(ColorLocal.scheme) as ColorScheme).error.value.toLong()
                    composer.endReplaceGroup()
                }
                3 -> {
                    composer.startReplaceGroup(919742148)
                    containerColor = (composer.consume(ColorLocal.scheme) as ColorScheme).tertiary.value.toLong()
                    composer.endReplaceGroup()
                }
                else -> throw ComposeErrors.noWhenBranch(composer, 919735024, false)
            }
            val contentColor: Long
            // The content colour uses the same mapping, so it always pairs with the container
            // colour: onSurfaceVariant, onError or onTertiary.
            when (accentMap[message.accent.ordinal]) {
                1 -> {
                    composer.startReplaceGroup(919746092)
                    contentColor = (composer.consume(ColorLocal.scheme) as ColorScheme).onSurfaceVariant.value.toLong()
                    composer.endReplaceGroup()
                }
                2 -> {
                    composer.startReplaceGroup(919748611)
                    contentColor = (composer.consume(ColorLocal.scheme) as ColorScheme).onError.value.toLong()
                    composer.endReplaceGroup()
                }
                3 -> {
                    composer.startReplaceGroup(919750854)
                    contentColor = (composer.consume(ColorLocal.scheme) as ColorScheme).onTertiary.value.toLong()
                    composer.endReplaceGroup()
                }
                else -> throw ComposeErrors.noWhenBranch(composer, 919743606, false)
            }
            val context = composer.consume(LocalContext) as Context
            // The scope is remembered once per item and passed into the card body together with
            // the context.
            var scopeValue = composer.rememberedValue()
            if (scopeValue === Slots.empty) {
                scopeValue = Effects.createCompositionScope(EmptyCoroutineContext, composer)
                composer.updateRememberedValue(scopeValue)
            }
            val scope = scopeValue as CoroutineScope
            // Window size ordinal 0 gives a full-width body and ordinal 1 a fixed 400 dp width;
            // any other ordinal throws. Both cases keep safe-area padding.
            val ordinal = WindowSize.current(composer).ordinal
            val base = EmptyModifier.INSTANCE
            val contentModifier: Modifier
            if (ordinal != 0) {
                if (ordinal != 1) {
                    throw ComposeErrors.noWhenBranch(composer, 919756098, false)
                }
                composer.startReplaceGroup(919760649)
                contentModifier = InsetModifiers.safePadding(base, composer).width(400.dp)
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(919758378)
                contentModifier = InsetModifiers.safePadding(base, composer).fillMaxWidth(1.0f)
                composer.endReplaceGroup()
            }
            // RoundedCornerShape takes topStart, topEnd, bottomEnd and bottomStart in that order,
            // so only the two bottom corners are rounded, with size 8.
            val flatCorner = 0.0f
            val roundCorner = 8.0f
            // The card's container colour is drawn at 90% alpha, while the body lambda receives
            // the unfaded colours. The modifier's change bits move from group 7–9 to the card's
            // first group (shr 6 and 0xe). The body is remembered under a fixed key.
            Cards.card(
                modifier,
                RoundedCornerShape(FixedCornerSize(flatCorner), FixedCornerSize(flatCorner), FixedCornerSize(roundCorner), FixedCornerSize(roundCorner)),
                Cards.cardColors(Colors.withAlpha(0.9f, containerColor), contentColor, 0L, composer, 0, 12),
                Cards.cardElevation(4, 0.0f, 62),
                ComposableLambdas.remember(
                    -1343095606,
                    MessageCardContent(contentModifier, message, onDismiss as () -> Unit, context, scope, messages, containerColor, contentColor).content,
                    composer
                ),
                composer,
                dirty shr 6 and 0xe or 0x30000,
                16
            )
        } else {
            composer.skipToGroupEnd()
        }
        // A restart block carrying all four arguments is registered for recomposition.
        val restartScope = composer.endRestartGroup()
        if (restartScope != null) {
            restartScope.block = MessageItemRestart(changed, 0, message, messages, modifier, onDismiss)
        }
    }

    /**
     * Produces rows in display order: the poll name, the poll header, the section heading, one row
     * per non-null document link, and then, for each non-null question, a heading row followed by
     * one YESNO row per non-null choice. A null documents or questions list simply adds nothing.
     */
    @JvmStatic
    fun buildPollItems(poll: Poll, pollDetails: PollDetails): ArrayList<ValueHolder> {
        val items = ArrayList<RequestToken>()

        items.add(RequestToken(12, null, poll.name))

        items.add(RequestToken(12, VoteRecyclerItem(VoteType.HEADER, poll), null))

        items.add(RequestToken(12, null, "Дополнительно"))

        val documents = pollDetails.documents
        if (documents != null) {
            for (link in documents.filterNotNull()) {
                items.add(RequestToken(12, VoteRecyclerItem(VoteType.LINK, VoteLink(link)), null))
            }
        }

        val questions = pollDetails.questions
        if (questions != null) {
            var index = 0
            for (question in questions.filterNotNull()) {
                // Numbering counts only non-null questions and starts at 1.
                val number = index + 1
                val choices = question.choices
                // Example: a second question with three choices and multiChoices null gives
                // "<b>Вопрос №2</b> - только 1 вариант на выбор", then "<br>", the name and the
                // description, each omitted if null. The mode suffix appears only with more than
                // one choice, and that count includes null entries. The multi-choice wording needs
                // multiChoices to be exactly true.
                val questionString = listOfNotNull(
                    "<b>Вопрос №" + number + "</b> " + if ((choices?.size ?: 0) > 1) {
                        if (question.multiChoices == true) {
                            "- несколько вариантов на выбор"
                        } else {
                            "- только 1 вариант на выбор"
                        }
                    } else {
                        ""
                    },
                    question.name,
                    question.description
                ).joinToString("<br>")
                // Question headings use 8 as the first RequestToken argument, while every other
                // row uses 12.
                items.add(RequestToken(8, null, questionString))

                val choiceList = question.choices
                if (choiceList != null) {
                    for (choice in choiceList.filterNotNull()) {
                        items.add(RequestToken(12, VoteRecyclerItem(VoteType.YESNO, VoteChoice(pollDetails, question, choice)), null))
                    }
                }
                index = number
            }
        }

        // Each token is wrapped in a ValueHolder in the same order, and the result list is
        // presized to the token count.
        return ArrayList<ValueHolder>(items.size).apply {
            items.forEach { item ->
                add(ValueHolder(item))
            }
        }
    }

    // Shows a progress dialog, sends the vote and hands the result to the callbacks.
    @JvmStatic
    fun saveVote(context: Context?, poll: Poll, data: VoteChoice, disposables: CompositeDisposable, load: Function1<*, *>, onChanged: Function0<*>) {
        // A null context or a missing session makes this a no-op, and no dialog is shown.
        if (context != null) {
            // The card manager supplies both the session checked below and the repository that
            // carries the request.
            val connection = AppComponent.cardManager(context)
            val session = connection.session
            if (session != null) {
                // The dialog is created and shown before the request is built, because the request
                // receives it.
                val dialog = UiHelper.createMessageDialog(context, message = "Сохранение голоса...")
                dialog.show()

                // The account's crypto signs the choice's vote and sends it (bt.FormLambda kind 0);
                // the same dialog shows its steps. The dialog closes on either outcome.
                val request = connection.repository.requestWithApi(ActionType.VOTE_POLL, bt.FormLambda(0, session.exCrypt, poll, data, dialog))
                // On success the dialog closes and then onChanged runs; on failure the dialog
                // closes and the error goes with the context to UiHelper.handleError.
                val observer = request.subscribe({ _ ->
                    dialog.dismiss()
                    onChanged.invoke()
                }, { error ->
                    dialog.dismiss()
                    UiHelper.handleError(context, error)
                })
                // The subscription joins the caller's CompositeDisposable, so disposing that
                // container also ends this request's subscription.
                disposables.add(observer)
            }
        }
    }
}
