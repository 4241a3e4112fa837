/*
 * Converts packed or floating geometry into integer IntRect values, and sets up a toast host
 * inside a Compose composition. unpackRect reads two packed longs, and toRoundedRect rounds each
 * edge of a float Rect. rememberScopedTask chains three remembered values in a fixed order: a
 * composition coroutine scope, a ToastQueue built on that scope and a ToasterMessenger built on
 * the queue. Between the last two steps it draws a centered ToastHost for the queue.
 */
package app.util2;

import androidx.compose.ui.unit.IntRect;

import androidx.compose.ui.Alignment;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import app.toast.LoweredToastHost;
import app.toast.ToastQueue;
import app.toaster.ToasterMessenger;

import androidx.compose.ui.geometry.Rect;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.EffectsKt;

public abstract class ComposeGeometry {
   // The first value packs the offset, the second the size; high 32 bits are x, low 32 bits are y.
   public static final IntRect unpackRect(long offset, long size) {
      // Example: offset (10, 20) and size (30, 40) give left 10, top 20, right 40 and bottom 60;
      // each int cast keeps only its 32 bits, so each half is read as a signed int.
      int left = (int)(offset >> 32);
      int top = (int)(offset & 4294967295L);
      int right = left + (int)(size >> 32);
      int bottom = top + (int)(size & 4294967295L);
      return new IntRect(left, top, right, bottom);
   }

   // Remembers a coroutine scope, a toast queue bound to it and a messenger for that queue.
   public static final ToasterMessenger rememberScopedTask(Composer composer) {
      // Compose hands out remembered slots in call order, so the three rememberedValue reads here
      // must keep this order on every recomposition.
      Object remembered = composer.rememberedValue();
      Object empty = Composer.Companion.getEmpty();
      if (remembered == empty) {
         // The scope is created once, on the first composition, with an empty context, and is
         // reused after that.
         CoroutineContext context = EmptyCoroutineContext.INSTANCE;
         remembered = EffectsKt.createCompositionCoroutineScope(context, composer);
         composer.updateRememberedValue(remembered);
      }

      CoroutineScope scope = (CoroutineScope)remembered;
      boolean scopeChanged = composer.changed(scope);
      Object queueValue = composer.rememberedValue();
      // A new queue is built on the first run, or whenever the composer reports the scope as
      // changed, so the queue stays tied to the current scope.
      if (scopeChanged || queueValue == empty) {
         queueValue = new ToastQueue(scope);
         composer.updateRememberedValue(queueValue);
      }

      ToastQueue queue = (ToastQueue)queueValue;
      // The host is drawn for the queue on every call and aligned to the center; every other
      // argument is null, zero or false.
      LoweredToastHost.ToastHost(queue, null, 0, false, null, null, null, null, 0.0F, 0L, null, null, null, Alignment.Companion.getCenter(), 0, 0, null, null, null, null, null, null, composer, 0, 0);
      boolean queueChanged = composer.changed(queue);
      Object messengerValue = composer.rememberedValue();
      // The same rule applies one step down: the messenger is rebuilt only on the first run or
      // when the queue changes.
      if (queueChanged || messengerValue == empty) {
         messengerValue = new ToasterMessenger(queue);
         composer.updateRememberedValue(messengerValue);
      }

      return (ToasterMessenger)messengerValue;
   }

   public static final IntRect toRoundedRect(Rect bounds) {
      float edge = bounds.getLeft();
      // Math.round rounds halves upward, so an edge of 1.5 becomes 2 and an edge of -1.5 becomes
      // -1.
      int top = Math.round(bounds.getTop());
      int left = Math.round(edge);
      float rightEdge = bounds.getRight();
      int right = Math.round(rightEdge);
      edge = bounds.getBottom();
      int bottom = Math.round(edge);
      return new IntRect(left, top, right, bottom);
   }
}
