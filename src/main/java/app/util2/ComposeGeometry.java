package app.util2;

import app.geometry.IntRect;

import app.ui.Alignment;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import app.toast.ToastComposables;
import app.toast.ToastQueue;
import app.toaster.ToasterMessenger;

import app.measure.MeasureScope;

import app.runtime.Composer;
import app.runtime.ComposerEmpty;
import app.runtime.ComposerEmpty2;
import app.runtime.RememberHelper;

public abstract class ComposeGeometry {
   // The first value packs the offset, the second the size; high 32 bits are x, low 32 bits are y.
   public static final IntRect unpackRect(long offset, long size) {
      int left = (int)(offset >> 32);
      // The int cast keeps a negative y, since the low 32 bits are read as signed.
      int top = (int)(offset & 4294967295L);
      int right = left + (int)(size >> 32);
      int bottom = top + (int)(size & 4294967295L);
      return new IntRect(left, top, right, bottom);
   }

   // Remembers a coroutine scope, a toast queue bound to it and a messenger for that queue.
   public static final ToasterMessenger rememberScopedTask(Composer composer) {
      Object remembered = composer.rememberedValue();
      ComposerEmpty2 empty = ComposerEmpty.EMPTY;
      // The empty marker means nothing is remembered yet, so the scope is created only once.
      if (remembered == empty) {
         CoroutineContext context = EmptyCoroutineContext.INSTANCE;
         remembered = RememberHelper.createCoroutineScope(context, composer);
         composer.updateRememberedValue(remembered);
      }

      CoroutineScope scope = (CoroutineScope)remembered;
      boolean scopeChanged = composer.changed(scope);
      Object queueValue = composer.rememberedValue();
      // The queue is rebuilt when the scope changes, so it never outlives the scope it was made
      // with.
      if (scopeChanged || queueValue == empty) {
         queueValue = new ToastQueue(scope);
         composer.updateRememberedValue(queueValue);
      }

      ToastQueue queue = (ToastQueue)queueValue;
      // The host is shown for the current queue before the messenger for that queue is fetched.
      ToastComposables.ToastHost(queue, null, 0, false, null, null, null, null, 0.0F, 0L, null, null, null, Alignment.CENTER, 0, 0, null, null, null, null, null, null, composer, 0, 0);
      boolean queueChanged = composer.changed(queue);
      Object messengerValue = composer.rememberedValue();
      // The messenger follows the queue the same way the queue follows the scope.
      if (queueChanged || messengerValue == empty) {
         messengerValue = new ToasterMessenger(queue);
         composer.updateRememberedValue(messengerValue);
      }

      return (ToasterMessenger)messengerValue;
   }

   /**
    * Each edge is rounded on its own, so the width can differ from the rounded width. Left 0.5 and
    * right 2.4 give 1 and 2.
    */
   public static final IntRect toRoundedRect(MeasureScope bounds) {
      float edge = bounds.left;
      int top = Math.round(bounds.top);
      int left = Math.round(edge);
      float rightEdge = bounds.right;
      int right = Math.round(rightEdge);
      edge = bounds.bottom;
      int bottom = Math.round(edge);
      return new IntRect(left, top, right, bottom);
   }
}
