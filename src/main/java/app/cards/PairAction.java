/*
 * Function0 wrapping one Kotlin Pair: id 0 posts the pair's second element to the shared EventBus
 * instance and returns Unit; any other id returns a one-element list holding the whole pair.
 */
package app.cards;

import bus.EventBus;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class PairAction implements Function0 {
   public final int classId;
   public final Pair pair;

   public PairAction(Pair pair, int classId) {
      this.classId = classId;
      this.pair = pair;
   }

   @Override
   public final Object invoke() {
      // classId selects which of the merged actions runs
      switch(this.classId) {
      case 0:
         EventBus.getInstance().post(this.pair.getSecond());
         return Unit.INSTANCE;
      default:
         return CollectionsKt.listOf(this.pair);
      }
   }
}
