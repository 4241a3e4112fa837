/*
 * Runnable that reports one captured throwable through a card manager's context, chosen once by
 * the isSilent flag given at construction. The toast path uses the manager's application. The log
 * path tags the entry with the scope's class description and uses the throwable's root message,
 * attaching the throwable itself.
 */
package app.cards;

import android.util.Log;

import app.dialog2.UiHelper;
import app.util2.InvoiceUtils;
import app.util2.ObjectNames;

import kotlinx.coroutines.CoroutineScope;

public final class ErrorLogger implements Runnable {
   public final Throwable $errorCause;
   public final boolean $isSilent;
   public final CoroutineScope $this_error;
   public final int classId;
   public final CardManager this$0;

   public ErrorLogger(boolean isSilent, CardManager manager, Throwable errorCause, CoroutineScope scope, int classId) {
      this.classId = classId;
      this.$isSilent = isSilent;
      this.this$0 = manager;
      this.$errorCause = errorCause;
      this.$this_error = scope;
   }

   @Override
   public final void run() {
      // Fields are copied to locals first; each classId branch does the same work, so the id does
      // not change the outcome.
      int classId = this.classId;
      CoroutineScope scope = this.$this_error;
      Throwable cause = this.$errorCause;
      CardManager manager = this.this$0;
      boolean silent = this.$isSilent;
      // a silent error is only logged, otherwise it is shown to the user
      switch(classId) {
      case 0:
         if (!silent) {
            // The INSTANCE read is not used further; showErrorToast is called statically with the
            // application and the cause.
            UiHelper instance = UiHelper.INSTANCE;
            UiHelper.showErrorToast(manager.getApplication(), cause);
         } else {
            // Passing the cause as the third argument makes Log.e append its stack trace to the
            // entry.
            Log.e(ObjectNames.describeClass(scope), InvoiceUtils.rootMessage(cause), cause);
         }
         break;
      case 1:
         if (!silent) {
            UiHelper instance = UiHelper.INSTANCE;
            UiHelper.showErrorToast(manager.getApplication(), cause);
         } else {
            Log.e(ObjectNames.describeClass(scope), InvoiceUtils.rootMessage(cause), cause);
         }
         break;
      default:
         if (!silent) {
            UiHelper instance = UiHelper.INSTANCE;
            UiHelper.showErrorToast(manager.getApplication(), cause);
         } else {
            Log.e(ObjectNames.describeClass(scope), InvoiceUtils.rootMessage(cause), cause);
         }
      }

   }
}
