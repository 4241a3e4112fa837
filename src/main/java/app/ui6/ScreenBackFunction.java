/*
 * Works on a VotesArchiveFragment. Kind 0 returns its pause disposables, and any other kind binds
 * the fragment's screen to its CardManager.
 */
package app.ui6;

import app.cards.CardManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ScreenBackFunction implements Function0
    {
    public final int kind;
    public final VotesArchiveFragment owner;

    public ScreenBackFunction(VotesArchiveFragment owner, int kind)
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
        }
        VotesArchiveFragment votesArchiveFragment = this.owner;
        CardManager cardManager = votesArchiveFragment.getHostHelper();
        // Binding needs a host helper. When getHostHelper returns null, the screen is left unbound
        // and Unit is returned.
        if (cardManager != null) {
            votesArchiveFragment.getScreen().bind(cardManager);
        }
        return Unit.INSTANCE;
    }
}
