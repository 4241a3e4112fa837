/*
 * Turns an error into form content by kind: kind 0 logs it and fills a full form scope with a
 * blank version and a title, then adds a dispatched line for a cancellation or a root-message
 * warning for any other error, while kind 1 warns in a dialog scope.
 */
package app.ui.components

import java.util.concurrent.CancellationException

import app.chat.dispatch.ActionDispatcher
import app.util2.InvoiceUtils
import app.util2.randomId

import ru.sellenex.api.form.dsl.GxFormScope

class ErrorFormLambda(private val kind: Int, private val error: Throwable) : Function1<Any?, Unit> {
  override fun invoke(receiver: Any?) {
    when (kind) {
      0 -> {
        // The receiver must be a full scope here, or the cast throws.
        val it = receiver as GxFormScope.FullScope
        val throwable = error
        println("ZZZ ERROR gxForm navigateTop error  : $throwable")
        MessageComposables.logger.logError(throwable.message, throwable)
        val randomId = randomId()
        it.version = ""
        if (throwable is CancellationException) {
          it.line(randomId) { ActionDispatcher(29)(this) }
          it.title = "Завершение"
        } else {
          it.title = "Ошибка"
          it.warning(InvoiceUtils.rootMessage(throwable))
        }
      }
      // The dialog's warning names the root message, as kind 2 gives it.
      1 -> (receiver as GxFormScope.DialogScope).warning(name = InvoiceUtils.rootMessage(error))
      else -> InvoiceUtils.rootMessage(error)
    }
  }
}
