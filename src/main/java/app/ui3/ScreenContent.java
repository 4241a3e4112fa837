/*
 * Restart lambda that replays one screenContent call: the layout node, styles, title, enabled and
 * visible flags and two flag words are captured at construction and handed back on each invoke
 * with the current composer. The changed argument is unboxed and discarded; only the first flag
 * word is transformed before the call.
 */
package app.ui3;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.util2.ScreenContentKt;

import styles.MarkdownTextStyles;

import form.layout.LayoutNode;

import u2.b_2;
import androidx.compose.runtime.Composer;

public final class ScreenContent implements Function2 {
   public final boolean enabled;
   public final int extraFlags;
   public final int flags;
   public final MarkdownTextStyles listener;
   public final LayoutNode paramsSource;
   public final String title;
   public final boolean visible;

   public ScreenContent(LayoutNode paramsSource, MarkdownTextStyles listener, String title, boolean enabled, boolean visible, int flags, int extraFlags) {
      this.paramsSource = paramsSource;
      this.listener = listener;
      this.title = title;
      this.enabled = enabled;
      this.visible = visible;
      this.flags = flags;
      this.extraFlags = extraFlags;
   }

   @Override
   public final Object invoke(Object composerArg, Object changed) {
      Composer composer = (Composer)composerArg;
      ((Integer)changed).intValue();
      LayoutNode paramsSource = this.paramsSource;
      MarkdownTextStyles listener = this.listener;
      String title = this.title;
      boolean enabled = this.enabled;
      boolean visible = this.visible;
      // Bit 0 is forced on in this copy only; the stored flags field stays as constructed, so
      // repeated calls give b_2.w the same input.
      int updatedFlags = b_2.w(this.flags | 1);
      // extraFlags is passed as given, with no bit set and no b_2.w step.
      int extraFlags = this.extraFlags;
      // recomposes the screen content with the captured arguments
      ScreenContentKt.screenContent(paramsSource, listener, title, enabled, visible, composer, updatedFlags, extraFlags);
      return Unit.INSTANCE;
   }
}
