/*
 * Runs a guarded start flow for a host activity. It first runs a benchmark check behind an info
 * dialog, then requests camera permission, then opens a dialog tied to a CheckStep whose result is
 * returned. It also builds an AppRequest session that uses the card manager's sync manager.
 */
package app.form

import android.content.Context
import app.cards.ActionType
import app.cards.MlDelegateLoader
import app.dialog2.DialogHelper
import app.dialog2.UiHelper
import app.runtime.AppRequest
import app.runtime.NavigationInfo
import app.util2.AppComponentAccess
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.sellenex.android.app.ui.HostFragmentActivity
import ru.sellenex.app.api.IGxApiApp
import ru.sellenex.ml.MRDelegate

object Launcher {

    suspend fun start(
        context: Context,
        query: String
    ): String? {
        context as HostFragmentActivity
        // A failed benchmark load ends the flow before any permission request, giving null.
        if (!checkPerformance(context)) return null
        val checkStep = CheckStep()
        var status = "not started"

        val permission = context.requestCameraPermission()
        // A denied or failed permission only shows a toast after a long delay, and the step below
        // is still run.
        permission.exceptionOrNull()?.let { error ->
            UiHelper.runDelayed(UiHelper.longDelay) {
                UiHelper.showToast(context, error.localizedMessage.orEmpty())
            }
        }

        if (permission.isSuccess) {
            // The dialog is built on the main thread and is given checkStep and the query.
            withContext(Dispatchers.Main) {
                DialogHelper(checkStep, context, query) { status = it }
            }
        }

        val result = checkStep.run()

        result.onSuccess { value ->
            println("Success ${!value.isNullOrEmpty()}")
        }

        result.onFailure { error ->
            println("Failure $error")
        }

        // The result is null on failure as well as on a null success value.
        return result.getOrNull()
    }


    fun createSession(
        api: IGxApiApp,
        appName: String,
        context: Context,
        onStated: Function3<*, *, *, *>
    ) = AppRequest(
        api = api,
        info = NavigationInfo(appName, emptyMap()),
        network = AppComponentAccess.cardManager(context).presenter.syncManager,
        onStated = onStated,
        clearSavedCredentials = { },
        externalLinkHandler = { _, _ -> null }
    )

    suspend fun checkPerformance(context: Context): Boolean {
        val dialog = UiHelper.createInfoDialog(
            context,
            "Контроль производительности",
        )
        dialog.show()
        context as HostFragmentActivity
        // Any exception, including a failed cast to MRDelegate, yields false instead of escaping,
        // so the dialog below is always dismissed.
        val r = runCatching {
            val cardManager = AppComponentAccess.cardManager(context)
            val task = cardManager.repository.requestWithApi(
                name = ActionType.BENCHMARK,
                call = MlDelegateLoader(cardManager)
            )
            val delegate: MRDelegate = task.await() as MRDelegate
            delegate
        }
        val loaded = r.getOrNull() != null
        dialog.dismiss()

        return loaded
    }


}
