/*
 * Restart lambda holding the eighteen arguments of ScreenWrapperKt.screenWrapper and replaying
 * them, in constructor order, each time it is invoked with a composer. Nothing is computed from
 * them: the changed argument is unboxed and discarded, and the only derived value is the flag
 * word, with bit 0 set and passed through b_2.w.
 */
package app.ui3;

import androidx.compose.ui.Modifier;

import screen.ActionContinuation;
import screen.ActionConverter;
import screen.AppContinuation;
import screen.CalcContinuation;
import screen.CalcContinuation2;
import screen.ChangeContinuation;
import screen.Colors;
import screen.Dimens;
import screen.DialogCallback;
import screen.InvalidationServiceProxy;

import app.core2.MultiTypeHolder;
import app.ui.state.MultiTypeWrapper;

import styles.MarkdownTextStyles;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function5;

import app.util2.ScreenWrapperKt;

import u2.b_2;

public final class ScreenWrapper implements Function2 {
   public final ActionContinuation actions;
   public final CalcContinuation2 bottom;
   public final Colors content;
   public final Function3 dimens;
   public final ChangeContinuation errorContent;
   /**
    * Flag word from the creating call; read on every invoke and never changed.
    */
   public final int flags;
   public final MarkdownTextStyles footer;
   public final MultiTypeHolder header;
   public final Function3 icons;
   public final String key;
   public final ActionConverter leading;
   public final InvalidationServiceProxy markdown;
   public final Modifier modifier;
   public final AppContinuation nav;
   public final DialogCallback settings;
   public final CalcContinuation shapes;
   public final Function5 snackbar;
   public final MultiTypeWrapper trailing;
   public final Dimens value;

   /**
    * Each argument is stored unchanged; because invoke passes them to screenWrapper by position,
    * adding or reordering a parameter means updating the fields, the local reads and the call
    * together.
    */
   public ScreenWrapper(String key, Colors content, InvalidationServiceProxy markdown, Modifier modifier, ChangeContinuation errorContent, Dimens value, MultiTypeWrapper trailing, MultiTypeHolder header, ActionContinuation actions, ActionConverter leading, AppContinuation nav, CalcContinuation2 bottom, MarkdownTextStyles footer, CalcContinuation shapes, DialogCallback settings, Function3 dimens, Function5 snackbar, Function3 icons, int flags) {
      this.key = key;
      this.content = content;
      this.markdown = markdown;
      this.modifier = modifier;
      this.errorContent = errorContent;
      this.value = value;
      this.trailing = trailing;
      this.header = header;
      this.actions = actions;
      this.leading = leading;
      this.nav = nav;
      this.bottom = bottom;
      this.footer = footer;
      this.shapes = shapes;
      this.settings = settings;
      this.dimens = dimens;
      this.snackbar = snackbar;
      this.icons = icons;
      this.flags = flags;
   }

   @Override
   public final Object invoke(Object composerArg, Object changed) {
      // The composer must be a androidx.compose.runtime.Composer; the modifier field uses androidx.compose.ui.Modifier, a different type from
      // another package, so the two are not interchangeable.
      androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer)composerArg;
      ((Integer)changed).intValue();
      // Copying every field to a local only gives the long call readable names; the values are the
      // same objects this wrapper holds.
      String key = this.key;
      Colors content = this.content;
      InvalidationServiceProxy markdown = this.markdown;
      Modifier modifier = this.modifier;
      ChangeContinuation errorContent = this.errorContent;
      Dimens value = this.value;
      MultiTypeWrapper trailing = this.trailing;
      MultiTypeHolder header = this.header;
      ActionContinuation actions = this.actions;
      ActionConverter leading = this.leading;
      AppContinuation nav = this.nav;
      CalcContinuation2 bottom = this.bottom;
      MarkdownTextStyles footer = this.footer;
      CalcContinuation shapes = this.shapes;
      DialogCallback settings = this.settings;
      Function3 dimens = this.dimens;
      Function5 snackbar = this.snackbar;
      Function3 icons = this.icons;
      // Only this copy gets bit 0 forced on, so each invocation feeds b_2.w the same input.
      int updatedFlags = b_2.w(this.flags | 1);
      // recomposes the wrapped screen with the captured arguments
      ScreenWrapperKt.screenWrapper(key, content, markdown, modifier, errorContent, value, trailing, header, actions, leading, nav, bottom, footer, shapes, settings, dimens, snackbar, icons, composer, updatedFlags);
      // The call's result is not kept; invoke returns Unit.
      return Unit.INSTANCE;
   }
}
