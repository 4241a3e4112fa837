package app.ui3;

import h3.r_2;

import screen.ActionClickListener;
import screen.ActionKind;
import screen.FallbackIterator;
import screen.FinancesRepository;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function5;

import app.text2.CommonUtils;

import styles.MarkdownTextStyles;

/**
 * Picks one of three content lambdas by the runtime type of state; every branch passes
 * errorContent through as an argument.
 */
public final class ComponentRenderer implements Function2 {
   public final Function5 dataContent;
   public final Function3 emptyContent;
   public final r_2 errorContent;
   public final Function3 loadingContent;
   public final ActionKind state;
   public final MarkdownTextStyles theme;

   public ComponentRenderer(ActionKind state, Function3 loadingContent, r_2 errorContent, Function3 emptyContent, Function5 dataContent, MarkdownTextStyles theme) {
      this.state = state;
      this.loadingContent = loadingContent;
      this.errorContent = errorContent;
      this.emptyContent = emptyContent;
      this.dataContent = dataContent;
      this.theme = theme;
   }

   @Override
   public final Object invoke(Object composerArg, Object changed) {
      u2.r_2 composer = (u2.r_2)composerArg;
      int changedFlags = ((Number)changed).intValue();
      // Every content lambda receives zero as its changed argument.
      Integer zero = 0;
      // nothing changed and the composer may skip: keep the previous content
      if ((changedFlags & 3) == 2 && composer.z()) {
         composer.Q();
      } else {
         ActionKind state = this.state;
         // Each branch calls W with its own fixed key and then q(false); keep the two calls paired
         // when adding a branch.
         if (state instanceof ActionClickListener) {
            composer.W(-114901166);
            this.loadingContent.invoke(this.errorContent, composer, zero);
            composer.q(false);
         } else if (state instanceof FinancesRepository) {
            composer.W(-114899628);
            this.emptyContent.invoke(this.errorContent, composer, zero);
            composer.q(false);
         } else {
            // A state of any other type reaches noBranchMatched, and its result is thrown.
            if (!(state instanceof FallbackIterator)) {
               throw CommonUtils.noBranchMatched(composer, -114902894, false);
            }

            composer.W(-114898006);
            this.dataContent.invoke(state, this.theme, this.errorContent, composer, zero);
            composer.q(false);
         }
      }

      return Unit.INSTANCE;
   }
}
