/*
 * Exposes VotePollFragment operations as one Function0 chosen by kind. Kind 0 reloads the current
 * poll, 1 takes the pause disposables, 2 returns the activity, 3 returns the poll, and any other
 * kind refreshes the recycler adapter. The numbering differs from PollListFunction, so a kind
 * value does not carry over between the two classes.
 */
package app.ui6;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ru.sellenex.kmp.rpc.rpcmobile.Poll;

public final class PollScreenFunction implements Function0
    {
    public final int kind;
    public final VotePollFragment owner;

    public PollScreenFunction(VotePollFragment owner, int kind)
        {
        this.kind = kind;
        this.owner = owner;
        }

        @Override
        public final Object invoke() {
            switch (this.kind) {
                // Reloads only when a poll is loaded; otherwise it does nothing.
                case 0: {
                    Poll poll = this.owner.getPoll();
                    if (poll != null) {
                        this.owner.loadPoll(poll);
                    }
                    return Unit.INSTANCE;
                }
                case 1: {
                    return this.owner.takePauseDisposables();
                }
                case 2: {
                    return this.owner.getActivity();
                }
                case 3: {
                    return this.owner.getPoll();
                }
            }
            // Kinds outside 0 to 3 land here. A missing recycler view or adapter makes the refresh
            // do nothing; otherwise notifyDataSetChanged rebinds every item.
            RecyclerView view = this.owner.getRecyclerView();
            if (view != null) {
                RecyclerView.Adapter adapter = view.getAdapter();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
            return Unit.INSTANCE;
        }
}
