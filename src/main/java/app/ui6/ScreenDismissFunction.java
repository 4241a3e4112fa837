/*
 * Mirrors the votes-archive callback for ArchiveFragment with the kinds swapped. Kind 0 binds the
 * list controller to the CardManager, and any other kind returns the pause disposables.
 */
package app.ui6;

import app.cards.CardManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ScreenDismissFunction implements Function0
    {
    public final int kind;
    public final ArchiveFragment owner;

    public ScreenDismissFunction(ArchiveFragment owner, int kind)
        {
        this.kind = kind;
        this.owner = owner;
        }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                ArchiveFragment archiveFragment = this.owner;
                CardManager cardManager = archiveFragment.getHostHelper();
                // Without a CardManager nothing is bound, and the call still returns Unit.
                if (cardManager != null) {
                    archiveFragment.getListController().bind(cardManager);
                }
                return Unit.INSTANCE;
            }
        }
        return this.owner.takePauseDisposables();
    }
}
