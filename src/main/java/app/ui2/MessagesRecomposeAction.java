/*
 * Function object that, when invoked with a Composer and an Integer, calls
 * PollMessageViews.messageList with the captured messages, state flow and Modifier. Both kind
 * branches make the identical call, so kind has no effect on the result.
 */
package app.ui2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.StateFlow;

import ru.sellenex.app.api.messages.IAsyncGxMessages;

public final class MessagesRecomposeAction implements Function2 {
    public final int kind;
    public final IAsyncGxMessages messages;
    public final StateFlow flow;
    public final androidx.compose.ui.Modifier state;
    /**
     * Captured integer whose low bit is set before it is passed through u2.b_2.w for the call.
     */
    public final int flags;

    public MessagesRecomposeAction(IAsyncGxMessages messages, StateFlow flow, androidx.compose.ui.Modifier state, int flags, int kind) {
        this.kind = kind;
        this.messages = messages;
        this.flow = flow;
        this.state = state;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        int kind = this.kind;
        // After the composer cast, the second argument must be a non-null Integer, since the
        // getClass call on its cast throws otherwise; its value is not used.
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerObj;
        ((Integer) changedObj).getClass();
        switch (kind) {
            case 0: {
                int changed = u2.b_2.w(flags | 1);
                PollMessageViews.messageList(messages, flow, state, composer, changed);
                return Unit.INSTANCE;
            }
            default: {
                int changed = u2.b_2.w(flags | 1);
                PollMessageViews.messageList(messages, flow, state, composer, changed);
                return Unit.INSTANCE;
            }
        }
    }
}
