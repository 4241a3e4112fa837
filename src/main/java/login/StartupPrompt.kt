package login

import app.auth2.LoginAction
import app.cards.CardManager
import app.dialog2.UiHelper
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.UpdateAvailability
import com.telrotec.mobile.ui.LoginActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume

/**
 * The prompt LoginActivity offers once its form is shown: when the store has a newer version of
 * the app, a dialog offers the update (LoginAction 0 opens the store page and closes the task).
 * One prompt job runs at a time, process-wide.
 */
class StartupPrompt {

    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /** The running prompt, null when none runs. */
    @Volatile
    var activeJob: Job? = null

    suspend fun show(activity: LoginActivity) {
        activeJob = coroutineContext[Job]
        try {
            val available = suspendCancellableCoroutine<Boolean> { continuation ->
                val info = AppUpdateManagerFactory.create(activity.applicationContext).appUpdateInfo
                info.addOnSuccessListener {
                    continuation.resume(it.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE)
                }
                info.addOnFailureListener { continuation.resume(false) }
            }
            if (!available || activity.isFinishing) return
            UiHelper.createOkCancelDialog(
                activity,
                "Внимание",
                "Обновить",
                "Отмена",
                "Доступна новая версия приложения"
            ) { ok -> if (ok == true) LoginAction(activity, 0).invoke() }.show()
        } finally {
            activeJob = null
        }
    }

    companion object {
        val instance: StartupPrompt by lazy { StartupPrompt() }
    }
}

/** The login screen's startup prompt; one for the whole process. */
fun CardManager.startupPrompt(): StartupPrompt = StartupPrompt.instance
