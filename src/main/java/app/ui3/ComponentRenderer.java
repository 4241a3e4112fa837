/*
 * Compose lambda that picks one of three content slots from the runtime type of a captured state.
 * ActionClickListener state renders loadingContent, FinancesRepository state renders emptyContent,
 * and FallbackIterator state renders dataContent with the state and theme. Each slot receives the
 * modifier held in errorContent, the composer and 0. Any other state type ends in the exception
 * built by CommonUtils.noBranchMatched.
 */
package app.ui3;

import androidx.compose.ui.Modifier;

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

public final class ComponentRenderer implements Function2 {
   public final Function5 dataContent;
   public final Function3 emptyContent;
   public final Modifier errorContent;
   public final Function3 loadingContent;
   public final ActionKind state;
   public final MarkdownTextStyles theme;

   public ComponentRenderer(ActionKind state, Function3 loadingContent, Modifier errorContent, Function3 emptyContent, Function5 dataContent, MarkdownTextStyles theme) {
      this.state = state;
      this.loadingContent = loadingContent;
      this.errorContent = errorContent;
      this.emptyContent = emptyContent;
      this.dataContent = dataContent;
      this.theme = theme;
   }

   @Override
   public final Object invoke(Object composerArg, Object changed) {
      androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer)composerArg;
      int changedFlags = ((Number)changed).intValue();
      // This boxed 0 is passed as the changed argument to whichever slot runs.
      Integer zero = 0;
      // nothing changed and the composer may skip: keep the previous content
      if ((changedFlags & 3) == 2 && composer.getSkipping()) {
         composer.skipToGroupEnd();
      } else {
         ActionKind state = this.state;
         if (state instanceof ActionClickListener) {
            // Each branch opens its own replace group with a distinct key, so switching state type
            // replaces the previous branch's slots instead of reusing them.
            composer.startReplaceGroup(-114901166);
            this.loadingContent.invoke(this.errorContent, composer, zero);
            composer.endReplaceGroup();
         } else if (state instanceof FinancesRepository) {
            composer.startReplaceGroup(-114899628);
            this.emptyContent.invoke(this.errorContent, composer, zero);
            composer.endReplaceGroup();
         } else {
            if (!(state instanceof FallbackIterator)) {
               // Reached only when the state is none of the three types; the exception is thrown,
               // so nothing is rendered and Unit is not returned.
               throw CommonUtils.noBranchMatched(composer, -114902894, false);
            }

            composer.startReplaceGroup(-114898006);
            this.dataContent.invoke(state, this.theme, this.errorContent, composer, zero);
            composer.endReplaceGroup();
         }
      }

      return Unit.INSTANCE;
   }
}
