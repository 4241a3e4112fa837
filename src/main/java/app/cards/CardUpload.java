/*
 * Deferred no-argument callback that applies one stored card to a card manager; invoke calls
 * applyCard with it and returns Unit.
 */
package app.cards;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ru.sellenex.kmp.rpc.rpcmobile.Card;

public final class CardUpload implements Function0 {
   public final int classId;
   public final Card card;
   public final CardManager this$0;

   public CardUpload(CardManager manager, Card card, int classId) {
      this.classId = classId;
      this.this$0 = manager;
      this.card = card;
   }

   @Override
   public final Object invoke() {
      // Both the 0 branch and the default call applyCard, so classId does not change the result.
      switch(this.classId) {
      case 0:
         this.this$0.applyCard(this.card);
         return Unit.INSTANCE;
      default:
         this.this$0.applyCard(this.card);
         return Unit.INSTANCE;
      }
   }
}
