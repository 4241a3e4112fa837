/*
 * Exposes several VoteArchiveFragment operations as one Function0, chosen by kind. Kind 0 takes
 * the pause disposables, 1 returns the activity, 2 returns the current poll, 3 refreshes the
 * recycler adapter, and any other kind reloads the current poll. Getters return their value
 * directly, and actions return Unit.
 */
package app.ui6;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ru.sellenex.kmp.rpc.rpcmobile.Poll;

public final class PollListFunction implements Function0
    {
    public final int kind;
    public final VoteArchiveFragment owner;

    public PollListFunction(VoteArchiveFragment owner, int kind)
        {
        this.kind = kind;
        this.owner = owner;
        }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                return this.owner.takePauseDisposables();
            }
            case 1: {
                return this.owner.getActivity();
            }
            case 2: {
                return this.owner.getPoll();
            }
            case 3: {
                // If the recycler view or its adapter is null, nothing is refreshed. Otherwise
                // notifyDataSetChanged asks the adapter to rebind all items.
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
        // A null poll leaves nothing to reload, so the default kind returns Unit without calling
        // loadPoll.
        Poll poll = this.owner.getPoll();
        if (poll != null) {
            this.owner.loadPoll(poll);
        }
        return Unit.INSTANCE;
    }
}
